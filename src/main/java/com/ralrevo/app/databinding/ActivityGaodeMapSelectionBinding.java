/*
 * Binds a map-selection layout whose root must be a ConstraintLayout. inflate builds the tree, and
 * bind fetches the MyWebView, status bar and title bar by id, keeping the root as both rootView
 * and main. If any of the three is missing, bind throws a NullPointerException naming the first
 * one absent in lookup order, and no binding is created.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.ralrevo.app.view.MyWebView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityGaodeMapSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MyWebView myWebview;

  /**
   * Plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivityGaodeMapSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull MyWebView myWebview, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.myWebview = myWebview;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGaodeMapSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGaodeMapSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root itself is returned. attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_gaode_map_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGaodeMapSelectionBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the throw below can name the one that failed.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.myWebview;
      MyWebView myWebview = ViewBindings.findChildViewById(rootView, R.id.myWebview);
      if (myWebview == null) {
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

      return new ActivityGaodeMapSelectionBinding((ConstraintLayout) rootView, main, myWebview,
          statusBar, titleBar);
    }
    // e.g. com.ralrevo.app:id/myWebview when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
