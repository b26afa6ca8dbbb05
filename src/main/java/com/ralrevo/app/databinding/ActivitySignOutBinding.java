/*
 * Binds the activity_sign_out layout, exposing an email text view, a VerifyCodeEditText, a
 * verification text view, a ripple view, a status bar view and a TitleBar as non-null fields. Both
 * inflate overloads end in bind, which looks up the six children by id in declaration order. bind
 * returns a fully populated binding or throws NullPointerException naming the first child it could
 * not find. getRoot and main return the same root ConstraintLayout.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

public final class ActivitySignOutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object stored in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VerifyCodeEditText verifyCodeEditText;

  @NonNull
  public final TextView verifyCodeTextView;

  private ActivitySignOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailTextView, @NonNull ConstraintLayout main,
      @NonNull RippleView rippleView, @NonNull View statusBar, @NonNull TitleBar titleBar,
      @NonNull VerifyCodeEditText verifyCodeEditText, @NonNull TextView verifyCodeTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.main = main;
    this.rippleView = rippleView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.verifyCodeEditText = verifyCodeEditText;
    this.verifyCodeTextView = verifyCodeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does so only when asked, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_sign_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignOutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup and skips the return, so the code after the block can
    // name that view.
    missingId: {
      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      // main needs no lookup: it is the root cast to ConstraintLayout, which throws
      // ClassCastException if the root has another type, though only after emailTextView was
      // found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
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

      id = R.id.verifyCodeEditText;
      VerifyCodeEditText verifyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.verifyCodeTextView;
      TextView verifyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTextView == null) {
        break missingId;
      }

      // Every lookup succeeded, so no field is null; the cast root and main refer to one instance.
      return new ActivitySignOutBinding((ConstraintLayout) rootView, emailTextView, main,
          rippleView, statusBar, titleBar, verifyCodeEditText, verifyCodeTextView);
    }
    // For example, a layout without verifyCodeEditText leaves id equal to R.id.verifyCodeEditText,
    // and the message ends with id/verifyCodeEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
