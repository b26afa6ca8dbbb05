/*
 * Binds the activity_currency layout into one object of public final fields: the root, taken as
 * main, plus two children found by id. inflate inflates the layout, adds it to the parent when
 * asked, then calls bind. bind casts the root and looks up the two children, throwing a
 * NullPointerException that names the first id it cannot find.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityCurrencyBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout main;

  public final View statusBar;

  public final TitleBar titleBar;

  private ActivityCurrencyBinding(ConstraintLayout rootView,
      ConstraintLayout main, View statusBar, TitleBar titleBar) {
    this.rootView = rootView;
    this.main = main;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCurrencyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCurrencyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCurrencyBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if both children exist.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // If titleBar were missing as well, only statusBar would be reported, because the lookups
      // stop at the first failure.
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

      return new ActivityCurrencyBinding((ConstraintLayout) rootView, main, statusBar, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
