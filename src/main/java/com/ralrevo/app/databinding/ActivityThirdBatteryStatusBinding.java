/*
 * Ties the activity_third_battery_status layout to typed final fields, mostly SuperTextView rows
 * plus a title bar and a status bar view. The inflate overloads inflate the layout and hand the
 * root to bind. bind looks up every required child by id in a fixed order and passes them to the
 * private constructor. The first child not found ends bind with a NullPointerException naming its
 * id. A returned binding therefore has every field set, and the fields never change.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityThirdBatteryStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView batteryCountSuperTextView;

  @NonNull
  public final SuperTextView beehiveIdSuperTextView;

  @NonNull
  public final SuperTextView chargeEnergySuperTextView;

  @NonNull
  public final SuperTextView currentSuperTextView;

  @NonNull
  public final SuperTextView dischargeEnergySuperTextView;

  /**
   * Refers to the same object as rootView, because bind takes the root itself instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SuperTextView maxTempSuperTextView;

  @NonNull
  public final SuperTextView powerSuperTextView;

  @NonNull
  public final SuperTextView socSuperTextView;

  /**
   * A plain View, so any view class with the statusBar id satisfies bind.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SuperTextView transTimeSuperTextView;

  @NonNull
  public final SuperTextView voltageSuperTextView;

  /**
   * Arguments are positional, with eleven of them typed SuperTextView. Reordering two in bind's
   * call would still compile but would point fields at the wrong rows.
   */
  private ActivityThirdBatteryStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView batteryCountSuperTextView,
      @NonNull SuperTextView beehiveIdSuperTextView,
      @NonNull SuperTextView chargeEnergySuperTextView,
      @NonNull SuperTextView currentSuperTextView,
      @NonNull SuperTextView dischargeEnergySuperTextView, @NonNull ConstraintLayout main,
      @NonNull SuperTextView maxTempSuperTextView, @NonNull SuperTextView powerSuperTextView,
      @NonNull SuperTextView socSuperTextView, @NonNull View statusBar, @NonNull TitleBar titleBar,
      @NonNull SuperTextView transTimeSuperTextView,
      @NonNull SuperTextView voltageSuperTextView) {
    this.rootView = rootView;
    this.batteryCountSuperTextView = batteryCountSuperTextView;
    this.beehiveIdSuperTextView = beehiveIdSuperTextView;
    this.chargeEnergySuperTextView = chargeEnergySuperTextView;
    this.currentSuperTextView = currentSuperTextView;
    this.dischargeEnergySuperTextView = dischargeEnergySuperTextView;
    this.main = main;
    this.maxTempSuperTextView = maxTempSuperTextView;
    this.powerSuperTextView = powerSuperTextView;
    this.socSuperTextView = socSuperTextView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.transTimeSuperTextView = transTimeSuperTextView;
    this.voltageSuperTextView = voltageSuperTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdBatteryStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdBatteryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater uses parent only for layout params, and addView attaches the
    // root when asked. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_third_battery_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdBatteryStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any failed lookup breaks to the throw, skipping the return. Lookups follow the written
    // order, so if socSuperTextView and powerSuperTextView are both absent, the message names
    // powerSuperTextView, because power is checked first.
    missingId: {
      id = R.id.batteryCountSuperTextView;
      // findChildViewById searches below the root. A view with this id but another class fails the
      // cast with ClassCastException, not with the message below.
      SuperTextView batteryCountSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (batteryCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.beehiveIdSuperTextView;
      SuperTextView beehiveIdSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (beehiveIdSuperTextView == null) {
        break missingId;
      }

      id = R.id.chargeEnergySuperTextView;
      SuperTextView chargeEnergySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeEnergySuperTextView == null) {
        break missingId;
      }

      id = R.id.currentSuperTextView;
      SuperTextView currentSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (currentSuperTextView == null) {
        break missingId;
      }

      id = R.id.dischargeEnergySuperTextView;
      SuperTextView dischargeEnergySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (dischargeEnergySuperTextView == null) {
        break missingId;
      }

      // Reached only after the first five lookups succeed, so a missing one of those is reported
      // before the root's type is checked. A root that is not a ConstraintLayout fails here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.maxTempSuperTextView;
      SuperTextView maxTempSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (maxTempSuperTextView == null) {
        break missingId;
      }

      id = R.id.powerSuperTextView;
      SuperTextView powerSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (powerSuperTextView == null) {
        break missingId;
      }

      id = R.id.socSuperTextView;
      SuperTextView socSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (socSuperTextView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.transTimeSuperTextView;
      SuperTextView transTimeSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (transTimeSuperTextView == null) {
        break missingId;
      }

      id = R.id.voltageSuperTextView;
      SuperTextView voltageSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (voltageSuperTextView == null) {
        break missingId;
      }

      return new ActivityThirdBatteryStatusBinding((ConstraintLayout) rootView,
          batteryCountSuperTextView, beehiveIdSuperTextView, chargeEnergySuperTextView,
          currentSuperTextView, dischargeEnergySuperTextView, main, maxTempSuperTextView,
          powerSuperTextView, socSuperTextView, statusBar, titleBar, transTimeSuperTextView,
          voltageSuperTextView);
    }
    // Example: a missing voltage view gives "Missing required view with ID:
    // <package>:id/voltageSuperTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never hold a binding
    // with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
