/*
 * Binds the adapter_inverter_brand_item layout: four TextViews and one ImageView under a
 * LinearLayout root. The inflate methods create the tree and call bind. bind resolves the views
 * one by one and returns an immutable holder, or throws NullPointerException naming the first view
 * it could not find.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevo.app.R;

public final class AdapterInverterBrandItemBinding {
  private final LinearLayout rootView;

  public final TextView labelTextView;

  public final TextView manufacturerTextView;

  public final TextView modelTextView;

  public final TextView powerTextView;

  public final ImageView radiusImageView;

  /**
   * Called only by bind once all five views have been found, so none of the public fields is null.
   */
  private AdapterInverterBrandItemBinding(LinearLayout rootView, TextView labelTextView,
      TextView manufacturerTextView, TextView modelTextView, TextView powerTextView,
      ImageView radiusImageView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.manufacturerTextView = manufacturerTextView;
    this.modelTextView = modelTextView;
    this.powerTextView = powerTextView;
    this.radiusImageView = radiusImageView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdapterInverterBrandItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument inflate lands here with a null parent and false.
   */
  public static AdapterInverterBrandItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind receives it rather than the parent. A non-null parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.adapter_inverter_brand_item, parent, false);
    // With a null parent this branch throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterInverterBrandItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order here decides the error text: if modelTextView and radiusImageView are both
      // missing, only modelTextView is named.
      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.manufacturerTextView;
      TextView manufacturerTextView = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerTextView == null) {
        break missingId;
      }

      id = R.id.modelTextView;
      TextView modelTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelTextView == null) {
        break missingId;
      }

      id = R.id.powerTextView;
      TextView powerTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerTextView == null) {
        break missingId;
      }

      id = R.id.radiusImageView;
      ImageView radiusImageView = ViewBindings.findChildViewById(rootView, id);
      if (radiusImageView == null) {
        break missingId;
      }

      // Casting to LinearLayout requires that element type at the top of the layout; another type
      // throws ClassCastException.
      return new AdapterInverterBrandItemBinding((LinearLayout) rootView, labelTextView,
          manufacturerTextView, modelTextView, powerTextView, radiusImageView);
    }
    // Only reached by a break, so id is the failing constant, and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
