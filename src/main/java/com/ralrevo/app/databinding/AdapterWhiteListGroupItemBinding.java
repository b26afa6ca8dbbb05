/*
 * Binds the white-list group item layout, whose root is itself a TextView, so no child lookup is
 * done. bind checks the root for null, casts it, and stores the same view as both rootView and
 * groupTextView.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;

public final class AdapterWhiteListGroupItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView groupTextView;

  private AdapterWhiteListGroupItemBinding(@NonNull TextView rootView,
      @NonNull TextView groupTextView) {
    this.rootView = rootView;
    this.groupTextView = groupTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWhiteListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWhiteListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_white_list_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWhiteListGroupItemBinding bind(@NonNull View rootView) {
    // A cast of null would succeed without error, so this check is what stops a null root from
    // being stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a TextView. On success,
    // groupTextView and rootView refer to the same object.
    TextView groupTextView = (TextView) rootView;

    return new AdapterWhiteListGroupItemBinding((TextView) rootView, groupTextView);
  }
}
