/*
 * Binds the activity_share_station_list layout, giving the screen non-null fields for a
 * RecyclerView inside refresh and stateful wrappers, a MaterialSearchView, a select-all switch
 * with its LinearLayout, a share text view, a ripple view, a status bar view and a TitleBar. The
 * inflate overloads create the view tree and pass it to bind. bind resolves ten child ids in
 * declaration order and builds the binding only if every one is found. A missing view stops
 * binding with a NullPointerException naming it, so code holding a binding can use any field
 * without null checks.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.searchview.MaterialSearchView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class ActivityShareStationListBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same instance here and to main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final MaterialSearchView searchView;

  @NonNull
  public final SwitchCompat selectAllButton;

  @NonNull
  public final LinearLayout selectLinearLayout;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final StatefulLayout statefulLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivityShareStationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RippleView rippleView,
      @NonNull MaterialSearchView searchView, @NonNull SwitchCompat selectAllButton,
      @NonNull LinearLayout selectLinearLayout, @NonNull TextView shareTextView,
      @NonNull StatefulLayout statefulLayout, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rippleView = rippleView;
    this.searchView = searchView;
    this.selectAllButton = selectAllButton;
    this.selectLinearLayout = selectLinearLayout;
    this.shareTextView = shareTextView;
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
  public static ActivityShareStationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot, for example as the
    // activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only contributes layout params. Attaching
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_share_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareStationListBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup sets id first, so breaking out leaves id naming the view that
    // was absent. The lookups are ordered, so only the first missing view is reported, even if
    // several are missing.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked. id is unassigned here, which the compiler
      // accepts because every break comes after an assignment.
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

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.searchView;
      MaterialSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      SwitchCompat selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.selectLinearLayout;
      LinearLayout selectLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLinearLayout == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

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

      // Reached only after all ten lookups returned views; the first argument and main are the
      // same cast root.
      return new ActivityShareStationListBinding((ConstraintLayout) rootView, main, recyclerView,
          refreshLayout, rippleView, searchView, selectAllButton, selectLinearLayout, shareTextView,
          statefulLayout, statusBar, titleBar);
    }
    // Maps the int id to its resource name. For example, if both searchView and statefulLayout
    // were missing, searchView is checked first, so id equals R.id.searchView and the message ends
    // with id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
