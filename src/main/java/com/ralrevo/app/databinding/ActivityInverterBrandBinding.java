/*
 * Binds the inverter-brand layout to typed fields. inflate builds the view tree, then bind takes
 * the ConstraintLayout root as main and looks up a RecyclerView, a ScrollView, a status bar and a
 * title bar by id. All five public fields are final and non-null on return. A missing view stops
 * bind with a NullPointerException naming the first absent id. A root of another type fails the
 * cast with ClassCastException before any lookup.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityInverterBrandBinding implements ViewBinding {
  /**
   * Same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Plain View type; only View methods are available without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; only bind builds instances.
   */
  private ActivityInverterBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollview, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.recyclerView = recyclerView;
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
  public static ActivityInverterBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInverterBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root, not parent, is returned. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inverter_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInverterBrandBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      // Lookups run in a fixed order and stop at the first null, leaving later views unchecked.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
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

      return new ActivityInverterBrandBinding((ConstraintLayout) rootView, main, recyclerView,
          scrollview, statusBar, titleBar);
    }
    // e.g. com.ralrevo.app:id/recyclerView when the list is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
