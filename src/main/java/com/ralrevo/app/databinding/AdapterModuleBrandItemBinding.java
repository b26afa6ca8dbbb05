/*
 * Binds a list item with three text views and an image view under a LinearLayout root. inflate
 * builds the view tree from the brand item layout, and bind finds the four children by ID. Both
 * inflate overloads end in bind, so a returned instance always has all four children set, and its
 * fields never change afterwards.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;

public final class AdapterModuleBrandItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manufacturerTextView;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final TextView powerTextView;

  /**
   * Found by the same R.id.radiusImageView constant that the notice station and share station
   * bindings use, but searched only within this layout's own tree.
   */
  @NonNull
  public final ImageView radiusImageView;

  private AdapterModuleBrandItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView manufacturerTextView, @NonNull TextView modelTextView,
      @NonNull TextView powerTextView, @NonNull ImageView radiusImageView) {
    this.rootView = rootView;
    this.manufacturerTextView = manufacturerTextView;
    this.modelTextView = modelTextView;
    this.powerTextView = powerTextView;
    this.radiusImageView = radiusImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterModuleBrandItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the XML root's layout params are not resolved against a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterModuleBrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself rather than the parent, which the
    // cast in bind depends on.
    View root = inflater.inflate(R.layout.adapter_module_brand_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterModuleBrandItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each search, so after a break it names the lookup that failed; with
    // manufacturerTextView and modelTextView present but powerTextView absent, id ends as
    // R.id.powerTextView and radiusImageView is never searched.
    missingId: {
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

      // All four children were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new AdapterModuleBrandItemBinding((LinearLayout) rootView, manufacturerTextView,
          modelTextView, powerTextView, radiusImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
