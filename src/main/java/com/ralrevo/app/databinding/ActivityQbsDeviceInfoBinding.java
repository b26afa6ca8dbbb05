/*
 * Binds the activity_qbs_device_info layout, a ConstraintLayout root with ten required
 * descendants: four text views, a FlexboxLayout, a RecyclerView, a SmartRefreshLayout, a
 * StatefulLayout, a status bar view and a TitleBar. inflate builds the tree, and bind searches for
 * each descendant by ID in field-name order, failing on the first absent one, then stores them
 * with the root in final fields. Searches cover the whole subtree, so a view nested inside
 * refreshLayout or statefulLayout is still found directly from the root.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class ActivityQbsDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView armTextView;

  @NonNull
  public final FlexboxLayout baseInfoFlexboxLayout;

  @NonNull
  public final TextView dspmTextView;

  @NonNull
  public final TextView dspsTextView;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Found by ID only; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * SmartRefreshLayout comes from the SmartRefreshLayout library; it is required like the rest, so
   * a layout without it fails in bind even if the list is present.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView snTextView;

  /**
   * StatefulLayout is an XUI widget; bind only requires that its ID exists.
   */
  @NonNull
  public final StatefulLayout statefulLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Twelve parameters, four of them TextView; the order matches field-name order, so swapping two
   * text views would compile and bind the wrong fields.
   */
  private ActivityQbsDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView armTextView, @NonNull FlexboxLayout baseInfoFlexboxLayout,
      @NonNull TextView dspmTextView, @NonNull TextView dspsTextView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView snTextView,
      @NonNull StatefulLayout statefulLayout, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.armTextView = armTextView;
    this.baseInfoFlexboxLayout = baseInfoFlexboxLayout;
    this.dspmTextView = dspmTextView;
    this.dspsTextView = dspsTextView;
    this.main = main;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.snTextView = snTextView;
    this.statefulLayout = statefulLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQbsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQbsDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for LayoutParams but never attached by the inflater;
    // addView below does that on request.
    View root = inflater.inflate(R.layout.activity_qbs_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQbsDeviceInfoBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // armTextView is first in the search order, so it is the one reported whenever it is
      // missing, whatever else is absent.
      id = R.id.armTextView;
      TextView armTextView = ViewBindings.findChildViewById(rootView, id);
      if (armTextView == null) {
        break missingId;
      }

      id = R.id.baseInfoFlexboxLayout;
      FlexboxLayout baseInfoFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.dspmTextView;
      TextView dspmTextView = ViewBindings.findChildViewById(rootView, id);
      if (dspmTextView == null) {
        break missingId;
      }

      id = R.id.dspsTextView;
      TextView dspsTextView = ViewBindings.findChildViewById(rootView, id);
      if (dspsTextView == null) {
        break missingId;
      }

      // Cast after four searches, so a root that is not a ConstraintLayout shows up as
      // ClassCastException only once armTextView through dspsTextView are found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.snTextView;
      TextView snTextView = ViewBindings.findChildViewById(rootView, id);
      if (snTextView == null) {
        break missingId;
      }

      // Example: if only statefulLayout is missing, the seven searches before it succeed, id
      // becomes R.id.statefulLayout, and the message ends "id/statefulLayout"; statusBar and
      // titleBar are never searched.
      id = R.id.statefulLayout;
      StatefulLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView and main receive the same root, so getRoot() returns the view also held in main.
      return new ActivityQbsDeviceInfoBinding((ConstraintLayout) rootView, armTextView,
          baseInfoFlexboxLayout, dspmTextView, dspsTextView, main, recyclerView, refreshLayout,
          snTextView, statefulLayout, statusBar, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
