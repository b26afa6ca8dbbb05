/*
 * Binds the Wi-Fi list item layout. inflate builds the LinearLayout-rooted tree from its resource
 * and passes it to bind. bind looks up the status image, the name text and the status text by id,
 * in that order, and returns them in one immutable holder. The public fields give callers direct
 * access to the three views without searching the tree again, and getRoot returns the row view
 * itself.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;

public final class AdapterWifiItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgItemWifiStatus;

  @NonNull
  public final TextView tvItemWifiName;

  @NonNull
  public final TextView tvItemWifiStatus;

  private AdapterWifiItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgItemWifiStatus, @NonNull TextView tvItemWifiName,
      @NonNull TextView tvItemWifiStatus) {
    this.rootView = rootView;
    this.imgItemWifiStatus = imgItemWifiStatus;
    this.tvItemWifiName = tvItemWifiName;
    this.tvItemWifiStatus = tvItemWifiStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWifiItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWifiItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params; attaching here when
    // asked keeps a single bind path for both cases.
    View root = inflater.inflate(R.layout.adapter_wifi_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWifiItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only the first missing id is
      // reported. For example, if both tv_item_wifi_name and tv_item_wifi_status are absent, the
      // message names tv_item_wifi_name.
      id = R.id.img_item_wifi_status;
      ImageView imgItemWifiStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgItemWifiStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_wifi_name;
      TextView tvItemWifiName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemWifiName == null) {
        break missingId;
      }

      id = R.id.tv_item_wifi_status;
      TextView tvItemWifiStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemWifiStatus == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a different root type throws ClassCastException
      // even when all three children were found.
      return new AdapterWifiItemLayoutBinding((LinearLayout) rootView, imgItemWifiStatus,
          tvItemWifiName, tvItemWifiStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
