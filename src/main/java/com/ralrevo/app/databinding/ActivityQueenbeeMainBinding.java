/*
 * Holds typed references to the views of the activity_queenbee_main layout, so callers reach each
 * child through a field instead of their own lookups. Both inflate overloads inflate that layout
 * and pass the new root to bind; bind can also be called directly on a root inflated elsewhere.
 * bind finds every required child by ID and passes them all to the private constructor, or throws
 * before construction if one is absent, so a built instance never holds a null view. The root must
 * be a LinearLayout, and it is exposed both through getRoot and through the main field.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;
import com.ralrevo.app.view.LineArrowView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Instances come only from bind, since the constructor is private; each one keeps strong
 * references to every child view it found, for as long as the instance is reachable.
 */
public final class ActivityQueenbeeMainBinding {
  /**
   * The view that bind received, returned by getRoot; the cast in bind is what gives it the
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set by the lookup in bind that uses the matching R.id constant;
   * snake-case IDs such as blue_linearLayout map to camel-case fields such as blueLinearLayout.
   */
  @NonNull
  public final LinearLayout batteryLinearLayout;

  /**
   * The lookup in bind assigns its result to this declared type, so a view that has this ID but is
   * of another class fails there with ClassCastException rather than being stored.
   */
  @NonNull
  public final LineArrowView batteryPowerLineArrowView;

  @NonNull
  public final TextView batteryPowerTextView;

  @NonNull
  public final TextView batterySocTextView;

  @NonNull
  public final LinearLayout blueLinearLayout;

  @NonNull
  public final TextView faultTextView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final LinearLayout genLinearLayout;

  @NonNull
  public final LineArrowView generatorPowerLineArrowView;

  @NonNull
  public final TextView generatorPowerTextView;

  @NonNull
  public final LinearLayout greenLinearLayout;

  @NonNull
  public final LinearLayout gridLinearLayout;

  @NonNull
  public final LineArrowView gridPowerLineArrowView;

  @NonNull
  public final TextView gridPowerTextView;

  @NonNull
  public final LinearLayout inverterLinearLayout;

  @NonNull
  public final LinearLayout loadLinearLayout;

  @NonNull
  public final LineArrowView loadPowerLineArrowView;

  @NonNull
  public final TextView loadPowerTextView;

