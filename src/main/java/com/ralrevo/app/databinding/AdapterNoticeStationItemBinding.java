/*
 * Binds a station list item that has a switch, an image and three station text views under a
 * RelativeLayout root. inflate builds the tree from the notice station layout, and bind finds the
 * children by ID. Unlike the other lookups, the content layout is not searched for; the root
 * itself fills that field. Both inflate overloads end in bind, so an instance is always complete.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;

public final class AdapterNoticeStationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so a change made through either reference affects the same view.
   */
  @NonNull
  public final RelativeLayout contentRelativeLayout;

  /**
   * AppCompat switch; this class sets no listener or checked state on it.
   */
  @NonNull
  public final SwitchCompat noticeSwitch;

  @NonNull
  public final ImageView radiusImageView;

  @NonNull
  public final TextView stationAddressTV;

  @NonNull
  public final TextView stationNameTV;

  @NonNull
  public final TextView stationNoTV;

  private AdapterNoticeStationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentRelativeLayout, @NonNull SwitchCompat noticeSwitch,
      @NonNull ImageView radiusImageView, @NonNull TextView stationAddressTV,
      @NonNull TextView stationNameTV, @NonNull TextView stationNoTV) {
    this.rootView = rootView;
    this.contentRelativeLayout = contentRelativeLayout;
    this.noticeSwitch = noticeSwitch;
    this.radiusImageView = radiusImageView;
    this.stationAddressTV = stationAddressTV;
    this.stationNameTV = stationNameTV;
    this.stationNoTV = stationNoTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoticeStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoticeStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root itself, which bind casts twice, once for
    // contentRelativeLayout and once for rootView.
    View root = inflater.inflate(R.layout.adapter_notice_station_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoticeStationItemBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the content layout.
    RelativeLayout contentRelativeLayout = (RelativeLayout) rootView;

    int id;
    // id is set before each search, so the error path below reports exactly the lookup that
    // failed; the root cast above has already run, so a root of the wrong type fails with
    // ClassCastException before any child is searched.
    missingId: {
      id = R.id.noticeSwitch;
      SwitchCompat noticeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noticeSwitch == null) {
        break missingId;
      }

      id = R.id.radiusImageView;
      ImageView radiusImageView = ViewBindings.findChildViewById(rootView, id);
      if (radiusImageView == null) {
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

      // The root is passed twice, once as rootView and once as contentRelativeLayout.
      return new AdapterNoticeStationItemBinding((RelativeLayout) rootView,
          contentRelativeLayout, noticeSwitch, radiusImageView, stationAddressTV, stationNameTV,
          stationNoTV);
    }
    // If noticeSwitch, radiusImageView and stationAddressTV were found but stationNameTV was not,
    // this resolves the resource name of stationNameTV and stationNoTV is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
