/*
 * Ties the activity_technical_support layout to final fields: an email button, two containers,
 * each holding an image, a title bar and a status bar view. The inflate overloads inflate the
 * layout and pass the root to bind. bind finds every child by id in a set order and builds the
 * instance through the private constructor. A missing child makes bind throw a
 * NullPointerException naming that id, so no partial binding is ever returned.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

/**
 * Only bind can create an instance, because the constructor is private, and the fields are final
 * once set.
 */
public final class ActivityTechnicalSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XUIAlphaButton emailButton;

  /**
   * Same object as rootView, because bind takes the root itself for main.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout wechatLinearLayout;

  @NonNull
  public final ImageView wechatqr;

  @NonNull
  public final LinearLayout whatsAppLinearLayout;

  @NonNull
  public final ImageView whatsappqr;

  private ActivityTechnicalSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull XUIAlphaButton emailButton, @NonNull ConstraintLayout main,
      @NonNull View statusBar, @NonNull TitleBar titleBar,
      @NonNull LinearLayout wechatLinearLayout, @NonNull ImageView wechatqr,
      @NonNull LinearLayout whatsAppLinearLayout, @NonNull ImageView whatsappqr) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.main = main;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.wechatLinearLayout = wechatLinearLayout;
    this.wechatqr = wechatqr;
    this.whatsAppLinearLayout = whatsAppLinearLayout;
    this.whatsappqr = whatsappqr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTechnicalSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTechnicalSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so addView below does it. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_technical_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTechnicalSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup jumps past the return to the throw. Order decides the report: with
    // wechatqr and whatsappqr both absent, wechatqr is named.
    missingId: {
      id = R.id.emailButton;
      // A view with this id but another class fails the cast with ClassCastException, not the
      // message below.
      XUIAlphaButton emailButton = (XUIAlphaButton) ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      // Taken from the root without a lookup, and reached only after emailButton was found. A root
      // of another type fails this cast.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wechatLinearLayout;
      LinearLayout wechatLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wechatLinearLayout == null) {
        break missingId;
      }

      id = R.id.wechatqr;
      ImageView wechatqr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wechatqr == null) {
        break missingId;
      }

      id = R.id.whatsAppLinearLayout;
      LinearLayout whatsAppLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (whatsAppLinearLayout == null) {
        break missingId;
      }

      id = R.id.whatsappqr;
      ImageView whatsappqr = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (whatsappqr == null) {
        break missingId;
      }

      return new ActivityTechnicalSupportBinding((ConstraintLayout) rootView, emailButton, main,
          statusBar, titleBar, wechatLinearLayout, wechatqr, whatsAppLinearLayout, whatsappqr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
