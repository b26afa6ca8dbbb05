/*
 * Gives typed access to a layout whose root is an XUIFrameLayout with two ImageViews and a
 * TextView beneath it. Callers inflate through either overload or call bind on an existing view.
 * bind returns a binding only when all three ids are found and otherwise throws with the name of
 * the first one missing.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;

public final class AdapterVlayoutGroupItemBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final TextView titleTextView;

  private AdapterVlayoutGroupItemBinding(@NonNull XUIFrameLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull ImageView editImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.editImageView = editImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public XUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVlayoutGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the root in the XML are not applied; the caller gets a
    // detached view and has to add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVlayoutGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching is done on the
    // next step, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_vlayout_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVlayoutGroupItemBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.deleteImageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.editImageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Argument order matters: deleteImageView and editImageView are both ImageViews, so swapping
      // them would compile but point each field at the other view.
      return new AdapterVlayoutGroupItemBinding((XUIFrameLayout) rootView, deleteImageView,
          editImageView, titleTextView);
    }
    // Runs only after a failed lookup, with id set to the first missing view, checked in the order
    // deleteImageView, editImageView, titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
