/*
 * Binds the views of the activity_regedit layout to typed fields, so callers reach the email,
 * username, password and verification-code inputs, the send-code button, the ripple-wrapped text
 * and the title bar without looking up ids themselves. The inflate methods build the view tree
 * from the layout, optionally attach it, and hand the root to bind. bind finds each required child
 * by id, casts the root to ConstraintLayout, and either returns a fully filled instance or throws
 * an exception naming the first id it could not find. An instance holds nothing beyond these final
 * references.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

/**
 * Every field is final and set once in the private constructor, so inflate and bind are the only
 * ways to get an instance.
 */
public final class ActivityRegeditBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; it is the same object as main, because
   * bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText emailEditText;

  @NonNull
  public final LinearLayout inputLinearLayout;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Points at the root view itself rather than at a child found by id, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PasswordEditText passwordEditText;

  @NonNull
  public final RippleView regeditRippleView;

  @NonNull
  public final TextView regeditTextView;

  @NonNull
  public final ShadowButton sendVerifyCodeButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ClearEditText usernameEditText;

  @NonNull
  public final ClearEditText verifyCodeEditText;

  private ActivityRegeditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText emailEditText, @NonNull LinearLayout inputLinearLayout,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayout main,
      @NonNull PasswordEditText passwordEditText, @NonNull RippleView regeditRippleView,
      @NonNull TextView regeditTextView, @NonNull ShadowButton sendVerifyCodeButton,
      @NonNull View statusBar, @NonNull TitleBar titleBar, @NonNull ClearEditText usernameEditText,
      @NonNull ClearEditText verifyCodeEditText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.inputLinearLayout = inputLinearLayout;
    this.logoImageView = logoImageView;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.regeditRippleView = regeditRippleView;
    this.regeditTextView = regeditTextView;
    this.sendVerifyCodeButton = sendVerifyCodeButton;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.usernameEditText = usernameEditText;
    this.verifyCodeEditText = verifyCodeEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static ActivityRegeditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityRegeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater derive the root's layout params
    // from parent without adding the root to it, so the call returns the layout's own root for
    // bind rather than parent; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_regedit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from activity_regedit; the root must be a ConstraintLayout,
   * or the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityRegeditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below while id
    // still holds the failing id; reaching the return means all eleven lookups succeeded.
    missingId: {
      id = R.id.emailEditText;
      ClearEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.inputLinearLayout;
      LinearLayout inputLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLinearLayout == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // main needs no lookup because it is the root; lookups run in the alphabetical order of the
      // field names, which decides which id is reported when several are missing.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.passwordEditText;
      PasswordEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.regeditRippleView;
      RippleView regeditRippleView = ViewBindings.findChildViewById(rootView, id);
      if (regeditRippleView == null) {
        break missingId;
      }

      id = R.id.regeditTextView;
      TextView regeditTextView = ViewBindings.findChildViewById(rootView, id);
      if (regeditTextView == null) {
        break missingId;
      }

      id = R.id.sendVerifyCodeButton;
      ShadowButton sendVerifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyCodeButton == null) {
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

      id = R.id.usernameEditText;
      ClearEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.verifyCodeEditText;
      ClearEditText verifyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      return new ActivityRegeditBinding((ConstraintLayout) rootView, emailEditText,
          inputLinearLayout, logoImageView, main, passwordEditText, regeditRippleView,
          regeditTextView, sendVerifyCodeButton, statusBar, titleBar, usernameEditText,
          verifyCodeEditText);
    }
    // getResourceName gives the full package:type/entry form, so an absent title bar yields a
    // message ending in ":id/titleBar".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown because the failure is a required view that resolved to null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
