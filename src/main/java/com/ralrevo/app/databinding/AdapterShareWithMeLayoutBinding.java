/*
 * Binds a single-row list item whose only required child is a SuperTextView inside a FrameLayout
 * root. inflate builds the tree from its layout, and bind looks up that child, so a returned
 * instance always holds it.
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

public final class AdapterShareWithMeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Text view from the XUI library, found by R.id.itemSuperTextView.
   */
  @NonNull
  public final SuperTextView itemSuperTextView;

  private AdapterShareWithMeLayoutBinding(@NonNull FrameLayout rootView,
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
  public static AdapterShareWithMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShareWithMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root, which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.adapter_share_with_me_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShareWithMeLayoutBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.itemSuperTextView;
      SuperTextView itemSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSuperTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new AdapterShareWithMeLayoutBinding((FrameLayout) rootView, itemSuperTextView);
    }
    // Here id is itemSuperTextView, the only ID looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
