/*
 * Binds the edit-inverter layout to typed fields: inflate turns the layout resource into a view
 * tree, and bind finds ten required descendants by id and stores them with the root in one object
 * whose fields never change. Callers can use either inflate path, or call bind on a view they
 * already inflated. Both paths end in bind, which is the only place an instance is made. The root
 * must be a ConstraintLayout and is kept twice, as rootView and as main. A missing descendant
 * stops binding with a NullPointerException naming the first absent id.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityEditInverterBinding implements ViewBinding {
  /**
   * Holds the same object as main and is read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView labelTV;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SuperTextView manufacturerTV;

  @NonNull
  public final SuperTextView modelTV;

  @NonNull
  public final SuperTextView parentIdTV;

  @NonNull
  public final SuperTextView powerTV;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the only way to build one; each argument is stored as given and, the
   * fields being final, never reassigned.
   */
  private ActivityEditInverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView labelTV, @NonNull ConstraintLayout main,
      @NonNull SuperTextView manufacturerTV, @NonNull SuperTextView modelTV,
      @NonNull SuperTextView parentIdTV, @NonNull SuperTextView powerTV,
      @NonNull RippleView rippleView, @NonNull TextView saveTextView,
      @NonNull ScrollView scrollview, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.labelTV = labelTV;
    this.main = main;
    this.manufacturerTV = manufacturerTV;
    this.modelTV = modelTV;
    this.parentIdTV = parentIdTV;
    this.powerTV = powerTV;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.scrollview = scrollview;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInverterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no layout params from a
    // parent and is left detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself; with true it would return
    // parent. Attaching is done by hand below instead. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_edit_inverter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing the exception comes with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditInverterBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it names the view that was not
    // found.
    int id;
    // Labelled block: a failed lookup breaks out to the throw below, and the block ends in a
    // return, so success never reaches the throw.
    missingId: {
      id = R.id.labelTV;
      // Searches only below rootView. The lookups run in this fixed order and stop at the first
      // null, so later views go unchecked once one is missing.
      SuperTextView labelTV = ViewBindings.findChildViewById(rootView, R.id.labelTV);
      if (labelTV == null) {
        break missingId;
      }

      // main is the root itself, not a looked-up child, and the cast throws ClassCastException if
      // the root is another type. labelTV is checked before this cast, so a missing labelTV is
      // reported even when the root type is also wrong.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.manufacturerTV;
      SuperTextView manufacturerTV = ViewBindings.findChildViewById(rootView, R.id.manufacturerTV);
      if (manufacturerTV == null) {
        break missingId;
      }

      id = R.id.modelTV;
      SuperTextView modelTV = ViewBindings.findChildViewById(rootView, R.id.modelTV);
      if (modelTV == null) {
        break missingId;
      }

      id = R.id.parentIdTV;
      SuperTextView parentIdTV = ViewBindings.findChildViewById(rootView, R.id.parentIdTV);
      if (parentIdTV == null) {
        break missingId;
      }

      id = R.id.powerTV;
      SuperTextView powerTV = ViewBindings.findChildViewById(rootView, R.id.powerTV);
      if (powerTV == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, R.id.rippleView);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, R.id.saveTextView);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, R.id.scrollview);
      if (scrollview == null) {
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

      // This second cast of the root already passed for main, so it cannot fail here.
      return new ActivityEditInverterBinding((ConstraintLayout) rootView, labelTV, main,
          manufacturerTV, modelTV, parentIdTV, powerTV, rippleView, saveTextView, scrollview,
          statusBar, titleBar);
    }
    // Builds a readable message from the numeric id, in the form package:id/entry, e.g.
    // com.ralrevo.app:id/parentIdTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
