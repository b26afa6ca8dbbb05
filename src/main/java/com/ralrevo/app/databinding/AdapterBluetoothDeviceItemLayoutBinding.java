/*
 * Gives direct, typed access to the views of the adapter_bluetooth_device_item_layout layout so
 * callers need not look them up by id each time. Both inflate overloads build the layout and pass
 * its root to bind. bind finds each of the six required children by id and throws on the first one
 * missing; otherwise it wraps them all in a new instance whose fields are fixed from then on.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevo.app.R;

public final class AdapterBluetoothDeviceItemLayoutBinding {
  /**
   * Top element of the inflated layout. bind casts the view it is given to LinearLayout, so a root
   * of any other type fails there with ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView bluetoothMacTV;

  public final TextView bluetoothNameTV;

  public final RelativeLayout contentRelativeLayout;

  public final ImageView deviceImageView;

  public final LinearLayout rightLinearLayout;

  public final CheckBox smoothCheckBox;

  /**
   * Private, so instances come only from bind, and bind passes only views it has checked for null;
   * every public field is therefore non-null.
   */
  private AdapterBluetoothDeviceItemLayoutBinding(LinearLayout rootView, TextView bluetoothMacTV,
      TextView bluetoothNameTV, RelativeLayout contentRelativeLayout, ImageView deviceImageView,
      LinearLayout rightLinearLayout, CheckBox smoothCheckBox) {
    this.rootView = rootView;
    this.bluetoothMacTV = bluetoothMacTV;
    this.bluetoothNameTV = bluetoothNameTV;
    this.contentRelativeLayout = contentRelativeLayout;
    this.deviceImageView = deviceImageView;
    this.rightLinearLayout = rightLinearLayout;
    this.smoothCheckBox = smoothCheckBox;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build layout params for the root
   * from.
   */
  public static AdapterBluetoothDeviceItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterBluetoothDeviceItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the root by hand below. This way bind gets the
    // item root, not the parent that LayoutInflater returns when it attaches, while a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.adapter_bluetooth_device_item_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterBluetoothDeviceItemLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both bluetoothNameTV and smoothCheckBox are missing, the
      // message names only bluetoothNameTV.
      id = R.id.bluetoothMacTV;
      TextView bluetoothMacTV = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothMacTV == null) {
        break missingId;
      }

      id = R.id.bluetoothNameTV;
      TextView bluetoothNameTV = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothNameTV == null) {
        break missingId;
      }

      id = R.id.contentRelativeLayout;
      RelativeLayout contentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.deviceImageView;
      ImageView deviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceImageView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      id = R.id.smoothCheckBox;
      CheckBox smoothCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (smoothCheckBox == null) {
        break missingId;
      }

      return new AdapterBluetoothDeviceItemLayoutBinding((LinearLayout) rootView, bluetoothMacTV,
          bluetoothNameTV, contentRelativeLayout, deviceImageView, rightLinearLayout,
          smoothCheckBox);
    }
    // Reached only through a break. id still holds the constant that failed, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
