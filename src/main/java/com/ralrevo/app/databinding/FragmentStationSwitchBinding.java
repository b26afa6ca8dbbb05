/*
 * Gives typed access to the two ShadowButton views, from the XUI library, in the station switch
 * layout. inflate builds R.layout.fragment_station_switch and hands the root to bind. bind finds
 * switchOffButton and then switchOnButton beneath that root, and throws a NullPointerException
 * naming the first absent id. Otherwise it casts the root to ConstraintLayout and builds a binding
 * whose fields are all final.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class FragmentStationSwitchBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowButton switchOffButton;

  @NonNull
  public final ShadowButton switchOnButton;

  private FragmentStationSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowButton switchOffButton, @NonNull ShadowButton switchOnButton) {
    this.rootView = rootView;
    this.switchOffButton = switchOffButton;
    this.switchOnButton = switchOnButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; passing attachToParent true with a null parent
    // makes addView throw. Attaching happens before bind, so a bind failure leaves the root
    // already in parent.
    View root = inflater.inflate(R.layout.fragment_station_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.switchOffButton;
      ShadowButton switchOffButton = ViewBindings.findChildViewById(rootView, id);
      if (switchOffButton == null) {
        break missingId;
      }

      id = R.id.switchOnButton;
      ShadowButton switchOnButton = ViewBindings.findChildViewById(rootView, id);
      if (switchOnButton == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The cast throws ClassCastException if the root given
      // to bind is not a ConstraintLayout, even though every id check has passed.
      return new FragmentStationSwitchBinding((ConstraintLayout) rootView, switchOffButton,
          switchOnButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
