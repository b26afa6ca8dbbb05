/*
 * Binds the feedback layout to typed fields. inflate creates the view tree, and bind fills six
 * fields from it: five views found by id among the root's descendants, and main taken from the
 * root itself. Each field is final and non-null once bind returns. If a lookup returns null, bind
 * throws a NullPointerException for that id instead of returning.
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
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Holds the same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiLineEditText feedbackMultiLineEditText;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RippleView saveRippleView;

  @NonNull
  public final TextView saveTextView;

  /**
   * Plain View type, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this, and only after all five lookups succeed.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiLineEditText feedbackMultiLineEditText, @NonNull ConstraintLayout main,
      @NonNull RippleView saveRippleView, @NonNull TextView saveTextView, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.feedbackMultiLineEditText = feedbackMultiLineEditText;
    this.main = main;
    this.saveRippleView = saveRippleView;
    this.saveTextView = saveTextView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns root itself, and parent, if given, only shapes its
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the throw reads after a break.
    int id;
    missingId: {
      id = R.id.feedbackMultiLineEditText;
      // The edit text is looked up before the root cast, so its absence is reported even if the
      // root type is also wrong.
      MultiLineEditText feedbackMultiLineEditText = ViewBindings.findChildViewById(rootView, R.id.feedbackMultiLineEditText);
      if (feedbackMultiLineEditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.saveRippleView;
      RippleView saveRippleView = ViewBindings.findChildViewById(rootView, R.id.saveRippleView);
      if (saveRippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, R.id.saveTextView);
      if (saveTextView == null) {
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

      // Second cast of the same root, already checked above, so it cannot fail.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, feedbackMultiLineEditText,
          main, saveRippleView, saveTextView, statusBar, titleBar);
    }
    // Converts the id to package:id/entry form, e.g. com.ralrevo.app:id/saveRippleView, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
