package com.ralrevo.app.databinding;

import C1.ViewFinder;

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
 * Typed references to every view with an ID in the activity_queenbee_main layout, gathered once by
 * bind so callers can use them without looking them up again. Every field is final and non-null
 * once construction succeeds. Adding, removing or renaming an ID in the layout needs the matching
 * field, constructor parameter, lookup and constructor argument changed together.
 */
public final class ActivityQueenbeeMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout batteryLinearLayout;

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
   * Not looked up by ID: this is the root itself, so it always equals getRoot().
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
   * Typed as plain View, so whatever view class the layout uses for this ID binds without a cast
   * failure.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout yellowLinearLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null. rootView and main
   * arrive as the same instance.
   */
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

  /**
   * This is the view to hand to setContentView. The bound children all live under it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the XML root get no LayoutParams until the
   * view is added to a container.
   */
  @NonNull
  public static ActivityQueenbeeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams for the root even when it is not attached. If attachToParent is
   * true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityQueenbeeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new layout root rather than parent. Binding
    // parent instead would search the wrong tree and fail the root cast, so attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_queenbee_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child under rootView and builds the binding. rootView must be a
   * LinearLayout inflated from activity_queenbee_main. The first ID whose lookup returns null ends
   * the search and is reported. Only one missing view is named per failure, even when several are
   * absent.
   */
  @NonNull
  public static ActivityQueenbeeMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    // id always holds the ID of the lookup that just ran, so after a break it names the missing
    // view. Lookups run in field-name order, and that order decides which ID is reported when more
    // than one is missing.
    missingId: {
      id = R.id.batteryLinearLayout;
      LinearLayout batteryLinearLayout = ViewFinder.findChildView(rootView, id);
      if (batteryLinearLayout == null) {
        break missingId;
      }

      id = R.id.batteryPowerLineArrowView;
      LineArrowView batteryPowerLineArrowView = ViewFinder.findChildView(rootView, id);
      if (batteryPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.batteryPowerTextView;
      TextView batteryPowerTextView = ViewFinder.findChildView(rootView, id);
      if (batteryPowerTextView == null) {
        break missingId;
      }

      id = R.id.batterySocTextView;
      TextView batterySocTextView = ViewFinder.findChildView(rootView, id);
      if (batterySocTextView == null) {
        break missingId;
      }

      id = R.id.blueLinearLayout;
      LinearLayout blueLinearLayout = ViewFinder.findChildView(rootView, id);
      if (blueLinearLayout == null) {
        break missingId;
      }

      id = R.id.faultTextView;
      TextView faultTextView = ViewFinder.findChildView(rootView, id);
      if (faultTextView == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewFinder.findChildView(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.genLinearLayout;
      LinearLayout genLinearLayout = ViewFinder.findChildView(rootView, id);
      if (genLinearLayout == null) {
        break missingId;
      }

      id = R.id.generatorPowerLineArrowView;
      LineArrowView generatorPowerLineArrowView = ViewFinder.findChildView(rootView, id);
      if (generatorPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.generatorPowerTextView;
      TextView generatorPowerTextView = ViewFinder.findChildView(rootView, id);
      if (generatorPowerTextView == null) {
        break missingId;
      }

      id = R.id.greenLinearLayout;
      LinearLayout greenLinearLayout = ViewFinder.findChildView(rootView, id);
      if (greenLinearLayout == null) {
        break missingId;
      }

      id = R.id.gridLinearLayout;
      LinearLayout gridLinearLayout = ViewFinder.findChildView(rootView, id);
      if (gridLinearLayout == null) {
        break missingId;
      }

      id = R.id.gridPowerLineArrowView;
      LineArrowView gridPowerLineArrowView = ViewFinder.findChildView(rootView, id);
      if (gridPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.gridPowerTextView;
      TextView gridPowerTextView = ViewFinder.findChildView(rootView, id);
      if (gridPowerTextView == null) {
        break missingId;
      }

      id = R.id.inverterLinearLayout;
      LinearLayout inverterLinearLayout = ViewFinder.findChildView(rootView, id);
      if (inverterLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadLinearLayout;
      LinearLayout loadLinearLayout = ViewFinder.findChildView(rootView, id);
      if (loadLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadPowerLineArrowView;
      LineArrowView loadPowerLineArrowView = ViewFinder.findChildView(rootView, id);
      if (loadPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.loadPowerTextView;
      TextView loadPowerTextView = ViewFinder.findChildView(rootView, id);
      if (loadPowerTextView == null) {
        break missingId;
      }

      // The root is this view itself, so there is no lookup or null check. A root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error, and the
      // remaining lookups never run.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.orangeLinearLayout;
      LinearLayout orangeLinearLayout = ViewFinder.findChildView(rootView, id);
      if (orangeLinearLayout == null) {
        break missingId;
      }

      id = R.id.purpleLinearLayout;
      LinearLayout purpleLinearLayout = ViewFinder.findChildView(rootView, id);
      if (purpleLinearLayout == null) {
        break missingId;
      }

      id = R.id.pvPowerLineArrowView;
      LineArrowView pvPowerLineArrowView = ViewFinder.findChildView(rootView, id);
      if (pvPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.pvPowerTextView;
      TextView pvPowerTextView = ViewFinder.findChildView(rootView, id);
      if (pvPowerTextView == null) {
        break missingId;
      }

      id = R.id.qmAdvancedFunctionLinearLayout;
      LinearLayout qmAdvancedFunctionLinearLayout = ViewFinder.findChildView(rootView, id);
      if (qmAdvancedFunctionLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmBatterySettingLinearLayout;
      LinearLayout qmBatterySettingLinearLayout = ViewFinder.findChildView(rootView, id);
      if (qmBatterySettingLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmDeviceInfoLinearLayout;
      LinearLayout qmDeviceInfoLinearLayout = ViewFinder.findChildView(rootView, id);
      if (qmDeviceInfoLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmGnePortUseLinearLayout;
      LinearLayout qmGnePortUseLinearLayout = ViewFinder.findChildView(rootView, id);
      if (qmGnePortUseLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmGridSettingLinearLayout;
      LinearLayout qmGridSettingLinearLayout = ViewFinder.findChildView(rootView, id);
      if (qmGridSettingLinearLayout == null) {
        break missingId;
      }

      id = R.id.qmSysWorkModeLinearLayout;
      LinearLayout qmSysWorkModeLinearLayout = ViewFinder.findChildView(rootView, id);
      if (qmSysWorkModeLinearLayout == null) {
        break missingId;
      }

      id = R.id.ratePowerTextView;
      TextView ratePowerTextView = ViewFinder.findChildView(rootView, id);
      if (ratePowerTextView == null) {
        break missingId;
      }

      id = R.id.redLinearLayout;
      LinearLayout redLinearLayout = ViewFinder.findChildView(rootView, id);
      if (redLinearLayout == null) {
        break missingId;
      }

      id = R.id.restartLinearLayout;
      LinearLayout restartLinearLayout = ViewFinder.findChildView(rootView, id);
      if (restartLinearLayout == null) {
        break missingId;
      }

      id = R.id.restoreFactorySettingsLinearLayout;
      LinearLayout restoreFactorySettingsLinearLayout = ViewFinder.findChildView(rootView, id);
      if (restoreFactorySettingsLinearLayout == null) {
        break missingId;
      }

      id = R.id.solarLinearLayout;
      LinearLayout solarLinearLayout = ViewFinder.findChildView(rootView, id);
      if (solarLinearLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewFinder.findChildView(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewFinder.findChildView(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewFinder.findChildView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.yellowLinearLayout;
      LinearLayout yellowLinearLayout = ViewFinder.findChildView(rootView, id);
      if (yellowLinearLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. A partly bound object is never
      // returned.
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
    // Turns the numeric ID into its full resource name (package:type/entry), so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails outright here. Callers either get a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
