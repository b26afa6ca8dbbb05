/*
 * Binds the activity_edit_honeybee layout, giving callers its root and six required children as
 * public final fields. inflate goes through LayoutInflater and, when asked, adds the root to a
 * parent before bind runs. bind checks each child by id in a fixed order and returns a binding
 * only when every one is found; otherwise it throws a NullPointerException for the first one
 * absent.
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

public final class ActivityEditHoneybeeBinding {
  private final ConstraintLayout rootView;

  public final SuperTextView honeybeeMacTV;

  public final ConstraintLayout main;

  public final RippleView rippleView;

  public final TextView saveTextView;

  public final ScrollView scrollview;

  public final View statusBar;

  public final TitleBar titleBar;

  /**
   * Only bind builds an instance, and only after all six lookups succeed, so none of these fields
   * is null.
   */
  private ActivityEditHoneybeeBinding(ConstraintLayout rootView,
      SuperTextView honeybeeMacTV, ConstraintLayout main,
      RippleView rippleView, TextView saveTextView,
      ScrollView scrollview, View statusBar, TitleBar titleBar) {
    this.rootView = rootView;
    this.honeybeeMacTV = honeybeeMacTV;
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

  public static ActivityEditHoneybeeBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  public static ActivityEditHoneybeeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so any attaching happens in the next step. With attachToParent
    // true and a null parent, that step throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_honeybee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout that is missing a child is already in the parent when
    // the error is thrown.
    return bind(root);
  }

  public static ActivityEditHoneybeeBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.honeybeeMacTV;
      SuperTextView honeybeeMacTV = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (honeybeeMacTV == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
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
      ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // No cast for statusBar, so any view type with this id is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // If scrollview were the only missing child, the first three lookups would pass and control
      // would leave at its check with id = R.id.scrollview, never reaching here.
      return new ActivityEditHoneybeeBinding((ConstraintLayout) rootView, honeybeeMacTV, main,
          rippleView, saveTextView, scrollview, statusBar, titleBar);
    }
    // Reports the first child missing in lookup order, e.g. "com.ralrevo.app:id/scrollview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
