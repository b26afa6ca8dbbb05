/*
 * Gives typed access to a layout whose root is a FrameLayout and whose one required descendant is
 * an XUI SuperTextView. inflate creates the view and passes it to bind, which either returns the
 * binding or throws with the name of the missing id.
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

public final class AdapterStatusItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SuperTextView statusSuperTextView;

  private AdapterStatusItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SuperTextView statusSuperTextView) {
    this.rootView = rootView;
    this.statusSuperTextView = statusSuperTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStatusItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while attachToRoot false keeps the returned view the
    // layout root that bind expects. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.adapter_status_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStatusItemLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the required view that was not found.
    int id;
    missingId: {
      id = R.id.statusSuperTextView;
      SuperTextView statusSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusSuperTextView == null) {
        break missingId;
      }

      // With only one lookup, this line is reached whenever the SuperTextView is found, but the
      // root must still be a FrameLayout for the cast to succeed.
      return new AdapterStatusItemLayoutBinding((FrameLayout) rootView, statusSuperTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
