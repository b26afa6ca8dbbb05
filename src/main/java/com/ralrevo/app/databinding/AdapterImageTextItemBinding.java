/*
 * Binds the adapter_image_text_item layout to a holder with one ImageView and one TextView under a
 * LinearLayout root. Both inflate methods create the view tree and hand it to bind, which either
 * returns the holder or throws naming the missing view.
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

public final class AdapterImageTextItemBinding {
  private final LinearLayout rootView;

  public final ImageView imImageView;

  public final TextView imTextView;

  /**
   * Private; bind is the sole caller and passes only views it has found.
   */
  private AdapterImageTextItemBinding(LinearLayout rootView, ImageView imImageView,
      TextView imTextView) {
    this.rootView = rootView;
    this.imImageView = imImageView;
    this.imTextView = imTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdapterImageTextItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here, so the inflater returns the item root, which bind expects. A
    // non-null parent only shapes its layout params.
    View root = inflater.inflate(R.layout.adapter_image_text_item, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterImageTextItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image view is looked up first, so it is the one reported when both views are absent.
      id = R.id.imImageView;
      ImageView imImageView = ViewBindings.findChildViewById(rootView, id);
      if (imImageView == null) {
        break missingId;
      }

      id = R.id.imTextView;
      TextView imTextView = ViewBindings.findChildViewById(rootView, id);
      if (imTextView == null) {
        break missingId;
      }

      return new AdapterImageTextItemBinding((LinearLayout) rootView, imImageView, imTextView);
    }
    // id still holds the constant of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
