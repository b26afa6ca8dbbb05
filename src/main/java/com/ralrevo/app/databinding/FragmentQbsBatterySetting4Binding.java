/*
 * Binds the fragment_qbs_battery_setting4 layout to an object with typed references to its ten
 * edit texts, its ShadowButton and the FrameLayout root. The inflate overloads create the layout
 * and delegate to bind, which callers can also use on an existing view tree. bind walks the ids in
 * a fixed order, stops at the first one it cannot find and throws naming it. It constructs the
 * object only after all eleven are found, and the fields are final, so they are never reassigned
 * afterwards.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Typed references to the eleven views of fragment_qbs_battery_setting4. None is null, since bind
 * throws before building an instance with a missing view.
 */
public final class FragmentQbsBatterySetting4Binding {
  /**
   * Private root of the layout; getRoot returns it, and every public field lies beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText absorptionVEditText;

  @NonNull
  public final EditText battResistanceEditText;

  @NonNull
  public final EditText equalizationDaysEditText;

  @NonNull
  public final EditText equalizationHoursEditText;

  @NonNull
  public final EditText equalizationVEditText;

  @NonNull
  public final EditText floatVEditText;

  @NonNull
  public final EditText lowBatteryEditText;

  @NonNull
  public final EditText restartEditText;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final EditText shutdownEditText;

  @NonNull
  public final EditText tempcoEditText;

  /**
   * Private so that only bind creates instances, after finding all eleven views.
   */
  private FragmentQbsBatterySetting4Binding(@NonNull FrameLayout rootView,
      @NonNull EditText absorptionVEditText, @NonNull EditText battResistanceEditText,
      @NonNull EditText equalizationDaysEditText, @NonNull EditText equalizationHoursEditText,
      @NonNull EditText equalizationVEditText, @NonNull EditText floatVEditText,
      @NonNull EditText lowBatteryEditText, @NonNull EditText restartEditText,
      @NonNull ShadowButton saveShadowButton, @NonNull EditText shutdownEditText,
      @NonNull EditText tempcoEditText) {
    this.rootView = rootView;
    this.absorptionVEditText = absorptionVEditText;
    this.battResistanceEditText = battResistanceEditText;
    this.equalizationDaysEditText = equalizationDaysEditText;
    this.equalizationHoursEditText = equalizationHoursEditText;
    this.equalizationVEditText = equalizationVEditText;
    this.floatVEditText = floatVEditText;
    this.lowBatteryEditText = lowBatteryEditText;
    this.restartEditText = restartEditText;
    this.saveShadowButton = saveShadowButton;
    this.shutdownEditText = shutdownEditText;
    this.tempcoEditText = tempcoEditText;
  }

  /**
   * Returns the stored root unchanged.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQbsBatterySetting4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate(inflater) lands here with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentQbsBatterySetting4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which bind
    // needs. The parent, when given, is used to build LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_qbs_battery_setting4, parent, false);
    // Attaching is done by hand here. A null parent with attachToParent true fails here with
    // NullPointerException before any binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQbsBatterySetting4Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Every step records its id first, so after a break id is the one that was not found. The
      // lookups run in field order, so if floatVEditText and tempcoEditText were both absent, the
      // sixth lookup breaks first and the message names floatVEditText.
      id = R.id.absorptionVEditText;
      // findChildViewById looks beneath the root rather than at the root itself. A match of a
      // class other than EditText fails the cast with ClassCastException.
      EditText absorptionVEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (absorptionVEditText == null) {
        break missingId;
      }

      id = R.id.battResistanceEditText;
      EditText battResistanceEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (battResistanceEditText == null) {
        break missingId;
      }

      id = R.id.equalizationDaysEditText;
      EditText equalizationDaysEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equalizationDaysEditText == null) {
        break missingId;
      }

      id = R.id.equalizationHoursEditText;
      EditText equalizationHoursEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equalizationHoursEditText == null) {
        break missingId;
      }

      id = R.id.equalizationVEditText;
      EditText equalizationVEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equalizationVEditText == null) {
        break missingId;
      }

      id = R.id.floatVEditText;
      EditText floatVEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (floatVEditText == null) {
        break missingId;
      }

      id = R.id.lowBatteryEditText;
      EditText lowBatteryEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryEditText == null) {
        break missingId;
      }

      id = R.id.restartEditText;
      EditText restartEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (restartEditText == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = (ShadowButton) ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.shutdownEditText;
      EditText shutdownEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (shutdownEditText == null) {
        break missingId;
      }

      id = R.id.tempcoEditText;
      EditText tempcoEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tempcoEditText == null) {
        break missingId;
      }

      // Only reached when all eleven lookups found a view. The root is cast to FrameLayout last,
      // so a non-FrameLayout root fails here even when all children exist.
      return new FragmentQbsBatterySetting4Binding((FrameLayout) rootView, absorptionVEditText,
          battResistanceEditText, equalizationDaysEditText, equalizationHoursEditText,
          equalizationVEditText, floatVEditText, lowBatteryEditText, restartEditText,
          saveShadowButton, shutdownEditText, tempcoEditText);
    }
    // getResourceName maps the id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
