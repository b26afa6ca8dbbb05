/*
 * Inflates the fragment_message layout and holds typed references to ten of its child views plus
 * the ConstraintLayout root. Both inflate overloads end in bind, which looks up each id below the
 * root in a fixed order. If every id is found, bind builds the binding through the private
 * constructor; otherwise it throws, naming the first id it could not find. The fields are final
 * and assigned once, so a binding always points at the views of the one hierarchy it was bound to.
 */
package com.ralrevo.app.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentMessageBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind obtains it by casting the
   * view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatefulLayout statefulLayout;

  /**
   * Declared as a plain View, so callers get no widget-specific methods from it and must cast if
   * they need any.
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

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is null. Two
   * LinearLayout and two TextView parameters share types, so a swap in the call from bind would
   * compile but bind the wrong views.
   */
  private FragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLinearLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull StatefulLayout statefulLayout,
      @NonNull View statusBar, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout tabLinearLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvMarkAllRead, @NonNull TextView tvMarkRead) {
    this.rootView = rootView;
    this.buttonsLinearLayout = buttonsLinearLayout;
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
    // Returns the very view that bind received, not a fresh inflation.
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root itself rather than the
    // parent, and the parent only supplies layout params. Attaching is done by hand on the next
    // line, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the binding is built from the same root whether or not it
    // was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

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

      id = R.id.statefulLayout;
      StatefulLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Typed as plain View, so any widget class may carry the statusBar id in the layout.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLinearLayout;
      LinearLayout tabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMarkAllRead;
      TextView tvMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAllRead == null) {
        break missingId;
      }

      id = R.id.tvMarkRead;
      TextView tvMarkRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkRead == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, even after all ten lookups succeeded.
      return new FragmentMessageBinding((ConstraintLayout) rootView, buttonsLinearLayout,
          recyclerView, refreshLayout, statefulLayout, statusBar, tabLayout, tabLinearLayout,
          titleBar, tvMarkAllRead, tvMarkRead);
    }
    // Reached only through a break, so id holds the last id assigned, which is the first one found
    // missing; getResourceName turns that number into the full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
