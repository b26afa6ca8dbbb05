/*
 * Binds the same shape as the share-with-me binding, a FrameLayout root with one SuperTextView,
 * but inflates a separate layout resource. bind finds the child by the same
 * R.id.itemSuperTextView, so both layouts need that ID for binding to succeed.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class AdapterShareWithOthersLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Text view from the XUI library; this class only holds it.
   */
  @NonNull
  public final SuperTextView itemSuperTextView;

  private AdapterShareWithOthersLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SuperTextView itemSuperTextView) {
    this.rootView = rootView;
    this.itemSuperTextView = itemSuperTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterShareWithOthersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShareWithOthersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root itself, which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.adapter_share_with_others_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShareWithOthersLayoutBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.itemSuperTextView;
      SuperTextView itemSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSuperTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new AdapterShareWithOthersLayoutBinding((FrameLayout) rootView, itemSuperTextView);
    }
    // The only ID that can be reported here is itemSuperTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
