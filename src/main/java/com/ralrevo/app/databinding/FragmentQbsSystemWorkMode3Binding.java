/*
 * Binds the weekday-selection layout's views to typed fields, so callers skip lookups and casts.
 * Both inflate overloads build the view tree and pass it to bind. bind finds the eight required
 * child views in a fixed order and calls the constructor only when every one is present. A missing
 * view ends the call with a NullPointerException naming that view's resource entry.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Holds typed references to the views of fragment_qbs_system_work_mode3: one check box per
 * weekday and a save button. Every field is final and is set only after bind has found all of
 * them, so none is ever null.
 */
public final class FragmentQbsSystemWorkMode3Binding implements ViewBinding {
  /**
   * Outermost view of the inflated layout. Every public field below was found beneath it by bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox fridayCheckBox;

  @NonNull
  public final CheckBox mondayCheckBox;

  @NonNull
  public final CheckBox saturdayCheckBox;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final CheckBox sundayCheckBox;

  @NonNull
  public final CheckBox thursdayCheckBox;

  @NonNull
  public final CheckBox tuesdayCheckBox;

  @NonNull
  public final CheckBox wednesdayCheckBox;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * view for null.
   */
  private FragmentQbsSystemWorkMode3Binding(@NonNull FrameLayout rootView,
      @NonNull CheckBox fridayCheckBox, @NonNull CheckBox mondayCheckBox,
      @NonNull CheckBox saturdayCheckBox, @NonNull ShadowButton saveShadowButton,
      @NonNull CheckBox sundayCheckBox, @NonNull CheckBox thursdayCheckBox,
      @NonNull CheckBox tuesdayCheckBox, @NonNull CheckBox wednesdayCheckBox) {
    this.rootView = rootView;
    this.fridayCheckBox = fridayCheckBox;
    this.mondayCheckBox = mondayCheckBox;
    this.saturdayCheckBox = saturdayCheckBox;
    this.saveShadowButton = saveShadowButton;
    this.sundayCheckBox = sundayCheckBox;
    this.thursdayCheckBox = thursdayCheckBox;
    this.tuesdayCheckBox = tuesdayCheckBox;
    this.wednesdayCheckBox = wednesdayCheckBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQbsSystemWorkMode3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have no parent to build LayoutParams
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsSystemWorkMode3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout's own root rather than the parent,
    // which bind needs for its FrameLayout cast. A non-null parent still supplies LayoutParams.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_qbs_system_work_mode3, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQbsSystemWorkMode3Binding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it identifies the missing
    // view.
    int id;
    // A failed lookup breaks out of this labeled block to the error path. Control reaches the
    // return only when all eight views were found.
    missingId: {
      id = R.id.fridayCheckBox;
      CheckBox fridayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fridayCheckBox == null) {
        break missingId;
      }

      id = R.id.mondayCheckBox;
      CheckBox mondayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (mondayCheckBox == null) {
        break missingId;
      }

      id = R.id.saturdayCheckBox;
      CheckBox saturdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saturdayCheckBox == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.sundayCheckBox;
      CheckBox sundayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sundayCheckBox == null) {
        break missingId;
      }

      id = R.id.thursdayCheckBox;
      CheckBox thursdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thursdayCheckBox == null) {
        break missingId;
      }

      id = R.id.tuesdayCheckBox;
      CheckBox tuesdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayCheckBox == null) {
        break missingId;
      }

      id = R.id.wednesdayCheckBox;
      CheckBox wednesdayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayCheckBox == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, after all child lookups have passed.
      return new FragmentQbsSystemWorkMode3Binding((FrameLayout) rootView, fridayCheckBox,
          mondayCheckBox, saturdayCheckBox, saveShadowButton, sundayCheckBox, thursdayCheckBox,
          tuesdayCheckBox, wednesdayCheckBox);
    }
    // getResourceName gives the package:type/entry form. So if the Friday and Monday boxes are
    // found but the Saturday box is not, the message ends with package:id/saturdayCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
