/*
 * Binds the fragment_qbs_battery_setting2 layout to an object whose fields reference its thirteen
 * views: check boxes, edit texts and a ShadowButton. Inflation goes through the inflate overloads,
 * which both end in bind, and bind can also wrap a view tree inflated by other code. bind resolves
 * each id in turn, so the order of the lookups decides which view an error names. The private
 * constructor only ever sees references that were all found. Nothing is computed or cached; each
 * field simply points into the view tree held by rootView.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Typed references to the thirteen views of fragment_qbs_battery_setting2. All fields are final
 * and non-null, since bind throws before construction when any view is absent.
 */
public final class FragmentQbsBatterySetting2Binding {
  /**
   * The layout's outer view, private to the class and exposed by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox genChargeCheckBox;

  @NonNull
  public final EditText genCooldownTimeEditText;

  @NonNull
  public final EditText genMaxAEditText;

  @NonNull
  public final EditText genMaxRunTimeEditText;

  @NonNull
  public final CheckBox genSignalCheckBox;

  @NonNull
  public final EditText genStartPreEditText;

  @NonNull
  public final EditText genStartVEditText;

  @NonNull
  public final CheckBox gridChargeCheckBox;

  @NonNull
  public final EditText gridMaxAEditText;

  @NonNull
  public final CheckBox gridSignalCheckBox;

  @NonNull
  public final EditText gridStartPreEditText;

  @NonNull
  public final EditText gridStartVEditText;

  @NonNull
  public final ShadowButton saveShadowButton;

  /**
   * Stores the thirteen checked references and the root. bind is the only caller, so no argument
   * can be null here.
   */
  private FragmentQbsBatterySetting2Binding(@NonNull FrameLayout rootView,
      @NonNull CheckBox genChargeCheckBox, @NonNull EditText genCooldownTimeEditText,
      @NonNull EditText genMaxAEditText, @NonNull EditText genMaxRunTimeEditText,
      @NonNull CheckBox genSignalCheckBox, @NonNull EditText genStartPreEditText,
      @NonNull EditText genStartVEditText, @NonNull CheckBox gridChargeCheckBox,
      @NonNull EditText gridMaxAEditText, @NonNull CheckBox gridSignalCheckBox,
      @NonNull EditText gridStartPreEditText, @NonNull EditText gridStartVEditText,
      @NonNull ShadowButton saveShadowButton) {
    this.rootView = rootView;
    this.genChargeCheckBox = genChargeCheckBox;
    this.genCooldownTimeEditText = genCooldownTimeEditText;
    this.genMaxAEditText = genMaxAEditText;
    this.genMaxRunTimeEditText = genMaxRunTimeEditText;
    this.genSignalCheckBox = genSignalCheckBox;
    this.genStartPreEditText = genStartPreEditText;
    this.genStartVEditText = genStartVEditText;
    this.gridChargeCheckBox = gridChargeCheckBox;
    this.gridMaxAEditText = gridMaxAEditText;
    this.gridSignalCheckBox = gridSignalCheckBox;
    this.gridStartPreEditText = gridStartPreEditText;
    this.gridStartVEditText = gridStartVEditText;
    this.saveShadowButton = saveShadowButton;
  }

  /**
   * Gives back the root held since bind, the same view the child fields were found under.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to add getRoot to a
   * container.
   */
  @NonNull
  public static FragmentQbsBatterySetting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsBatterySetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always refuses attachment, and attaching is done separately below. This
    // keeps root the layout's own top view rather than the parent the inflater would return on
    // attachment.
    View root = inflater.inflate(R.layout.fragment_qbs_battery_setting2, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may have been added to parent, so a missing view throws with the
    // root already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentQbsBatterySetting2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each id is recorded before its lookup, and the first null jumps out of the block with id
      // still holding that value; later ids are never searched. If genSignalCheckBox, the fifth,
      // is missing, four views are found and the message names genSignalCheckBox.
      id = R.id.genChargeCheckBox;
      // findChildViewById returns null when the root is not a ViewGroup, so such a root fails on
      // this first id. A found view of the wrong class fails the cast with ClassCastException.
      CheckBox genChargeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (genChargeCheckBox == null) {
        break missingId;
      }

      id = R.id.genCooldownTimeEditText;
      EditText genCooldownTimeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (genCooldownTimeEditText == null) {
        break missingId;
      }

      id = R.id.genMaxAEditText;
      EditText genMaxAEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (genMaxAEditText == null) {
        break missingId;
      }

      id = R.id.genMaxRunTimeEditText;
      EditText genMaxRunTimeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (genMaxRunTimeEditText == null) {
        break missingId;
      }

      id = R.id.genSignalCheckBox;
      CheckBox genSignalCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (genSignalCheckBox == null) {
        break missingId;
      }

      id = R.id.genStartPreEditText;
      EditText genStartPreEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (genStartPreEditText == null) {
        break missingId;
      }

      id = R.id.genStartVEditText;
      EditText genStartVEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (genStartVEditText == null) {
        break missingId;
      }

      id = R.id.gridChargeCheckBox;
      CheckBox gridChargeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (gridChargeCheckBox == null) {
        break missingId;
      }

      id = R.id.gridMaxAEditText;
      EditText gridMaxAEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (gridMaxAEditText == null) {
        break missingId;
      }

      id = R.id.gridSignalCheckBox;
      CheckBox gridSignalCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (gridSignalCheckBox == null) {
        break missingId;
      }

      id = R.id.gridStartPreEditText;
      EditText gridStartPreEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (gridStartPreEditText == null) {
        break missingId;
      }

      id = R.id.gridStartVEditText;
      EditText gridStartVEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (gridStartVEditText == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = (ShadowButton) ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      // Reached only with all thirteen references found. The root is cast to FrameLayout here, so
      // a root of another type throws ClassCastException even after a complete search.
      return new FragmentQbsBatterySetting2Binding((FrameLayout) rootView, genChargeCheckBox,
          genCooldownTimeEditText, genMaxAEditText, genMaxRunTimeEditText, genSignalCheckBox,
          genStartPreEditText, genStartVEditText, gridChargeCheckBox, gridMaxAEditText,
          gridSignalCheckBox, gridStartPreEditText, gridStartVEditText, saveShadowButton);
    }
    // getResourceName gives the id in package:type/entry form, which makes the exception name the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
