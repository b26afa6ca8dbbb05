/*
 * Binds a message list item. inflate builds the view tree from the message item layout, and bind
 * finds six required children, three text views and three plain views, before wrapping them with
 * the FrameLayout root. Both inflate overloads go through bind, so an instance exists only when
 * every child was found. The three plain views are typed only as View, so without a cast only
 * generic View methods are available on them.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;

public final class AdapterMessageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvStationName;

  /**
   * Held as a plain View; nothing in this class sets its visibility or state.
   */
  @NonNull
  public final View vSelectedOverlay;

  @NonNull
  public final View vUnreadDot;

  @NonNull
  public final View vUnreadDotSpace;

  private AdapterMessageItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvAlarmTime, @NonNull TextView tvMsgContent,
      @NonNull TextView tvStationName, @NonNull View vSelectedOverlay,
      @NonNull View vUnreadDot, @NonNull View vUnreadDotSpace) {
    this.rootView = rootView;
    this.tvAlarmTime = tvAlarmTime;
    this.tvMsgContent = tvMsgContent;
    this.tvStationName = tvStationName;
    this.vSelectedOverlay = vSelectedOverlay;
    this.vUnreadDot = vUnreadDot;
    this.vUnreadDotSpace = vUnreadDotSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with false it returns the item root, and the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.adapter_message_item_layout, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMessageItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still set to the ID that failed.
    missingId: {
      id = R.id.tvAlarmTime;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tvMsgContent;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tvStationName;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.vSelectedOverlay;
      View vSelectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedOverlay == null) {
        break missingId;
      }

      id = R.id.vUnreadDot;
      View vUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (vUnreadDot == null) {
        break missingId;
      }

      id = R.id.vUnreadDotSpace;
      View vUnreadDotSpace = ViewBindings.findChildViewById(rootView, id);
      if (vUnreadDotSpace == null) {
        break missingId;
      }

      // The cast to FrameLayout works only if the layout root is a FrameLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new AdapterMessageItemLayoutBinding((FrameLayout) rootView, tvAlarmTime, tvMsgContent,
          tvStationName, vSelectedOverlay, vUnreadDot, vUnreadDotSpace);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so if
    // vUnreadDotSpace was the failed lookup the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
