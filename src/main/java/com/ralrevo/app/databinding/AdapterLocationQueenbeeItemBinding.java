/*
 * Binds the adapter_location_queenbee_item layout: a ConstraintLayout root with two TextViews, two
 * LinearLayouts and one ImageView. Inflation always goes through bind, which resolves the five
 * children in a fixed order. It returns an immutable holder, or throws NullPointerException with
 * the resource name of the first child not found.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;

public final class AdapterLocationQueenbeeItemBinding {
  /**
   * Top element cast by bind; a layout rooted in a type other than ConstraintLayout throws
   * ClassCastException there.
   */
  private final ConstraintLayout rootView;

  public final TextView bluetoothMacTV;

  public final TextView bluetoothNameTV;

  public final LinearLayout firstLinearLayout;

  public final ImageView iconImageView;

  public final LinearLayout iconLayout;

  /**
   * Only bind constructs this, after checking every argument for null.
   */
  private AdapterLocationQueenbeeItemBinding(ConstraintLayout rootView, TextView bluetoothMacTV,
      TextView bluetoothNameTV, LinearLayout firstLinearLayout, ImageView iconImageView,
      LinearLayout iconLayout) {
    this.rootView = rootView;
    this.bluetoothMacTV = bluetoothMacTV;
    this.bluetoothNameTV = bluetoothNameTV;
    this.firstLinearLayout = firstLinearLayout;
    this.iconImageView = iconImageView;
    this.iconLayout = iconLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AdapterLocationQueenbeeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Also reached from the one-argument inflate, with a null parent and false.
   */
  public static AdapterLocationQueenbeeItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind receives the item root itself, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.adapter_location_queenbee_item, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterLocationQueenbeeItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The text views are checked before the layouts and the icon, so if bluetoothNameTV and
      // iconLayout are both missing, bluetoothNameTV is the one reported.
      id = R.id.bluetoothMacTV;
      TextView bluetoothMacTV = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothMacTV == null) {
        break missingId;
      }

      id = R.id.bluetoothNameTV;
      TextView bluetoothNameTV = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothNameTV == null) {
        break missingId;
      }

      id = R.id.firstLinearLayout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // Last lookup; getting past it means all five children exist.
      id = R.id.iconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      return new AdapterLocationQueenbeeItemBinding((ConstraintLayout) rootView, bluetoothMacTV,
          bluetoothNameTV, firstLinearLayout, iconImageView, iconLayout);
    }
    // id remains the constant from the lookup that broke out, resolved to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
