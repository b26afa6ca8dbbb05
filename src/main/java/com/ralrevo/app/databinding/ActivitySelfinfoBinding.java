/*
 * Gives typed, non-null access to the views of the activity_selfinfo layout: eight SuperTextView
 * fields plus a ripple view, a save text view, a status bar view and a title bar. Both inflate
 * overloads build a root view and hand it to bind. bind finds each child by id and constructs the
 * binding only if all twelve lookups succeed; otherwise it throws, naming the first missing view.
 * Callers use getRoot, the same ConstraintLayout as main, as the screen content and then read the
 * public fields directly.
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
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivitySelfinfoBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as main because bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView addressTextView;

  @NonNull
  public final SuperTextView companyTextView;

  @NonNull
  public final SuperTextView emailTextView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SuperTextView msgEmailTextView;

  @NonNull
  public final SuperTextView nameTextView;

  @NonNull
  public final SuperTextView postcodeTextView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final SuperTextView surnameTextView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SuperTextView usernameTextView;

  private ActivitySelfinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView addressTextView, @NonNull SuperTextView companyTextView,
      @NonNull SuperTextView emailTextView, @NonNull ConstraintLayout main,
      @NonNull SuperTextView msgEmailTextView, @NonNull SuperTextView nameTextView,
      @NonNull SuperTextView postcodeTextView, @NonNull RippleView rippleView,
      @NonNull TextView saveTextView, @NonNull View statusBar,
      @NonNull SuperTextView surnameTextView, @NonNull TitleBar titleBar,
      @NonNull SuperTextView usernameTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.companyTextView = companyTextView;
    this.emailTextView = emailTextView;
    this.main = main;
    this.msgEmailTextView = msgEmailTextView;
    this.nameTextView = nameTextView;
    this.postcodeTextView = postcodeTextView;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.statusBar = statusBar;
    this.surnameTextView = surnameTextView;
    this.titleBar = titleBar;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the returned root has no parent until the caller sets it as
    // content or adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches; parent, if given, only
    // shapes the layout params. With attachToParent true, parent must be non-null for the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_selfinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfinfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so a break leaves id naming the view that was not
    // found. Nothing after the block runs on success, because the block ends with a return.
    missingId: {
      id = R.id.addressTextView;
      SuperTextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.companyTextView;
      SuperTextView companyTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTextView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      SuperTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      // No lookup for main: it is the root cast to ConstraintLayout, which throws
      // ClassCastException if the layout's top element has another type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.msgEmailTextView;
      SuperTextView msgEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgEmailTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      SuperTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.postcodeTextView;
      SuperTextView postcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (postcodeTextView == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.surnameTextView;
      SuperTextView surnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (surnameTextView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      SuperTextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // Only reached after all twelve views were found, so every field of the new binding is
      // non-null; the first argument and main are the same instance.
      return new ActivitySelfinfoBinding((ConstraintLayout) rootView, addressTextView,
          companyTextView, emailTextView, main, msgEmailTextView, nameTextView, postcodeTextView,
          rippleView, saveTextView, statusBar, surnameTextView, titleBar, usernameTextView);
    }
    // Resolves the failing id to its resource name. For example, if the layout lacks
    // postcodeTextView, the loop breaks with id equal to R.id.postcodeTextView, and the thrown
    // message ends with id/postcodeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
