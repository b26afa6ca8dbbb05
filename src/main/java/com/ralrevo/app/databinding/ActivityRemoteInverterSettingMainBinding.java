/*
 * Binds the views of the activity_remote_inverter_setting_main layout, whose LinearLayout root
 * holds six settings rows, a status bar, a title bar and an included power-flow section. The
 * inflate methods build the tree and pass its root to bind, which looks up each required child by
 * id and returns an instance, or throws an exception naming the first missing id. powerFlow is
 * handled differently from the other children: the included view is found by id and then handed to
 * IncludeRemoteInverterPowerFlowBinding.bind, and the resulting nested binding, not the raw view,
 * is stored.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityRemoteInverterSettingMainBinding implements ViewBinding {
  /**
   * The same object as main; both come from the rootView passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout advancedSettingItem;

  @NonNull
  public final LinearLayout batterySettingItem;

  @NonNull
  public final LinearLayout deviceInfoItem;

  @NonNull
  public final LinearLayout generatorSettingItem;

  @NonNull
  public final LinearLayout gridSettingItem;

  @NonNull
  public final LinearLayout main;

  /**
   * Holds a nested binding rather than a View, so the included section's children are reached
   * through powerFlow's own fields.
   */
  @NonNull
  public final IncludeRemoteInverterPowerFlowBinding powerFlow;

  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout systemWorkModeItem;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private ActivityRemoteInverterSettingMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout advancedSettingItem, @NonNull LinearLayout batterySettingItem,
      @NonNull LinearLayout deviceInfoItem, @NonNull LinearLayout generatorSettingItem,
      @NonNull LinearLayout gridSettingItem, @NonNull LinearLayout main,
      @NonNull IncludeRemoteInverterPowerFlowBinding powerFlow, @NonNull View statusBar,
      @NonNull LinearLayout systemWorkModeItem, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.advancedSettingItem = advancedSettingItem;
    this.batterySettingItem = batterySettingItem;
    this.deviceInfoItem = deviceInfoItem;
    this.generatorSettingItem = generatorSettingItem;
    this.gridSettingItem = gridSettingItem;
    this.main = main;
    this.powerFlow = powerFlow;
    this.statusBar = statusBar;
    this.systemWorkModeItem = systemWorkModeItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteInverterSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since parent.addView would otherwise
   * throw NullPointerException.
   */
  @NonNull
  public static ActivityRemoteInverterSettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root and not parent; parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_remote_inverter_setting_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; any other type fails the cast with ClassCastException instead
   * of producing the missing-view message.
   */
  @NonNull
  public static ActivityRemoteInverterSettingMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.advancedSettingItem;
      LinearLayout advancedSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingItem == null) {
        break missingId;
      }

      id = R.id.batterySettingItem;
      LinearLayout batterySettingItem = ViewBindings.findChildViewById(rootView, id);
      if (batterySettingItem == null) {
        break missingId;
      }

      id = R.id.deviceInfoItem;
      LinearLayout deviceInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoItem == null) {
        break missingId;
      }

      id = R.id.generatorSettingItem;
      LinearLayout generatorSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (generatorSettingItem == null) {
        break missingId;
      }

      id = R.id.gridSettingItem;
      LinearLayout gridSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (gridSettingItem == null) {
        break missingId;
      }

      // main needs no lookup because it is the root itself; id still holds R.id.gridSettingItem at
      // this point.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.powerFlow;
      View powerFlow = ViewBindings.findChildViewById(rootView, id);
      if (powerFlow == null) {
        break missingId;
      }
      // The nested bind runs before statusBar, systemWorkModeItem and titleBar are checked, so an
      // exception thrown from it stops the remaining lookups; a missing powerFlow view is reported
      // earlier, under its own id.
      IncludeRemoteInverterPowerFlowBinding powerFlowBinding = IncludeRemoteInverterPowerFlowBinding.bind(powerFlow);

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.systemWorkModeItem;
      LinearLayout systemWorkModeItem = ViewBindings.findChildViewById(rootView, id);
      if (systemWorkModeItem == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityRemoteInverterSettingMainBinding((LinearLayout) rootView,
          advancedSettingItem, batterySettingItem, deviceInfoItem, generatorSettingItem,
          gridSettingItem, main, powerFlowBinding, statusBar, systemWorkModeItem, titleBar);
    }
    // Only the first failing lookup is named: if both statusBar and titleBar are absent, the
    // message names statusBar, because its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
