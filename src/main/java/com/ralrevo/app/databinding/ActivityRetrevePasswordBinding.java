/*
 * Binds the views of the activity_retreve_password layout under a ConstraintLayout root: email,
 * password and verification-code inputs, a send-code button, a save action made of a RippleView
 * and a TextView, a logo and a title bar. The two inflate methods create the tree from the layout
 * and pass its root to bind. bind resolves each required child by id and either returns a filled,
 * immutable instance or throws a NullPointerException naming the first id it could not find.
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
 * Holds only final view references, so one instance stays tied to a single inflated tree for its
 * whole life.
 */
public final class ActivityRetrevePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText emailEditText;

  @NonNull
  public final LinearLayout inputLinearLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PasswordEditText passwordEditText;

  @NonNull
  public final RippleView saveRippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final ShadowButton sendVerifyCodeButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ClearEditText verifyCodeEditText;

  /**
   * Private, so inflate and bind are the only entry points, and every field is known to be
   * non-null once the object is built.
   */
  private ActivityRetrevePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText emailEditText, @NonNull LinearLayout inputLinearLayout,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayout main,
      @NonNull PasswordEditText passwordEditText, @NonNull RippleView saveRippleView,
      @NonNull TextView saveTextView, @NonNull ShadowButton sendVerifyCodeButton,
      @NonNull View statusBar, @NonNull TitleBar titleBar,
      @NonNull ClearEditText verifyCodeEditText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.inputLinearLayout = inputLinearLayout;
    this.logoImageView = logoImageView;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.saveRippleView = saveRippleView;
    this.saveTextView = saveTextView;
    this.sendVerifyCodeButton = sendVerifyCodeButton;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.verifyCodeEditText = verifyCodeEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent layout params are applied and nothing
   * is attached.
   */
  @NonNull
  public static ActivityRetrevePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing attachToParent true must also pass a parent; a null parent there throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityRetrevePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root and only borrows parent
    // for layout params, which is what bind needs; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_retreve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; lookups run in the alphabetical order of the field names,
   * so that order decides which id is reported when several are absent.
   */
  @NonNull
  public static ActivityRetrevePasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break jumps to the error path with id still set to the failing lookup; the block cannot
    // end normally, because its last statement returns.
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

      // The root itself serves as main, so this step never reports a missing view; a root that is
      // not a ConstraintLayout throws ClassCastException here, with id still at
      // R.id.logoImageView.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.passwordEditText;
      PasswordEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.saveRippleView;
      RippleView saveRippleView = ViewBindings.findChildViewById(rootView, id);
      if (saveRippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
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

      id = R.id.verifyCodeEditText;
      ClearEditText verifyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded.
      return new ActivityRetrevePasswordBinding((ConstraintLayout) rootView, emailEditText,
          inputLinearLayout, logoImageView, main, passwordEditText, saveRippleView, saveTextView,
          sendVerifyCodeButton, statusBar, titleBar, verifyCodeEditText);
    }
    // Turns the numeric id into its resource name, ending in ":id/<entry>", for example
    // ":id/verifyCodeEditText" when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
