/*
 * Holds typed references to the views of the static IP layout so callers can reach them without
 * repeated lookups. A binding is built in one of two ways: inflate creates the layout and then
 * hands its root to bind, or bind is called alone on a tree that was inflated elsewhere. Both
 * paths end in the one private constructor. bind checks that every required id resolves beneath
 * the root and throws, naming the first id that does not, so a finished binding never holds a null
 * view. The object keeps no other state after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class ActivityStaticIpBinding {
  /**
   * Private root of the inflated tree, exposed through getRoot(). The same instance is also
   * published as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmoothCheckBox autoIpCheckBox;

  @NonNull
  public final LinearLayout autoLinearLayout;

  @NonNull
  public final MaterialEditText gatewayEditText;

  @NonNull
  public final MaterialEditText ipEditText;

  /**
   * main is the root view itself, cast rather than looked up, so main and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialEditText netMaskEditText;

  @NonNull
  public final RippleView saveRippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final SmoothCheckBox staticIpCheckBox;

  @NonNull
  public final LinearLayout staticLinearLayout;

  /**
   * Declared as plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivityStaticIpBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmoothCheckBox autoIpCheckBox, @NonNull LinearLayout autoLinearLayout,
      @NonNull MaterialEditText gatewayEditText, @NonNull MaterialEditText ipEditText,
      @NonNull ConstraintLayout main, @NonNull MaterialEditText netMaskEditText,
      @NonNull RippleView saveRippleView, @NonNull TextView saveTextView,
      @NonNull SmoothCheckBox staticIpCheckBox, @NonNull LinearLayout staticLinearLayout,
      @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.autoIpCheckBox = autoIpCheckBox;
    this.autoLinearLayout = autoLinearLayout;
    this.gatewayEditText = gatewayEditText;
    this.ipEditText = ipEditText;
    this.main = main;
    this.netMaskEditText = netMaskEditText;
    this.saveRippleView = saveRippleView;
    this.saveTextView = saveTextView;
    this.staticIpCheckBox = staticIpCheckBox;
    this.staticLinearLayout = staticLinearLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStaticIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it only supplies layout params,
    // and inflate then returns the layout root rather than the parent, which is the view bind
    // needs. When attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_static_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If an id is missing, the exception is thrown after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStaticIpBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order. If autoIpCheckBox is found but autoLinearLayout is not,
      // id is left at R.id.autoLinearLayout and only that name is reported.
      id = R.id.autoIpCheckBox;
      SmoothCheckBox autoIpCheckBox = (SmoothCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (autoIpCheckBox == null) {
        break missingId;
      }

      id = R.id.autoLinearLayout;
      LinearLayout autoLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoLinearLayout == null) {
        break missingId;
      }

      id = R.id.gatewayEditText;
      MaterialEditText gatewayEditText = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (gatewayEditText == null) {
        break missingId;
      }

      id = R.id.ipEditText;
      MaterialEditText ipEditText = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (ipEditText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. It comes after
      // four lookups, so a missing earlier id is reported before a wrong root type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.netMaskEditText;
      MaterialEditText netMaskEditText = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (netMaskEditText == null) {
        break missingId;
      }

      id = R.id.saveRippleView;
      RippleView saveRippleView = (RippleView) ViewBindings.findChildViewById(rootView, id);
      if (saveRippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.staticIpCheckBox;
      SmoothCheckBox staticIpCheckBox = (SmoothCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (staticIpCheckBox == null) {
        break missingId;
      }

      id = R.id.staticLinearLayout;
      LinearLayout staticLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (staticLinearLayout == null) {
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

      return new ActivityStaticIpBinding((ConstraintLayout) rootView, autoIpCheckBox,
          autoLinearLayout, gatewayEditText, ipEditText, main, netMaskEditText, saveRippleView,
          saveTextView, staticIpCheckBox, staticLinearLayout, statusBar, titleBar);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into the readable package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
