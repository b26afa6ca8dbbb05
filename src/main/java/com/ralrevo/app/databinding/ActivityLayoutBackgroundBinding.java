/*
 * Binds the layout-background layout to typed fields. inflate builds the tree from the layout
 * resource and passes it to bind. bind finds the two delete-background views, a RecyclerView, a
 * status bar and a title bar by id, and takes the ConstraintLayout root itself as main. Once bind
 * returns, all six public fields are final and non-null; otherwise it throws. The exception names
 * the first id not found, in lookup order.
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

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;

public final class ActivityLayoutBackgroundBinding implements ViewBinding {
  /**
   * Same object as main; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RippleView deleteBackgroundRippleView;

  @NonNull
  public final TextView deleteBackgroundTextView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind calls it only after every lookup succeeds.
   */
  private ActivityLayoutBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull RippleView deleteBackgroundRippleView,
      @NonNull TextView deleteBackgroundTextView, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerView, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.deleteBackgroundRippleView = deleteBackgroundRippleView;
    this.deleteBackgroundTextView = deleteBackgroundTextView;
    this.main = main;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated root is the return value. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_layout_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutBackgroundBinding bind(@NonNull View rootView) {
    // Records the id under search so the throw after a break can name it.
    int id;
    missingId: {
      id = R.id.deleteBackgroundRippleView;
      // Both delete views are looked up before the root cast, so either one missing is reported as
      // a NullPointerException even when the root is not a ConstraintLayout.
      RippleView deleteBackgroundRippleView = ViewBindings.findChildViewById(rootView, R.id.deleteBackgroundRippleView);
      if (deleteBackgroundRippleView == null) {
        break missingId;
      }

      id = R.id.deleteBackgroundTextView;
      TextView deleteBackgroundTextView = ViewBindings.findChildViewById(rootView, R.id.deleteBackgroundTextView);
      if (deleteBackgroundTextView == null) {
        break missingId;
      }

      // Throws ClassCastException for any other root type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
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

      // Repeats the cast done for main, so it cannot fail here.
      return new ActivityLayoutBackgroundBinding((ConstraintLayout) rootView,
          deleteBackgroundRippleView, deleteBackgroundTextView, main, recyclerView, statusBar,
          titleBar);
    }
    // Package-qualified name such as com.ralrevo.app:id/deleteBackgroundTextView, used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