  /**
   * The same object as rootView: bind takes it from the root itself rather than searching for it
   * among the children, so getRoot() == main always holds.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout orangeLinearLayout;

  @NonNull
  public final LinearLayout purpleLinearLayout;

  @NonNull
  public final LineArrowView pvPowerLineArrowView;

  @NonNull
  public final TextView pvPowerTextView;

  @NonNull
  public final LinearLayout qmAdvancedFunctionLinearLayout;

  @NonNull
  public final LinearLayout qmBatterySettingLinearLayout;

  @NonNull
  public final LinearLayout qmDeviceInfoLinearLayout;

  @NonNull
  public final LinearLayout qmGnePortUseLinearLayout;

  @NonNull
  public final LinearLayout qmGridSettingLinearLayout;

  @NonNull
  public final LinearLayout qmSysWorkModeLinearLayout;

  @NonNull
  public final TextView ratePowerTextView;

  @NonNull
  public final LinearLayout redLinearLayout;

  @NonNull
  public final LinearLayout restartLinearLayout;

  @NonNull
  public final LinearLayout restoreFactorySettingsLinearLayout;

  @NonNull
  public final LinearLayout solarLinearLayout;

  /**
   * Declared as a plain View, so a view of any class with this ID passes the lookup's type check.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout yellowLinearLayout;

  private ActivityQueenbeeMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout batteryLinearLayout, @NonNull LineArrowView batteryPowerLineArrowView,
      @NonNull TextView batteryPowerTextView, @NonNull TextView batterySocTextView,
      @NonNull LinearLayout blueLinearLayout, @NonNull TextView faultTextView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull LinearLayout genLinearLayout,
      @NonNull LineArrowView generatorPowerLineArrowView, @NonNull TextView generatorPowerTextView,
      @NonNull LinearLayout greenLinearLayout, @NonNull LinearLayout gridLinearLayout,
      @NonNull LineArrowView gridPowerLineArrowView, @NonNull TextView gridPowerTextView,
      @NonNull LinearLayout inverterLinearLayout, @NonNull LinearLayout loadLinearLayout,
      @NonNull LineArrowView loadPowerLineArrowView, @NonNull TextView loadPowerTextView,
      @NonNull LinearLayout main, @NonNull LinearLayout orangeLinearLayout,
      @NonNull LinearLayout purpleLinearLayout, @NonNull LineArrowView pvPowerLineArrowView,
      @NonNull TextView pvPowerTextView, @NonNull LinearLayout qmAdvancedFunctionLinearLayout,
      @NonNull LinearLayout qmBatterySettingLinearLayout,
      @NonNull LinearLayout qmDeviceInfoLinearLayout,
      @NonNull LinearLayout qmGnePortUseLinearLayout,
      @NonNull LinearLayout qmGridSettingLinearLayout,
      @NonNull LinearLayout qmSysWorkModeLinearLayout, @NonNull TextView ratePowerTextView,
      @NonNull LinearLayout redLinearLayout, @NonNull LinearLayout restartLinearLayout,
      @NonNull LinearLayout restoreFactorySettingsLinearLayout,
      @NonNull LinearLayout solarLinearLayout, @NonNull View statusBar,
      @NonNull TextView timeTextView, @NonNull TitleBar titleBar,
      @NonNull LinearLayout yellowLinearLayout) {
    this.rootView = rootView;
    this.batteryLinearLayout = batteryLinearLayout;
    this.batteryPowerLineArrowView = batteryPowerLineArrowView;
    this.batteryPowerTextView = batteryPowerTextView;
    this.batterySocTextView = batterySocTextView;
    this.blueLinearLayout = blueLinearLayout;
    this.faultTextView = faultTextView;
    this.flexboxLayout = flexboxLayout;
    this.genLinearLayout = genLinearLayout;
    this.generatorPowerLineArrowView = generatorPowerLineArrowView;
    this.generatorPowerTextView = generatorPowerTextView;
    this.greenLinearLayout = greenLinearLayout;
    this.gridLinearLayout = gridLinearLayout;
    this.gridPowerLineArrowView = gridPowerLineArrowView;
    this.gridPowerTextView = gridPowerTextView;
    this.inverterLinearLayout = inverterLinearLayout;
    this.loadLinearLayout = loadLinearLayout;
    this.loadPowerLineArrowView = loadPowerLineArrowView;
    this.loadPowerTextView = loadPowerTextView;
    this.main = main;
    this.orangeLinearLayout = orangeLinearLayout;
    this.purpleLinearLayout = purpleLinearLayout;
    this.pvPowerLineArrowView = pvPowerLineArrowView;
    this.pvPowerTextView = pvPowerTextView;
    this.qmAdvancedFunctionLinearLayout = qmAdvancedFunctionLinearLayout;
    this.qmBatterySettingLinearLayout = qmBatterySettingLinearLayout;
    this.qmDeviceInfoLinearLayout = qmDeviceInfoLinearLayout;
    this.qmGnePortUseLinearLayout = qmGnePortUseLinearLayout;
    this.qmGridSettingLinearLayout = qmGridSettingLinearLayout;
    this.qmSysWorkModeLinearLayout = qmSysWorkModeLinearLayout;
    this.ratePowerTextView = ratePowerTextView;
    this.redLinearLayout = redLinearLayout;
    this.restartLinearLayout = restartLinearLayout;
    this.restoreFactorySettingsLinearLayout = restoreFactorySettingsLinearLayout;
    this.solarLinearLayout = solarLinearLayout;
    this.statusBar = statusBar;
    this.timeTextView = timeTextView;
    this.titleBar = titleBar;
    this.yellowLinearLayout = yellowLinearLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueenbeeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueenbeeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, LayoutInflater would return the parent instead of the inflated root,
    // and bind would then search the wrong view; passing false keeps root pointing at the layout's
    // own top view.
    View root = inflater.inflate(R.layout.activity_queenbee_main, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException, so a
    // caller that attaches must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run at this point, so if bind throws, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityQueenbeeMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.batteryLinearLayout;
      // findChildViewById searches the descendants of rootView but not rootView itself, and it
      // returns null when nothing matches or when the root is not a ViewGroup; in that last case
      // the first lookup fails and batteryLinearLayout is reported. When two views share an ID,
      // the first one found in child order wins.
      LinearLayout batteryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLinearLayout == null) {
        break missingId;
      }

      id = R.id.batteryPowerLineArrowView;
      LineArrowView batteryPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.batteryPowerTextView;
      TextView batteryPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPowerTextView == null) {
        break missingId;
      }

      id = R.id.batterySocTextView;
      TextView batterySocTextView = ViewBindings.findChildViewById(rootView, id);
      if (batterySocTextView == null) {
        break missingId;
      }

      id = R.id.blue_linearLayout;
      LinearLayout blueLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (blueLinearLayout == null) {
        break missingId;
      }

      id = R.id.faultTextView;
      TextView faultTextView = ViewBindings.findChildViewById(rootView, id);
      if (faultTextView == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.genLinearLayout;
      LinearLayout genLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (genLinearLayout == null) {
        break missingId;
      }

      id = R.id.generatorPowerLineArrowView;
      LineArrowView generatorPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.generatorPowerTextView;
      TextView generatorPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerTextView == null) {
        break missingId;
      }

      id = R.id.green_linearLayout;
      LinearLayout greenLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenLinearLayout == null) {
        break missingId;
      }

      id = R.id.gridLinearLayout;
      LinearLayout gridLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLinearLayout == null) {
        break missingId;
      }

      id = R.id.gridPowerLineArrowView;
      LineArrowView gridPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (gridPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.gridPowerTextView;
      TextView gridPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (gridPowerTextView == null) {
        break missingId;
      }

      id = R.id.inverterLinearLayout;
      LinearLayout inverterLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inverterLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadLinearLayout;
      LinearLayout loadLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadPowerLineArrowView;
      LineArrowView loadPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (loadPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.loadPowerTextView;
      TextView loadPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadPowerTextView == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast, so a root that is not a LinearLayout
      // throws ClassCastException at this point, after the earlier lookups have passed, instead of
      // producing the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.orange_linearLayout;
      LinearLayout orangeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (orangeLinearLayout == null) {
        break missingId;
      }

      id = R.id.purple_linearLayout;
      LinearLayout purpleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (purpleLinearLayout == null) {
        break missingId;
      }

      id = R.id.pvPowerLineArrowView;
      LineArrowView pvPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (pvPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.pvPowerTextView;
      TextView pvPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (pvPowerTextView == null) {
        break missingId;
      }

      id = R.id.qmAdvancedFunctionLinearLayout;
      LinearLayout qmAdvancedFunctionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (qmAdvancedFunctionLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmBatterySettingLinearLayout;
      LinearLayout qmBatterySettingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (qmBatterySettingLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmDeviceInfoLinearLayout;
      LinearLayout qmDeviceInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (qmDeviceInfoLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmGnePortUseLinearLayout;
      LinearLayout qmGnePortUseLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (qmGnePortUseLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmGridSettingLinearLayout;
      LinearLayout qmGridSettingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (qmGridSettingLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmSysWorkModeLinearLayout;
      LinearLayout qmSysWorkModeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (qmSysWorkModeLinearLayout == null) {
        break missingId;
      }

      id = R.id.ratePowerTextView;
      TextView ratePowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratePowerTextView == null) {
        break missingId;
      }

      id = R.id.red_linearLayout;
      LinearLayout redLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (redLinearLayout == null) {
        break missingId;
      }

      id = R.id.restartLinearLayout;
      LinearLayout restartLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (restartLinearLayout == null) {
        break missingId;
      }

      id = R.id.restoreFactorySettingsLinearLayout;
      LinearLayout restoreFactorySettingsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreFactorySettingsLinearLayout == null) {
        break missingId;
      }

      id = R.id.solarLinearLayout;
      LinearLayout solarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarLinearLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Because the target type is View, only a missing ID can fail here, never a type mismatch.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.yellow_linearLayout;
      LinearLayout yellowLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yellowLinearLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and main receive the same
      // object; the arguments follow the constructor's parameter order exactly.
      return new ActivityQueenbeeMainBinding((LinearLayout) rootView, batteryLinearLayout,
          batteryPowerLineArrowView, batteryPowerTextView, batterySocTextView, blueLinearLayout,
          faultTextView, flexboxLayout, genLinearLayout, generatorPowerLineArrowView,
          generatorPowerTextView, greenLinearLayout, gridLinearLayout, gridPowerLineArrowView,
          gridPowerTextView, inverterLinearLayout, loadLinearLayout, loadPowerLineArrowView,
          loadPowerTextView, main, orangeLinearLayout, purpleLinearLayout, pvPowerLineArrowView,
          pvPowerTextView, qmAdvancedFunctionLinearLayout, qmBatterySettingLinearLayout,
          qmDeviceInfoLinearLayout, qmGnePortUseLinearLayout, qmGridSettingLinearLayout,
          qmSysWorkModeLinearLayout, ratePowerTextView, redLinearLayout, restartLinearLayout,
          restoreFactorySettingsLinearLayout, solarLinearLayout, statusBar, timeTextView, titleBar,
          yellowLinearLayout);
    }
    // Reached only through a break, so id holds the first missing ID in lookup order.
    // getResourceName returns the full package:type/entry form, which ends in id/titleBar when
    // titleBar is the one missing, and it throws Resources.NotFoundException itself if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so any caller that does not catch it fails at bind or inflate; with titleBar
    // missing, the message reads "Missing required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
