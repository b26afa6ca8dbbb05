/*
 * Wraps the activity_share_app layout so the screen can reach its image view, the linear layout
 * around it, a status bar view and a TitleBar as non-null fields. The inflate overloads produce
 * the view tree, and bind checks each of the four child ids in turn. bind then returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityShareAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView qrcodeImageView;

  @NonNull
  public final LinearLayout qrcodeLinearLayout;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivityShareAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull ImageView qrcodeImageView,
      @NonNull LinearLayout qrcodeLinearLayout, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.qrcodeImageView = qrcodeImageView;
    this.qrcodeLinearLayout = qrcodeLinearLayout;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root is placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, only when asked, and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_share_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first here, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is looked up. id is still unassigned at this point,
      // which the compiler accepts because every break follows an assignment to id.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.qrcodeImageView;
      ImageView qrcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImageView == null) {
        break missingId;
      }

      id = R.id.qrcodeLinearLayout;
      LinearLayout qrcodeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLinearLayout == null) {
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

      // Reached only when all four children were found; the cast root and main refer to the same
      // instance.
      return new ActivityShareAppBinding((ConstraintLayout) rootView, main, qrcodeImageView,
          qrcodeLinearLayout, statusBar, titleBar);
    }
    // For example, a missing qrcodeLinearLayout leaves id equal to R.id.qrcodeLinearLayout, and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
