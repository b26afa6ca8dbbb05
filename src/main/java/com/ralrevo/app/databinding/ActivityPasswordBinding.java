/*
 * Binds the activity_password layout, whose root is a ConstraintLayout, through the same
 * inflate-then-bind flow. The layout is inflated and optionally added to a parent, then bind
 * checks four descendants by ID before building the object. The root serves as both getRoot() and
 * main.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Required like every other field, so bind throws if this ID is absent anywhere below the root.
   */
  @NonNull
  public final FrameLayout passwordFrameLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final FrameLayout verifyCodeFrameLayout;

  private ActivityPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull FrameLayout passwordFrameLayout,
      @NonNull View statusBar, @NonNull TitleBar titleBar,
      @NonNull FrameLayout verifyCodeFrameLayout) {
    this.rootView = rootView;
    this.main = main;
    this.passwordFrameLayout = passwordFrameLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.verifyCodeFrameLayout = verifyCodeFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root LayoutParams suited to that parent
    // without adding it; addView below does the adding when asked.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any search, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.passwordFrameLayout;
      FrameLayout passwordFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordFrameLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Example: if passwordFrameLayout and statusBar are found but no view has titleBar's ID, id
      // holds R.id.titleBar when the block is left, and the message ends with "id/titleBar".
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.verifyCodeFrameLayout;
      FrameLayout verifyCodeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeFrameLayout == null) {
        break missingId;
      }

      return new ActivityPasswordBinding((ConstraintLayout) rootView, main, passwordFrameLayout,
          statusBar, titleBar, verifyCodeFrameLayout);
    }
    // Resolved only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
