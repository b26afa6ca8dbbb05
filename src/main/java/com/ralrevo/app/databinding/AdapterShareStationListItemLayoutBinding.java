/*
 * Binds a station list item for sharing. inflate builds the tree from the share station layout,
 * and bind finds nine required children under a FrameLayout root: a content RelativeLayout, a
 * right-side LinearLayout, a SmoothCheckBox from the XUI library and five text views. Both inflate
 * overloads end in bind, so a returned instance has all nine fields set. Unlike the notice station
 * binding, contentRelativeLayout here is a descendant found by ID, not the root itself.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

public final class AdapterShareStationListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A different view from rootView, found among the root's descendants.
   */
  @NonNull
  public final RelativeLayout contentRelativeLayout;

  @NonNull
  public final ImageView radiusImageView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  /**
   * Checkbox from the XUI widget library; this class only holds it and never reads or sets its
   * checked state.
   */
  @NonNull
  public final SmoothCheckBox smoothCheckBox;

  @NonNull
  public final TextView stationAddressTV;

  @NonNull
  public final TextView stationNameTV;

  @NonNull
  public final TextView stationNoTV;

  @NonNull
  public final TextView statusTV;

  @NonNull
  public final TextView timeTV;

  private AdapterShareStationListItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentRelativeLayout, @NonNull ImageView radiusImageView,
      @NonNull LinearLayout rightLinearLayout, @NonNull SmoothCheckBox smoothCheckBox,
      @NonNull TextView stationAddressTV, @NonNull TextView stationNameTV,
      @NonNull TextView stationNoTV, @NonNull TextView statusTV, @NonNull TextView timeTV) {
    this.rootView = rootView;
    this.contentRelativeLayout = contentRelativeLayout;
    this.radiusImageView = radiusImageView;
    this.rightLinearLayout = rightLinearLayout;
    this.smoothCheckBox = smoothCheckBox;
    this.stationAddressTV = stationAddressTV;
    this.stationNameTV = stationNameTV;
    this.stationNoTV = stationNoTV;
    this.statusTV = statusTV;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterShareStationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShareStationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root, which bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.adapter_share_station_list_item_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShareStationListItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The nine lookups run in field order, and a break after any of them leaves id on the one that
    // failed, so later children are never searched; if statusTV is missing, contentRelativeLayout
    // through stationNoTV were found and timeTV is never looked up.
    missingId: {
      id = R.id.contentRelativeLayout;
      RelativeLayout contentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.radiusImageView;
      ImageView radiusImageView = ViewBindings.findChildViewById(rootView, id);
      if (radiusImageView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      id = R.id.smoothCheckBox;
      SmoothCheckBox smoothCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (smoothCheckBox == null) {
        break missingId;
      }

      id = R.id.stationAddressTV;
      TextView stationAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (stationAddressTV == null) {
        break missingId;
      }

      id = R.id.stationNameTV;
      TextView stationNameTV = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTV == null) {
        break missingId;
      }

      id = R.id.stationNoTV;
      TextView stationNoTV = ViewBindings.findChildViewById(rootView, id);
      if (stationNoTV == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      // All nine children were found; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new AdapterShareStationListItemLayoutBinding((FrameLayout) rootView,
          contentRelativeLayout, radiusImageView, rightLinearLayout, smoothCheckBox,
          stationAddressTV, stationNameTV, stationNoTV, statusTV, timeTV);
    }
    // Gives the resource name for the message, such as the one for statusTV in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
