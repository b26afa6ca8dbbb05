/*
 * Binds the activity_scanner layout under a ConstraintLayout root, giving typed access to a
 * CameraX PreviewView, a ViewfinderView, a flashlight image view, a status bar and a title bar.
 * The inflate methods create the tree and pass its root to bind. bind resolves each child by id in
 * field-name order and returns a binding of final references, or throws a NullPointerException
 * naming the first id that was not found.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.ralrevo.app.view.ViewfinderView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityScannerBinding implements ViewBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFlashLight;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * viewFinder and viewfinderView are separate fields with separate ids, R.id.viewFinder and
   * R.id.viewfinder_view.
   */
  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Only bind calls this, after all five lookups have succeeded.
   */
  private ActivityScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFlashLight, @NonNull ConstraintLayout main,
      @NonNull View statusBar, @NonNull TitleBar titleBar, @NonNull PreviewView viewFinder,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivFlashLight = ivFlashLight;
    this.main = main;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.viewFinder = viewFinder;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root, as bind needs; parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ivFlashLight;
      AppCompatImageView ivFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (ivFlashLight == null) {
        break missingId;
      }

      // The cast leaves id at R.id.ivFlashLight. A wrong root type therefore fails with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // This is the one id here that does not match its field name, so the field name and the
      // layout id must be kept in step by hand.
      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityScannerBinding((ConstraintLayout) rootView, ivFlashLight, main, statusBar,
          titleBar, viewFinder, viewfinderView);
    }
    // Names the first failing id, for example a message ending in ":id/viewfinder_view" when that
    // is the only absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
