/*
 * Binds the activity_edit_beehive layout into an object whose public final fields hold the root
 * and its six required children. Both inflate overloads end in bind, which can also wrap a view
 * inflated elsewhere. bind walks the children in a fixed order and returns the binding only when
 * all are found; otherwise it throws a NullPointerException for the first absent id.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityEditBeehiveBinding {
  /**
   * Held for getRoot; bind sets it to the same ConstraintLayout it stores as main.
   */
  private final ConstraintLayout rootView;

  public final SuperTextView beehiveMacTV;

  public final ConstraintLayout main;

  public final RippleView rippleView;

  public final TextView saveTextView;

  public final ScrollView scrollview;

  public final View statusBar;

  public final TitleBar titleBar;

  private ActivityEditBeehiveBinding(ConstraintLayout rootView,
      SuperTextView beehiveMacTV, ConstraintLayout main,
      RippleView rippleView, TextView saveTextView,
      ScrollView scrollview, View statusBar, TitleBar titleBar) {
    this.rootView = rootView;
    this.beehiveMacTV = beehiveMacTV;
    this.main = main;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.scrollview = scrollview;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEditBeehiveBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityEditBeehiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_beehive, parent, false);
    if (attachToParent) {
      // The view is added here rather than inside LayoutInflater, because false is always passed
      // above. A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityEditBeehiveBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.beehiveMacTV;
      SuperTextView beehiveMacTV = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (beehiveMacTV == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any further lookup.
      ConstraintLayout main = (ConstraintLayout) rootView;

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
      // A view under R.id.scrollview that is not a ScrollView fails this cast with
      // ClassCastException, not with the missing-view error.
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

      // Reached only when all six lookups returned non-null views, so every field of the new
      // binding is set.
      return new ActivityEditBeehiveBinding((ConstraintLayout) rootView, beehiveMacTV, main,
          rippleView, saveTextView, scrollview, statusBar, titleBar);
    }
    // Names the first missing child in lookup order, e.g. "com.ralrevo.app:id/saveTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
