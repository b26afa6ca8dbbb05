/*
 * Builds and holds the views of R.layout.activity_magnetic_ring_white_list. inflate creates the
 * layout and passes its root to bind. bind casts the root, finds the recycler, save button, status
 * bar and title bar by id in that order, and stores them in final public fields. Callers use
 * getRoot as the screen and reach those views through the fields. A missing id makes bind throw
 * and return nothing.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityMagneticRingWhiteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root in bind and not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView ringsRecyclerView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so the only route to an instance is bind, after all four lookups returned non-null
   * views.
   */
  private ActivityMagneticRingWhiteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull RecyclerView ringsRecyclerView,
      @NonNull Button saveButton, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.ringsRecyclerView = ringsRecyclerView;
    this.saveButton = saveButton;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagneticRingWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagneticRingWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root for bind.
    // Attachment, when asked for, follows separately.
    View root = inflater.inflate(R.layout.activity_magnetic_ring_white_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagneticRingWhiteListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException at once.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.ringsRecyclerView;
      RecyclerView ringsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ringsRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // Declared as Button, so the view under this id must be a Button or a subclass. Otherwise
      // the generic lookup throws ClassCastException here.
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The layout id is statusBar, not statusBar.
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

      // rootView is cast a second time and passed along with main, so getRoot and main give one
      // view.
      return new ActivityMagneticRingWhiteListBinding((ConstraintLayout) rootView, main,
          ringsRecyclerView, saveButton, statusBar, titleBar);
    }
    // The id kept from the failed step is turned into its resource name so the message shows a
    // name rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
