/*
 * Wraps an inflated fragment_qbs_advanced_function2 layout in an object that holds its FrameLayout
 * root and typed references to thirteen child views. Callers either inflate the layout through an
 * inflate overload, which always ends in bind, or give bind a view tree they already have. bind
 * looks the ids up one after another in a fixed order and turns the first failed lookup into a
 * NullPointerException naming that resource. It runs the private constructor only when every
 * lookup has succeeded. Instances carry no state beyond these final references.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Typed references to the views of fragment_qbs_advanced_function2. Every field is assigned once
 * and is never null, because bind throws before the constructor runs if any view is absent.
 */
public final class FragmentQbsAdvancedFunction2Binding {
  /**
   * Private, and reached only through getRoot. It is the same object bind was given, cast to
   * FrameLayout after all child lookups have passed, so a root of another type fails with
   * ClassCastException only once every child was found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox aPhaseCheckCheckBox;

  @NonNull
  public final RadioButton aPhaseRadioButton;

  @NonNull
  public final CheckBox bPhaseCheckCheckBox;

  @NonNull
  public final RadioButton bPhaseRadioButton;

  @NonNull
  public final CheckBox cPhaseCheckCheckBox;

  @NonNull
  public final RadioButton cPhaseRadioButton;

  @NonNull
  public final CheckBox exMeterForCTCheckCheckBox;

  @NonNull
  public final CheckBox gridTieMeter2CheckCheckBox;

  @NonNull
  public final RadioButton masterRadioButton;

  @NonNull
  public final EditText modbusSNEditText;

  @NonNull
  public final CheckBox parallelCheckBox;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final RadioButton slaveRadioButton;

  /**
   * Only bind calls this, after checking each argument, so the constructor just stores the
   * references and does no lookups or checks of its own.
   */
  private FragmentQbsAdvancedFunction2Binding(@NonNull FrameLayout rootView,
      @NonNull CheckBox aPhaseCheckCheckBox, @NonNull RadioButton aPhaseRadioButton,
      @NonNull CheckBox bPhaseCheckCheckBox, @NonNull RadioButton bPhaseRadioButton,
      @NonNull CheckBox cPhaseCheckCheckBox, @NonNull RadioButton cPhaseRadioButton,
      @NonNull CheckBox exMeterForCTCheckCheckBox, @NonNull CheckBox gridTieMeter2CheckCheckBox,
      @NonNull RadioButton masterRadioButton, @NonNull EditText modbusSNEditText,
      @NonNull CheckBox parallelCheckBox, @NonNull ShadowButton saveShadowButton,
      @NonNull RadioButton slaveRadioButton) {
    this.rootView = rootView;
    this.aPhaseCheckCheckBox = aPhaseCheckCheckBox;
    this.aPhaseRadioButton = aPhaseRadioButton;
    this.bPhaseCheckCheckBox = bPhaseCheckCheckBox;
    this.bPhaseRadioButton = bPhaseRadioButton;
    this.cPhaseCheckCheckBox = cPhaseCheckCheckBox;
    this.cPhaseRadioButton = cPhaseRadioButton;
    this.exMeterForCTCheckCheckBox = exMeterForCTCheckCheckBox;
    this.gridTieMeter2CheckCheckBox = gridTieMeter2CheckCheckBox;
    this.masterRadioButton = masterRadioButton;
    this.modbusSNEditText = modbusSNEditText;
    this.parallelCheckBox = parallelCheckBox;
    this.saveShadowButton = saveShadowButton;
    this.slaveRadioButton = slaveRadioButton;
  }

  /**
   * Returns the stored root field directly, so it is the very view tree bind searched and every
   * public field points into it.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQbsAdvancedFunction2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsAdvancedFunction2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root from its layout
    // attributes. Attaching is refused here because with attachment the inflater would return the
    // parent, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_qbs_advanced_function2, parent, false);
    // With attachToParent set, parent must not be null, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so when a view is missing the exception comes after the
    // root was already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentQbsAdvancedFunction2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each step writes its id before searching, so at a break id names exactly the lookup that
      // failed. The order follows the fields, so if both aPhaseRadioButton and slaveRadioButton
      // were absent, the message would name aPhaseRadioButton, the earlier one.
      id = R.id.aPhaseCheckCheckBox;
      // findChildViewById searches the root's children and what lies beneath them, not the root
      // itself. A view found under this id but of another class makes the cast throw
      // ClassCastException rather than the missing-view error.
      CheckBox aPhaseCheckCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (aPhaseCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.aPhaseRadioButton;
      RadioButton aPhaseRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (aPhaseRadioButton == null) {
        break missingId;
      }

      id = R.id.bPhaseCheckCheckBox;
      CheckBox bPhaseCheckCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bPhaseCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.bPhaseRadioButton;
      RadioButton bPhaseRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (bPhaseRadioButton == null) {
        break missingId;
      }

      id = R.id.cPhaseCheckCheckBox;
      CheckBox cPhaseCheckCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cPhaseCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.cPhaseRadioButton;
      RadioButton cPhaseRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (cPhaseRadioButton == null) {
        break missingId;
      }

      id = R.id.exMeterForCTCheckCheckBox;
      CheckBox exMeterForCTCheckCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (exMeterForCTCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.gridTieMeter2CheckCheckBox;
      CheckBox gridTieMeter2CheckCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (gridTieMeter2CheckCheckBox == null) {
        break missingId;
      }

      id = R.id.masterRadioButton;
      RadioButton masterRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (masterRadioButton == null) {
        break missingId;
      }

      id = R.id.modbusSNEditText;
      EditText modbusSNEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (modbusSNEditText == null) {
        break missingId;
      }

      id = R.id.parallelCheckBox;
      CheckBox parallelCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (parallelCheckBox == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = (ShadowButton) ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.slaveRadioButton;
      RadioButton slaveRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (slaveRadioButton == null) {
        break missingId;
      }

      return new FragmentQbsAdvancedFunction2Binding((FrameLayout) rootView, aPhaseCheckCheckBox,
          aPhaseRadioButton, bPhaseCheckCheckBox, bPhaseRadioButton, cPhaseCheckCheckBox,
          cPhaseRadioButton, exMeterForCTCheckCheckBox, gridTieMeter2CheckCheckBox,
          masterRadioButton, modbusSNEditText, parallelCheckBox, saveShadowButton, slaveRadioButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
