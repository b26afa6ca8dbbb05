/*
 * Holds typed references to the seven edit texts and the ShadowButton of the
 * fragment_qbs_battery_setting3 layout, under its FrameLayout root. Either inflate overload builds
 * that layout and hands its root to bind, and bind can also take a view tree created elsewhere.
 * Lookups run in a fixed order, and the first one that finds nothing ends binding with an
 * exception naming that id.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Typed references to the eight views of fragment_qbs_battery_setting3. Every field is non-null
 * because bind rejects a root that lacks any of them.
 */
public final class FragmentQbsBatterySetting3Binding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText lowBatteryPreEditText;

  @NonNull
  public final EditText lowBatteryVoltEditText;

  @NonNull
  public final EditText modeEditText;

  @NonNull
  public final EditText restartPreEditText;

  @NonNull
  public final EditText restartVoltEditText;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final EditText shutdownPreEditText;

  @NonNull
  public final EditText shutdownVoltEditText;

  /**
   * Reached only from bind with all eight views already found, so it just assigns them.
   */
  private FragmentQbsBatterySetting3Binding(@NonNull FrameLayout rootView,
      @NonNull EditText lowBatteryPreEditText, @NonNull EditText lowBatteryVoltEditText,
      @NonNull EditText modeEditText, @NonNull EditText restartPreEditText,
      @NonNull EditText restartVoltEditText, @NonNull ShadowButton saveShadowButton,
      @NonNull EditText shutdownPreEditText, @NonNull EditText shutdownVoltEditText) {
    this.rootView = rootView;
    this.lowBatteryPreEditText = lowBatteryPreEditText;
    this.lowBatteryVoltEditText = lowBatteryVoltEditText;
    this.modeEditText = modeEditText;
    this.restartPreEditText = restartPreEditText;
    this.restartVoltEditText = restartVoltEditText;
    this.saveShadowButton = saveShadowButton;
    this.shutdownPreEditText = shutdownPreEditText;
    this.shutdownVoltEditText = shutdownVoltEditText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching.
   */
  @NonNull
  public static FragmentQbsBatterySetting3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsBatterySetting3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Refusing attachment here keeps root the layout's own top view, since with attachment the
    // inflater returns the parent. The parent, when given, still supplies LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.fragment_qbs_battery_setting3, parent, false);
    // parent is dereferenced without a check, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQbsBatterySetting3Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The id is set ahead of every search, so a break leaves it on the failed lookup. With eight
      // lookups, if only shutdownPreEditText, the seventh, is missing, six succeed and id holds
      // R.id.shutdownPreEditText at the break; shutdownVoltEditText is never searched.
      id = R.id.lowBatteryPreEditText;
      // Casts the found view to the expected class; a view of another type under this id throws
      // ClassCastException.
      EditText lowBatteryPreEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryPreEditText == null) {
        break missingId;
      }

      id = R.id.lowBatteryVoltEditText;
      EditText lowBatteryVoltEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryVoltEditText == null) {
        break missingId;
      }

      id = R.id.modeEditText;
      EditText modeEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (modeEditText == null) {
        break missingId;
      }

      id = R.id.restartPreEditText;
      EditText restartPreEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (restartPreEditText == null) {
        break missingId;
      }

      id = R.id.restartVoltEditText;
      EditText restartVoltEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (restartVoltEditText == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = (ShadowButton) ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.shutdownPreEditText;
      EditText shutdownPreEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (shutdownPreEditText == null) {
        break missingId;
      }

      id = R.id.shutdownVoltEditText;
      EditText shutdownVoltEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (shutdownVoltEditText == null) {
        break missingId;
      }

      // Runs only when none of the eight lookups broke out; the root is cast to FrameLayout at
      // this point.
      return new FragmentQbsBatterySetting3Binding((FrameLayout) rootView, lowBatteryPreEditText,
          lowBatteryVoltEditText, modeEditText, restartPreEditText, restartVoltEditText,
          saveShadowButton, shutdownPreEditText, shutdownVoltEditText);
    }
    // Resolves the id left by the break to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
