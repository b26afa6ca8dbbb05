/*
 * Builds and holds the views of R.layout.activity_login. inflate creates the layout and passes its
 * root to bind. bind checks, one by one, that sixteen child views exist under that root, casts the
 * root itself, and passes all of them to the private constructor. Callers use getRoot as the
 * screen's content and reach the input fields, buttons, images and title bar through the public
 * final fields. If any lookup returns null, bind stops at that id and throws.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.edittext.ClearEditText;
import com.xuexiang.xui.widget.edittext.PasswordEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout buttonGroupFlexBoxLayout;

  @NonNull
  public final ImageView googleImageView;

  @NonNull
  public final LinearLayout inputLinearLayout;

  @NonNull
  public final ShadowButton loginDemoTextView;

  @NonNull
  public final RippleView loginRippleView;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Same object as rootView and the value getRoot returns. It is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final PasswordEditText passwordEditText;

  @NonNull
  public final ShadowButton regeditNowButton;

  @NonNull
  public final CheckBox rememberButton;

  @NonNull
  public final ShadowButton retrievePasswordButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ClearEditText usernameEditText;

  @NonNull
  public final TextView welcomeTextView;

  @NonNull
  public final ShadowButton wifiSetButton;

  /**
   * Four parameters are ShadowButton and two are ImageView, so the compiler cannot catch two of
   * them swapped. The call in bind must keep this exact order.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout buttonGroupFlexBoxLayout, @NonNull ImageView googleImageView,
      @NonNull LinearLayout inputLinearLayout, @NonNull ShadowButton loginDemoTextView,
      @NonNull RippleView loginRippleView, @NonNull TextView loginTextView,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayout main,
      @NonNull PasswordEditText passwordEditText, @NonNull ShadowButton regeditNowButton,
      @NonNull CheckBox rememberButton, @NonNull ShadowButton retrievePasswordButton,
      @NonNull View statusBar, @NonNull TitleBar titleBar, @NonNull ClearEditText usernameEditText,
      @NonNull TextView welcomeTextView, @NonNull ShadowButton wifiSetButton) {
    this.rootView = rootView;
    this.buttonGroupFlexBoxLayout = buttonGroupFlexBoxLayout;
    this.googleImageView = googleImageView;
    this.inputLinearLayout = inputLinearLayout;
    this.loginDemoTextView = loginDemoTextView;
    this.loginRippleView = loginRippleView;
    this.loginTextView = loginTextView;
    this.logoImageView = logoImageView;
    this.main = main;
    this.passwordEditText = passwordEditText;
    this.regeditNowButton = regeditNowButton;
    this.rememberButton = rememberButton;
    this.retrievePasswordButton = retrievePasswordButton;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.usernameEditText = usernameEditText;
    this.welcomeTextView = welcomeTextView;
    this.wifiSetButton = wifiSetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attachment. That way inflate returns the
    // layout's root rather than parent, and bind gets the right view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws at addView, so a caller asking for attachment must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow the field order. With both buttonGroupFlexBoxLayout and wifiSetButton
      // missing, the message names buttonGroupFlexBoxLayout, because the first null ends the
      // search.
      id = R.id.buttonGroupFlexBoxLayout;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException here instead of yielding null.
      FlexboxLayout buttonGroupFlexBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupFlexBoxLayout == null) {
        break missingId;
      }

      id = R.id.googleImageView;
      ImageView googleImageView = ViewBindings.findChildViewById(rootView, id);
      if (googleImageView == null) {
        break missingId;
      }

      id = R.id.inputLinearLayout;
      LinearLayout inputLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLinearLayout == null) {
        break missingId;
      }

      id = R.id.loginDemoTextView;
      ShadowButton loginDemoTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginDemoTextView == null) {
        break missingId;
      }

      id = R.id.loginRippleView;
      RippleView loginRippleView = ViewBindings.findChildViewById(rootView, id);
      if (loginRippleView == null) {
        break missingId;
      }

      id = R.id.loginTextView;
      TextView loginTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // The root cast sits midway through the lookups. A root that is not a ConstraintLayout
      // passes the first seven lookups and only then throws ClassCastException, never the
      // missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.passwordEditText;
      PasswordEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.regeditNowButton;
      ShadowButton regeditNowButton = ViewBindings.findChildViewById(rootView, id);
      if (regeditNowButton == null) {
        break missingId;
      }

      id = R.id.rememberButton;
      // Declared as CheckBox, so the layout's view under this id must be a CheckBox or a subclass
      // of it.
      CheckBox rememberButton = ViewBindings.findChildViewById(rootView, id);
      if (rememberButton == null) {
        break missingId;
      }

      id = R.id.retrievePasswordButton;
      ShadowButton retrievePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (retrievePasswordButton == null) {
        break missingId;
      }

      // The layout id is statusBar while the field is statusBar. Renaming the id in the layout
      // means changing this reference too.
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

      id = R.id.welcomeTextView;
      TextView welcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTextView == null) {
        break missingId;
      }

      id = R.id.wifiSetButton;
      ShadowButton wifiSetButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSetButton == null) {
        break missingId;
      }

      // rootView is cast again and passed as both rootView and main, so the two fields hold one
      // object.
      return new ActivityLoginBinding((ConstraintLayout) rootView, buttonGroupFlexBoxLayout,
          googleImageView, inputLinearLayout, loginDemoTextView, loginRippleView, loginTextView,
          logoImageView, main, passwordEditText, regeditNowButton, rememberButton,
          retrievePasswordButton, statusBar, titleBar, usernameEditText, welcomeTextView,
          wifiSetButton);
    }
    // Turns the id that broke the search into its full resource name for the message. This only
    // runs when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type callers see for a layout that lacks any required id. The
    // message holds the resolved name, not the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
