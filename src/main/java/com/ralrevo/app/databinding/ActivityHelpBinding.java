/*
 * Binds the help layout to typed fields. inflate builds the view tree, and bind picks out two
 * ShadowButtons, a status bar and a title bar by id from below a ConstraintLayout root. The root
 * is stored twice, as rootView and main, and every field is final. The ids are checked in the
 * order pdfButton, statusBar, titleBar, videoButton. The first one not found makes bind throw a
 * NullPointerException instead of returning.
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
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class ActivityHelpBinding implements ViewBinding {
  /**
   * Same object as main; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ShadowButton pdfButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShadowButton videoButton;

  /**
   * Private; reached only from bind once all four lookups succeed.
   */
  private ActivityHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull ShadowButton pdfButton, @NonNull View statusBar, @NonNull TitleBar titleBar,
      @NonNull ShadowButton videoButton) {
    this.rootView = rootView;
    this.main = main;
    this.pdfButton = pdfButton;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.videoButton = videoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the return value is the inflated root. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a ConstraintLayout throws ClassCastException
      // first.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.pdfButton;
      // Searches below rootView only; the first null ends the block and skips the rest.
      ShadowButton pdfButton = ViewBindings.findChildViewById(rootView, R.id.pdfButton);
      if (pdfButton == null) {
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

      id = R.id.videoButton;
      ShadowButton videoButton = ViewBindings.findChildViewById(rootView, R.id.videoButton);
      if (videoButton == null) {
        break missingId;
      }

      return new ActivityHelpBinding((ConstraintLayout) rootView, main, pdfButton, statusBar,
          titleBar, videoButton);
    }
    // Resource name of the missing view, e.g. com.ralrevo.app:id/videoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
