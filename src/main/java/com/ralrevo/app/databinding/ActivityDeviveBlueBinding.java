/*
 * Binds the activity_devive_blue layout into one object of public final view fields: the root plus
 * nine required children. inflate runs the layout through LayoutInflater and passes the root to
 * bind, adding it to the parent first when asked. bind checks each child in a fixed order and
 * returns a new binding only when all nine are present. Otherwise it throws a NullPointerException
 * naming the first absent id. The root doubles as main, so main and getRoot() give the same view.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class ActivityDeviveBlueBinding {
  private final ConstraintLayout rootView;

  public final TextView buttonTextView;

  public final ConstraintLayout main;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final RippleView rippleView;

  public final SwitchCompat selectAllButton;

  public final LinearLayout selectLinearLayout;

  public final StatefulLayout statefulLayout;

  public final View statusBar;

  public final TitleBar titleBar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ActivityDeviveBlueBinding(ConstraintLayout rootView,
      TextView buttonTextView, ConstraintLayout main,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      RippleView rippleView, SwitchCompat selectAllButton,
      LinearLayout selectLinearLayout, StatefulLayout statefulLayout,
      View statusBar, TitleBar titleBar) {
    this.rootView = rootView;
    this.buttonTextView = buttonTextView;
    this.main = main;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rippleView = rippleView;
    this.selectAllButton = selectAllButton;
    this.selectLinearLayout = selectLinearLayout;
    this.statefulLayout = statefulLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDeviveBlueBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no layout params from a parent
    // and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static ActivityDeviveBlueBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A parent, when given, only shapes the root's layout
    // params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_devive_blue, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeviveBlueBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.buttonTextView;
      TextView buttonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTextView == null) {
        break missingId;
      }

      // main comes from a cast of the root rather than a lookup, so although it sits between
      // buttonTextView and recyclerView in the order, it can never be reported missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = (RippleView) ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      // The cast here throws ClassCastException if a different widget type is under this id; the
      // null check does not catch that case.
      SwitchCompat selectAllButton = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.selectLinearLayout;
      LinearLayout selectLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectLinearLayout == null) {
        break missingId;
      }

      id = R.id.statefulLayout;
      StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Plain View with no cast, so any view type under this id is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups pass. If selectAllButton alone were absent, control
      // would leave at its check with id = R.id.selectAllButton and never get here.
      return new ActivityDeviveBlueBinding((ConstraintLayout) rootView, buttonTextView, main,
          recyclerView, refreshLayout, rippleView, selectAllButton, selectLinearLayout,
          statefulLayout, statusBar, titleBar);
    }
    // id is the first child found missing in lookup order. The message carries its full resource
    // name, e.g. "com.ralrevo.app:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
