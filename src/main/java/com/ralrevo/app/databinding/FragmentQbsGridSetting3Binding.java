/*
 * Wraps the inflated fragment_qbs_grid_setting3 layout and exposes its text fields, three check
 * boxes and save button as typed final fields. Either inflate overload inflates the layout and
 * passes the root to bind, which can also be called on its own with a view inflated elsewhere.
 * bind resolves all eighteen children before it calls the private constructor, so a binding never
 * holds only some of them. Apart from those view references no state is kept, and getRoot returns
 * the view bind received.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Holds the root FrameLayout of fragment_qbs_grid_setting3 and its eighteen required children.
 * bind is the only way to get an instance, and it checks each child, so no field is null.
 */
public final class FragmentQbsGridSetting3Binding implements ViewBinding {
  /**
   * The same object passed to bind, kept as a FrameLayout so getRoot can return it directly.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText freqStartEditText;

  @NonNull
  public final EditText freqStopEditText;

  /**
   * fwEnableCheckBox, qvEnableCheckBox and vwEnableCheckBox are the only CheckBox fields here;
   * each lookup for them expects a CheckBox under that ID.
   */
  @NonNull
  public final CheckBox fwEnableCheckBox;

  @NonNull
  public final EditText normalRampRateEditText;

  @NonNull
  public final EditText q1EditText;

  @NonNull
  public final EditText q2EditText;

  @NonNull
  public final EditText q3EditText;

  @NonNull
  public final EditText q4EditText;

  @NonNull
  public final CheckBox qvEnableCheckBox;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final EditText softRampRateEditText;

  @NonNull
  public final EditText v1EditText;

  @NonNull
  public final EditText v2EditText;

  @NonNull
  public final EditText v3EditText;

  @NonNull
  public final EditText v4EditText;

  @NonNull
  public final EditText voltStartEditText;

  @NonNull
  public final EditText voltStopEditText;

  @NonNull
  public final CheckBox vwEnableCheckBox;

  /**
   * Only bind calls this, after every lookup has returned a view; parameters are assigned in
   * order, so reordering arguments at the call site would swap EditText fields silently.
   */
  private FragmentQbsGridSetting3Binding(@NonNull FrameLayout rootView,
      @NonNull EditText freqStartEditText, @NonNull EditText freqStopEditText,
      @NonNull CheckBox fwEnableCheckBox, @NonNull EditText normalRampRateEditText,
      @NonNull EditText q1EditText, @NonNull EditText q2EditText, @NonNull EditText q3EditText,
      @NonNull EditText q4EditText, @NonNull CheckBox qvEnableCheckBox,
      @NonNull ShadowButton saveShadowButton, @NonNull EditText softRampRateEditText,
      @NonNull EditText v1EditText, @NonNull EditText v2EditText, @NonNull EditText v3EditText,
      @NonNull EditText v4EditText, @NonNull EditText voltStartEditText,
      @NonNull EditText voltStopEditText, @NonNull CheckBox vwEnableCheckBox) {
    this.rootView = rootView;
    this.freqStartEditText = freqStartEditText;
    this.freqStopEditText = freqStopEditText;
    this.fwEnableCheckBox = fwEnableCheckBox;
    this.normalRampRateEditText = normalRampRateEditText;
    this.q1EditText = q1EditText;
    this.q2EditText = q2EditText;
    this.q3EditText = q3EditText;
    this.q4EditText = q4EditText;
    this.qvEnableCheckBox = qvEnableCheckBox;
    this.saveShadowButton = saveShadowButton;
    this.softRampRateEditText = softRampRateEditText;
    this.v1EditText = v1EditText;
    this.v2EditText = v2EditText;
    this.v3EditText = v3EditText;
    this.v4EditText = v4EditText;
    this.voltStartEditText = voltStartEditText;
    this.voltStopEditText = voltStopEditText;
    this.vwEnableCheckBox = vwEnableCheckBox;
  }

