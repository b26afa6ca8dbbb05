/*
 * Binds the adapter_item_image_preview layout, whose RelativeLayout root holds one required
 * IconImageView child. The inflate overloads create the tree and call bind, which returns the
 * holder or throws naming the missing id.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.imageview.IconImageView;

public final class AdapterItemImagePreviewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with any other top element throws
   * ClassCastException there.
   */
  private final RelativeLayout rootView;

  public final IconImageView iv;

  private AdapterItemImagePreviewBinding(RelativeLayout rootView, IconImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AdapterItemImagePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterItemImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the item root reaches bind; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.adapter_item_image_preview, parent, false);
    // addView throws NullPointerException if this is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterItemImagePreviewBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the only required child, so it is the only id the error can name.
      id = R.id.iv;
      IconImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new AdapterItemImagePreviewBinding((RelativeLayout) rootView, iv);
    }
    // id is still the constant whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
