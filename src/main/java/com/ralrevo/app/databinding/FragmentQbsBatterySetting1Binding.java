/*
 * Gives typed access to the nine named views of the fragment_qbs_battery_setting1 layout under its
 * FrameLayout root: a SwitchButton, edit texts, radio buttons and a ShadowButton. The two inflate
 * methods inflate that layout and pass its root to bind, and bind can also be used alone on a view
 * inflated elsewhere. bind searches for each id in a fixed order and builds the object only when
 * all of them are present. Otherwise it throws for the first absent one.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

/**
 * Typed references to the views of fragment_qbs_battery_setting1. bind verifies all nine before
 * construction, so none of them is null.
 */
public final class FragmentQbsBatterySetting1Binding {
  /**
   * Kept private; callers get it through getRoot, which returns this same reference.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchButton activeBattSwitchButton;

  @NonNull
  public final EditText battCapacityEditText;

  @NonNull
  public final RadioButton lithiumRadioButton;

  @NonNull
  public final EditText maxAChargeEditText;

  @NonNull
  public final EditText maxADischargeEditText;

  @NonNull
  public final RadioButton noBattRadioButton;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final RadioButton useBattPRadioButton;

  @NonNull
  public final RadioButton useBattVRadioButton;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * view passed here.
   */
  private FragmentQbsBatterySetting1Binding(@NonNull FrameLayout rootView,
      @NonNull SwitchButton activeBattSwitchButton, @NonNull EditText battCapacityEditText,
      @NonNull RadioButton lithiumRadioButton, @NonNull EditText maxAChargeEditText,
      @NonNull EditText maxADischargeEditText, @NonNull RadioButton noBattRadioButton,
      @NonNull ShadowButton saveShadowButton, @NonNull RadioButton useBattPRadioButton,
      @NonNull RadioButton useBattVRadioButton) {
    this.rootView = rootView;
    this.activeBattSwitchButton = activeBattSwitchButton;
    this.battCapacityEditText = battCapacityEditText;
    this.lithiumRadioButton = lithiumRadioButton;
    this.maxAChargeEditText = maxAChargeEditText;
    this.maxADischargeEditText = maxADischargeEditText;
    this.noBattRadioButton = noBattRadioButton;
    this.saveShadowButton = saveShadowButton;
    this.useBattPRadioButton = useBattPRadioButton;
    this.useBattVRadioButton = useBattVRadioButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQbsBatterySetting1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflater has no container to derive the root's LayoutParams from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsBatterySetting1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Refusing attachment keeps the returned view the layout's own root. With attachment the
    // inflater would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_qbs_battery_setting1, parent, false);
    // addView is called on parent unchecked, so passing true with a null parent fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQbsBatterySetting1Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each search, so the break below leaves it on the view that could not
      // be found. With nine lookups in field order, a missing useBattVRadioButton is only detected
      // after the other eight have been found.
      id = R.id.activeBattSwitchButton;
      // A view with this id that is not a SwitchButton makes this cast throw ClassCastException
      // instead of the missing-view error.
      SwitchButton activeBattSwitchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (activeBattSwitchButton == null) {
        break missingId;
      }

      id = R.id.battCapacityEditText;
      EditText battCapacityEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (battCapacityEditText == null) {
        break missingId;
      }

      id = R.id.lithiumRadioButton;
      RadioButton lithiumRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (lithiumRadioButton == null) {
        break missingId;
      }

      id = R.id.maxAChargeEditText;
      EditText maxAChargeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (maxAChargeEditText == null) {
        break missingId;
      }

      id = R.id.maxADischargeEditText;
      EditText maxADischargeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (maxADischargeEditText == null) {
        break missingId;
      }

      id = R.id.noBattRadioButton;
      RadioButton noBattRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noBattRadioButton == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = (ShadowButton) ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.useBattPRadioButton;
      RadioButton useBattPRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (useBattPRadioButton == null) {
        break missingId;
      }

      id = R.id.useBattVRadioButton;
      RadioButton useBattVRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (useBattVRadioButton == null) {
        break missingId;
      }

      // Only reached once all nine lookups returned a view; the FrameLayout cast of the root
      // happens here, last.
      return new FragmentQbsBatterySetting1Binding((FrameLayout) rootView, activeBattSwitchButton,
          battCapacityEditText, lithiumRadioButton, maxAChargeEditText, maxADischargeEditText,
          noBattRadioButton, saveShadowButton, useBattPRadioButton, useBattVRadioButton);
    }
    // Converts the id recorded at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
