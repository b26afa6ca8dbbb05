/*
 * Binds the edit-module layout to typed fields. inflate builds the view tree from the layout
 * resource and hands it to bind. bind requires a ConstraintLayout root, finds eight descendants by
 * id and stores them in one object whose fields never change. The root is kept both as rootView
 * and as main. The first descendant found missing, in lookup order, ends binding with a
 * NullPointerException naming its id, and no instance is made.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityEditModuleBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SuperTextView manufacturerTV;

  @NonNull
  public final SuperTextView modelTV;

  @NonNull
  public final SuperTextView powerTV;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Declared as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityEditModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull SuperTextView manufacturerTV,
      @NonNull SuperTextView modelTV, @NonNull SuperTextView powerTV,
      @NonNull RippleView rippleView, @NonNull TextView saveTextView,
      @NonNull ScrollView scrollview, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.manufacturerTV = manufacturerTV;
    this.modelTV = modelTV;
    this.powerTV = powerTV;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.scrollview = scrollview;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root rather than parent. If
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_edit_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditModuleBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      // Here the cast comes before any lookup, so a root of the wrong type throws
      // ClassCastException before any id is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.manufacturerTV;
      // Searches only below rootView. The checks run in this order and the first null breaks out,
      // leaving later views unchecked.
      SuperTextView manufacturerTV = ViewBindings.findChildViewById(rootView, R.id.manufacturerTV);
      if (manufacturerTV == null) {
        break missingId;
      }

      id = R.id.modelTV;
      SuperTextView modelTV = ViewBindings.findChildViewById(rootView, R.id.modelTV);
      if (modelTV == null) {
        break missingId;
      }

      id = R.id.powerTV;
      SuperTextView powerTV = ViewBindings.findChildViewById(rootView, R.id.powerTV);
      if (powerTV == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, R.id.rippleView);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, R.id.saveTextView);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, R.id.scrollview);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, R.id.statusBar);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      // Repeats the cast already done for main, so it cannot fail at this point.
      return new ActivityEditModuleBinding((ConstraintLayout) rootView, main, manufacturerTV,
          modelTV, powerTV, rippleView, saveTextView, scrollview, statusBar, titleBar);
    }
    // e.g. a missing modelTV gives "Missing required view with ID: com.ralrevo.app:id/modelTV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
