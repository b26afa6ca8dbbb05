/*
 * Inflates fragment_qbs_advanced_function1, whose root is a FrameLayout, and binds eleven child
 * views: two EditTexts, eight CheckBoxes and one ShadowButton. Both inflate overloads call bind,
 * which resolves every id in field order and hands the views to the private constructor, or throws
 * on the first one missing. All fields are final, so the binding stays tied to the hierarchy it
 * was built from.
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

public final class FragmentQbsAdvancedFunction1Binding implements ViewBinding {
  /**
   * Unlike the other bindings shown, the root type here is FrameLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText backupDelayEditText;

  @NonNull
  public final CheckBox bmsErrStopCheckBox;

  @NonNull
  public final CheckBox ceio21ReportCheckCheckBox;

  @NonNull
  public final CheckBox clearArcFaultCheckBox;

  @NonNull
  public final EditText ctRationEditText;

  @NonNull
  public final CheckBox drmCheckCheckBox;

  @NonNull
  public final CheckBox genPeakShavingCheckCheckBox;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final CheckBox signalIslandModeCheckCheckBox;

  @NonNull
  public final CheckBox solarArcFaultOnCheckBox;

  @NonNull
  public final CheckBox systemSelfCheckCheckBox;

  /**
   * Eight parameters share the CheckBox type and two share EditText, so their order must match the
   * call in bind exactly; a swap would compile and silently bind the wrong widgets.
   */
  private FragmentQbsAdvancedFunction1Binding(@NonNull FrameLayout rootView,
      @NonNull EditText backupDelayEditText, @NonNull CheckBox bmsErrStopCheckBox,
      @NonNull CheckBox ceio21ReportCheckCheckBox, @NonNull CheckBox clearArcFaultCheckBox,
      @NonNull EditText ctRationEditText, @NonNull CheckBox drmCheckCheckBox,
      @NonNull CheckBox genPeakShavingCheckCheckBox, @NonNull ShadowButton saveShadowButton,
      @NonNull CheckBox signalIslandModeCheckCheckBox, @NonNull CheckBox solarArcFaultOnCheckBox,
      @NonNull CheckBox systemSelfCheckCheckBox) {
    this.rootView = rootView;
    this.backupDelayEditText = backupDelayEditText;
    this.bmsErrStopCheckBox = bmsErrStopCheckBox;
    this.ceio21ReportCheckCheckBox = ceio21ReportCheckCheckBox;
    this.clearArcFaultCheckBox = clearArcFaultCheckBox;
    this.ctRationEditText = ctRationEditText;
    this.drmCheckCheckBox = drmCheckCheckBox;
    this.genPeakShavingCheckCheckBox = genPeakShavingCheckCheckBox;
    this.saveShadowButton = saveShadowButton;
    this.signalIslandModeCheckCheckBox = signalIslandModeCheckCheckBox;
    this.solarArcFaultOnCheckBox = solarArcFaultOnCheckBox;
    this.systemSelfCheckCheckBox = systemSelfCheckCheckBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static FragmentQbsAdvancedFunction1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsAdvancedFunction1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. The parent,
    // when present, only supplies layout params, and attaching afterwards needs it to be non-null.
    View root = inflater.inflate(R.layout.fragment_qbs_advanced_function1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same root whether or not it was added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentQbsAdvancedFunction1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The eleven lookups run in field order. If several views are missing, only the first one
      // reached is reported, for example backupDelayEditText ahead of saveShadowButton.
      id = R.id.backupDelayEditText;
      EditText backupDelayEditText = ViewBindings.findChildViewById(rootView, id);
      if (backupDelayEditText == null) {
        break missingId;
      }

      id = R.id.bmsErrStopCheckBox;
      CheckBox bmsErrStopCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bmsErrStopCheckBox == null) {
        break missingId;
      }

      id = R.id.ceio21ReportCheckCheckBox;
      CheckBox ceio21ReportCheckCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ceio21ReportCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.clearArcFaultCheckBox;
      CheckBox clearArcFaultCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (clearArcFaultCheckBox == null) {
        break missingId;
      }

      id = R.id.ctRationEditText;
      EditText ctRationEditText = ViewBindings.findChildViewById(rootView, id);
      if (ctRationEditText == null) {
        break missingId;
      }

      id = R.id.drmCheckCheckBox;
      CheckBox drmCheckCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (drmCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.genPeakShavingCheckCheckBox;
      CheckBox genPeakShavingCheckCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (genPeakShavingCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.signalIslandModeCheckCheckBox;
      CheckBox signalIslandModeCheckCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (signalIslandModeCheckCheckBox == null) {
        break missingId;
      }

      id = R.id.solarArcFaultOnCheckBox;
      CheckBox solarArcFaultOnCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (solarArcFaultOnCheckBox == null) {
        break missingId;
      }

      id = R.id.systemSelfCheckCheckBox;
      CheckBox systemSelfCheckCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (systemSelfCheckCheckBox == null) {
        break missingId;
      }

      // Only reached when all eleven views were found; the cast requires the layout root to be a
      // FrameLayout, or a ClassCastException is thrown here.
      return new FragmentQbsAdvancedFunction1Binding((FrameLayout) rootView, backupDelayEditText,
          bmsErrStopCheckBox, ceio21ReportCheckCheckBox, clearArcFaultCheckBox, ctRationEditText,
          drmCheckCheckBox, genPeakShavingCheckCheckBox, saveShadowButton,
          signalIslandModeCheckCheckBox, solarArcFaultOnCheckBox, systemSelfCheckCheckBox);
    }
    // The message uses the package:id/entry form, for example ending in ":id/ctRationEditText"
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers get no compile-time
    // prompt to handle a layout that lacks one of the eleven ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
