/*
 * Binds the solar layout setup screen's twelve views to typed fields. These include three
 * EditTexts, three shadow image views, a delete button, a label, two LinearLayouts, a save label
 * and the app's own SetupSolarLayout. Either inflate overload builds the view tree and hands it to
 * bind. bind resolves every child by ID in a fixed order and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing view.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.ralrevo.app.view.SetupSolarLayout;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowImageView;

/**
 * Every public field is final and non-null, because the only constructor is private and bind calls
 * it only after all twelve lookups succeed.
 */
public final class FragmentSetupLayoutBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot as a ConstraintLayout. All other fields are
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText angleET;

  @NonNull
  public final ShadowImageView compassIV;

  @NonNull
  public final ShadowButton deleteIV;

  @NonNull
  public final TextView labelTV;

  @NonNull
  public final ShadowImageView powerGridIV;

  /**
   * Declared as a LinearLayout, matching the type bind looks it up as.
   */
  @NonNull
  public final LinearLayout rippleView;

  @NonNull
  public final TextView saveTextView;

  /**
   * A view type from this app rather than the platform. It is looked up and held like the others.
   */
  @NonNull
  public final SetupSolarLayout setupSolarLayout;

  @NonNull
  public final ShadowImageView swarmIV;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final EditText xAxisET;

  @NonNull
  public final EditText yAxisET;

  /**
   * Private, so bind is the sole source of instances.
   */
  private FragmentSetupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText angleET, @NonNull ShadowImageView compassIV,
      @NonNull ShadowButton deleteIV, @NonNull TextView labelTV,
      @NonNull ShadowImageView powerGridIV, @NonNull LinearLayout rippleView,
      @NonNull TextView saveTextView, @NonNull SetupSolarLayout setupSolarLayout,
      @NonNull ShadowImageView swarmIV, @NonNull LinearLayout topLayout,
      @NonNull EditText xAxisET, @NonNull EditText yAxisET) {
    this.rootView = rootView;
    this.angleET = angleET;
    this.compassIV = compassIV;
    this.deleteIV = deleteIV;
    this.labelTV = labelTV;
    this.powerGridIV = powerGridIV;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.setupSolarLayout = setupSolarLayout;
    this.swarmIV = swarmIV;
    this.topLayout = topLayout;
    this.xAxisET = xAxisET;
    this.yAxisET = yAxisET;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself rather than the parent, which the
    // cast in bind needs. A supplied parent still determines the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_setup_layout, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupLayoutBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it runs, so after a break it points to the view that
    // was not found.
    int id;
    // The twelve lookups run in the order written. The first null breaks out to the throw, and
    // later lookups are skipped.
    missingId: {
      id = R.id.angleET;
      EditText angleET = ViewBindings.findChildViewById(rootView, id);
      if (angleET == null) {
        break missingId;
      }

      id = R.id.compassIV;
      ShadowImageView compassIV = ViewBindings.findChildViewById(rootView, id);
      if (compassIV == null) {
        break missingId;
      }

      id = R.id.deleteIV;
      ShadowButton deleteIV = ViewBindings.findChildViewById(rootView, id);
      if (deleteIV == null) {
        break missingId;
      }

      id = R.id.labelTV;
      TextView labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      id = R.id.powerGridIV;
      ShadowImageView powerGridIV = ViewBindings.findChildViewById(rootView, id);
      if (powerGridIV == null) {
        break missingId;
      }

      id = R.id.rippleView;
      LinearLayout rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.setupSolarLayout;
      SetupSolarLayout setupSolarLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupSolarLayout == null) {
        break missingId;
      }

      id = R.id.swarmIV;
      ShadowImageView swarmIV = ViewBindings.findChildViewById(rootView, id);
      if (swarmIV == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.xAxisET;
      EditText xAxisET = ViewBindings.findChildViewById(rootView, id);
      if (xAxisET == null) {
        break missingId;
      }

      id = R.id.yAxisET;
      EditText yAxisET = ViewBindings.findChildViewById(rootView, id);
      if (yAxisET == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Otherwise ClassCastException
      // is thrown, after all lookups have passed.
      return new FragmentSetupLayoutBinding((ConstraintLayout) rootView, angleET, compassIV,
          deleteIV, labelTV, powerGridIV, rippleView, saveTextView, setupSolarLayout, swarmIV,
          topLayout, xAxisET, yAxisET);
    }
    // If every view through xAxisET is found but yAxisET is not, id is R.id.yAxisET. The message
    // then ends with package:id/yAxisET.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