  /**
   * Fulfils ViewBinding by returning the stored FrameLayout, the same instance on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the root gets no layout params generated from a parent.
   */
  @NonNull
  public static FragmentQbsGridSetting3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call so the returned view is the layout root,
   * which bind needs; attaching, if requested, is done separately.
   */
  @NonNull
  public static FragmentQbsGridSetting3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qbs_grid_setting3, parent, false);
    // addView needs a non-null parent; a true flag with no parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already attached.
    return bind(root);
  }

  /**
   * Besides finding every ID below rootView, the root itself must be a FrameLayout; the cast in
   * the return statement enforces that only after all eighteen lookups succeed.
   */
  @NonNull
  public static FragmentQbsGridSetting3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break exits with id holding the failed lookup's ID. If both q2EditText and
    // voltStopEditText are absent, q2EditText is reported, being tried sixth against
    // voltStopEditText's seventeenth.
    missingId: {
      id = R.id.freqStartEditText;
      EditText freqStartEditText = ViewBindings.findChildViewById(rootView, id);
      if (freqStartEditText == null) {
        break missingId;
      }

      id = R.id.freqStopEditText;
      EditText freqStopEditText = ViewBindings.findChildViewById(rootView, id);
      if (freqStopEditText == null) {
        break missingId;
      }

      id = R.id.fwEnableCheckBox;
      CheckBox fwEnableCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fwEnableCheckBox == null) {
        break missingId;
      }

      id = R.id.normalRampRateEditText;
      EditText normalRampRateEditText = ViewBindings.findChildViewById(rootView, id);
      if (normalRampRateEditText == null) {
        break missingId;
      }

      id = R.id.q1EditText;
      EditText q1EditText = ViewBindings.findChildViewById(rootView, id);
      if (q1EditText == null) {
        break missingId;
      }

      id = R.id.q2EditText;
      EditText q2EditText = ViewBindings.findChildViewById(rootView, id);
      if (q2EditText == null) {
        break missingId;
      }

      id = R.id.q3EditText;
      EditText q3EditText = ViewBindings.findChildViewById(rootView, id);
      if (q3EditText == null) {
        break missingId;
      }

      id = R.id.q4EditText;
      EditText q4EditText = ViewBindings.findChildViewById(rootView, id);
      if (q4EditText == null) {
        break missingId;
      }

      id = R.id.qvEnableCheckBox;
      CheckBox qvEnableCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (qvEnableCheckBox == null) {
        break missingId;
      }

      // Checked tenth, between qvEnableCheckBox and softRampRateEditText; its place in the
      // sequence matters only when deciding which ID a failure names.
      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.softRampRateEditText;
      EditText softRampRateEditText = ViewBindings.findChildViewById(rootView, id);
      if (softRampRateEditText == null) {
        break missingId;
      }

      id = R.id.v1EditText;
      EditText v1EditText = ViewBindings.findChildViewById(rootView, id);
      if (v1EditText == null) {
        break missingId;
      }

      id = R.id.v2EditText;
      EditText v2EditText = ViewBindings.findChildViewById(rootView, id);
      if (v2EditText == null) {
        break missingId;
      }

      id = R.id.v3EditText;
      EditText v3EditText = ViewBindings.findChildViewById(rootView, id);
      if (v3EditText == null) {
        break missingId;
      }

      id = R.id.v4EditText;
      EditText v4EditText = ViewBindings.findChildViewById(rootView, id);
      if (v4EditText == null) {
        break missingId;
      }

      id = R.id.voltStartEditText;
      EditText voltStartEditText = ViewBindings.findChildViewById(rootView, id);
      if (voltStartEditText == null) {
        break missingId;
      }

      id = R.id.voltStopEditText;
      EditText voltStopEditText = ViewBindings.findChildViewById(rootView, id);
      if (voltStopEditText == null) {
        break missingId;
      }

      id = R.id.vwEnableCheckBox;
      CheckBox vwEnableCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vwEnableCheckBox == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; every local here is non-null.
      return new FragmentQbsGridSetting3Binding((FrameLayout) rootView, freqStartEditText,
          freqStopEditText, fwEnableCheckBox, normalRampRateEditText, q1EditText, q2EditText,
          q3EditText, q4EditText, qvEnableCheckBox, saveShadowButton, softRampRateEditText, v1EditText,
          v2EditText, v3EditText, v4EditText, voltStartEditText, voltStopEditText, vwEnableCheckBox);
    }
    // getResourceName returns "package:type/entry". A missing vwEnableCheckBox gives "Missing
    // required view with ID: com.ralrevo.app:id/vwEnableCheckBox".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order appears in the message, however many are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
