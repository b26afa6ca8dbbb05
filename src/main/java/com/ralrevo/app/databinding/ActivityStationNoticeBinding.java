/*
 * Ties the activity_station_notice layout to typed final fields, so callers reach its views
 * without looking them up by id themselves. Either inflate overload inflates the layout and passes
 * the root to bind. bind finds each required child by id in a fixed order and builds the instance
 * through the private constructor. The first child that cannot be found stops the build with a
 * NullPointerException naming that id. Once built, the object only holds these view references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field is set
 * once there.
 */
public final class ActivityStationNoticeBinding implements ViewBinding {
  /**
   * Same object as main, because bind uses the root itself for main instead of looking up a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatefulLayout statefulLayout;

  /**
   * Left as a plain View because bind applies no cast to it, so any view carrying the statusBar id
   * is accepted.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabLinearLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMarkAllRead;

  @NonNull
  public final TextView tvMarkRead;

  private ActivityStationNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StatefulLayout statefulLayout, @NonNull View statusBar, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout tabLinearLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvMarkAllRead, @NonNull TextView tvMarkRead) {
    this.rootView = rootView;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.main = main;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.tabLinearLayout = tabLinearLayout;
    this.titleBar = titleBar;
    this.tvMarkAllRead = tvMarkAllRead;
    this.tvMarkRead = tvMarkRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout params,
    // and addView does the attaching. With attachToParent true, parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_station_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this block to the throw below, and reaching the return means
    // every view was found. Lookups run in the written order, so if tabLayout and tvMarkRead are
    // both absent, the message names tabLayout.
    missingId: {
      id = R.id.buttonsLinearLayout;
      // findChildViewById searches the root's descendants. A view found under this id but of
      // another class fails the cast with ClassCastException, not with the message below.
      LinearLayout buttonsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      // No lookup happens here. A root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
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

      id = R.id.statefulLayout;
      StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLinearLayout;
      LinearLayout tabLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMarkAllRead;
      TextView tvMarkAllRead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllRead == null) {
        break missingId;
      }

      id = R.id.tvMarkRead;
      TextView tvMarkRead = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkRead == null) {
        break missingId;
      }

      return new ActivityStationNoticeBinding((ConstraintLayout) rootView, buttonsLinearLayout,
          main, recyclerView, refreshLayout, statefulLayout, statusBar, tabLayout, tabLinearLayout,
          titleBar, tvMarkAllRead, tvMarkRead);
    }
    // getResourceName gives the full name, so the message reads like "Missing required view with
    // ID: <package>:id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers of bind or inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
