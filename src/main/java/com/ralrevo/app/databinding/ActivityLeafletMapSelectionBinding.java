/*
 * Binds a map-selection layout that holds an android WebView. inflate builds the view tree, and
 * bind fetches the web view, status bar and title bar by id from below a ConstraintLayout root,
 * which is also kept as main. The fields are final and set once by the private constructor. The
 * first of the three not found makes bind throw a NullPointerException naming its id.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityLeafletMapSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final WebView myWebView;

  /**
   * Plain View type, so only View methods are available without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivityLeafletMapSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull WebView myWebView, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.myWebView = myWebView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeafletMapSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeafletMapSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the inflated root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_leaflet_map_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeafletMapSelectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it on the missing view's id.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException before any
      // lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.myWebView;
      // Looks only below rootView; a null stops the remaining lookups.
      WebView myWebView = ViewBindings.findChildViewById(rootView, R.id.myWebView);
      if (myWebView == null) {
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

      return new ActivityLeafletMapSelectionBinding((ConstraintLayout) rootView, main, myWebView,
          statusBar, titleBar);
    }
    // e.g. com.ralrevo.app:id/myWebView when the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
