/*
 * Binds the activity_qbs_basic_setting layout, a LinearLayout root with eight required
 * descendants. inflate builds and optionally attaches the tree, and bind finds each descendant by
 * ID and constructs the object, with main sharing the root. No listeners, text or values are set
 * here, so every view holds what the layout defines until other code changes it.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class ActivityQbsBasicSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ShadowButton factoryResetShadowButton;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ShadowButton saveShadowButton;

  /**
   * FlexboxLayout comes from the Flexbox library; bind requires it only by ID and does not inspect
   * its children.
   */
  @NonNull
  public final FlexboxLayout selectDateFlexboxLayout;

  @NonNull
  public final FlexboxLayout selectTimeFlexboxLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Parameter order follows field-name order, with main between factoryResetShadowButton and
   * saveShadowButton, so swapping two arguments of the same type, such as the two ShadowButtons or
   * the two FlexboxLayouts, would still compile and mix up the fields.
   */
  private ActivityQbsBasicSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTextView, @NonNull ShadowButton factoryResetShadowButton,
      @NonNull LinearLayout main, @NonNull ShadowButton saveShadowButton,
      @NonNull FlexboxLayout selectDateFlexboxLayout,
      @NonNull FlexboxLayout selectTimeFlexboxLayout, @NonNull View statusBar,
      @NonNull TextView timeTextView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.factoryResetShadowButton = factoryResetShadowButton;
    this.main = main;
    this.saveShadowButton = saveShadowButton;
    this.selectDateFlexboxLayout = selectDateFlexboxLayout;
    this.selectTimeFlexboxLayout = selectTimeFlexboxLayout;
    this.statusBar = statusBar;
    this.timeTextView = timeTextView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQbsBasicSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQbsBasicSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies LayoutParams only; the inflater never attaches, and addView
    // does so when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qbs_basic_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQbsBasicSettingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // dateTextView is searched first, so a layout missing both it and factoryResetShadowButton
      // reports dateTextView.
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.factoryResetShadowButton;
      ShadowButton factoryResetShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (factoryResetShadowButton == null) {
        break missingId;
      }

      // The root is cast midway, after two searches, so a wrong root type is detected only once
      // dateTextView and factoryResetShadowButton have both been found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.selectDateFlexboxLayout;
      FlexboxLayout selectDateFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDateFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.selectTimeFlexboxLayout;
      FlexboxLayout selectTimeFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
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

      // The same root instance goes into rootView and main, so getRoot() and main give identical
      // results.
      return new ActivityQbsBasicSettingBinding((LinearLayout) rootView, dateTextView,
          factoryResetShadowButton, main, saveShadowButton, selectDateFlexboxLayout,
          selectTimeFlexboxLayout, statusBar, timeTextView, titleBar);
    }
    // getResourceName turns the int ID into its package:type/entry name, for example one ending
    // "id/saveShadowButton" when the save button is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
