/*
 * Binds the activity_edit_group_honeybees layout into one object of public final fields: the root,
 * taken as main, plus eleven children found by id. inflate inflates the layout without attaching,
 * adds it to the parent when asked, and passes the root to bind. bind checks the children one at a
 * time in a fixed order. If any is absent, it stops at that one and throws a NullPointerException
 * naming it, so a binding is returned only when all eleven exist.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityEditGroupHoneybeesBinding {
  /**
   * Set by bind to the root it was given; main holds the same object.
   */
  private final ConstraintLayout rootView;

  public final ImageButton addButton;

  public final SuperTextView groupNameTV;

  public final SuperTextView inverterTV;

  public final LinearLayout linearLayout;

  public final ConstraintLayout main;

  public final RecyclerView recyclerView;

  public final RippleView rippleView;

  public final TextView saveTextView;

  public final ScrollView scrollview;

  public final View statusBar;

  public final TitleBar titleBar;

  public final FlexboxLayout titleFlexboxLayout;

  /**
   * Private and called only from bind, once every child has been found, so callers never see a
   * null field.
   */
  private ActivityEditGroupHoneybeesBinding(ConstraintLayout rootView,
      ImageButton addButton, SuperTextView groupNameTV,
      SuperTextView inverterTV, LinearLayout linearLayout,
      ConstraintLayout main, RecyclerView recyclerView,
      RippleView rippleView, TextView saveTextView,
      ScrollView scrollview, View statusBar, TitleBar titleBar,
      FlexboxLayout titleFlexboxLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.groupNameTV = groupNameTV;
    this.inverterTV = inverterTV;
    this.linearLayout = linearLayout;
    this.main = main;
    this.recyclerView = recyclerView;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.scrollview = scrollview;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.titleFlexboxLayout = titleFlexboxLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEditGroupHoneybeesBinding inflate(LayoutInflater inflater) {
    // Short form of inflate(inflater, null, false); the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityEditGroupHoneybeesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so the parent only supplies layout params
    // for the root; whether to attach is decided in the next step.
    View root = inflater.inflate(R.layout.activity_edit_group_honeybees, parent, false);
    if (attachToParent) {
      // parent must not be null on this path, or this call throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditGroupHoneybeesBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.addButton;
      // This is an ImageButton cast, so a view of another type under R.id.addButton throws
      // ClassCastException rather than the missing-view error.
      ImageButton addButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.groupNameTV;
      SuperTextView groupNameTV = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTV == null) {
        break missingId;
      }

      id = R.id.inverterTV;
      SuperTextView inverterTV = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (inverterTV == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type fails with ClassCastException
      // after the first four children have already been found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = (RippleView) ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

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

      id = R.id.titleFlexboxLayout;
      // This is the last lookup. If both it and addButton were missing, only addButton would be
      // reported, since the first failure ends the block.
      FlexboxLayout titleFlexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleFlexboxLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups pass. rootView is cast again here, giving the same
      // object that is stored as main.
      return new ActivityEditGroupHoneybeesBinding((ConstraintLayout) rootView, addButton,
          groupNameTV, inverterTV, linearLayout, main, recyclerView, rippleView, saveTextView,
          scrollview, statusBar, titleBar, titleFlexboxLayout);
    }
    // id holds the first child not found, in lookup order, and its name goes into the message,
    // e.g. "com.ralrevo.app:id/titleFlexboxLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
