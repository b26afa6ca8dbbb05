/*
 * Wraps the activity_cb_meter_status layout in one object whose public final fields hold its
 * views, so callers need no findViewById calls of their own. The one-argument inflate calls the
 * three-argument inflate, which inflates the layout and passes the root to bind; bind can also be
 * called directly on a view inflated elsewhere. bind takes the root itself as main and looks up
 * thirteen children by id in a fixed order. It builds the object through the private constructor
 * only when every lookup succeeds, and otherwise throws a NullPointerException naming the first id
 * it could not find.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityCbMeterStatusBinding {
  /**
   * Same object as main; getRoot returns it.
   */
  private final ConstraintLayout rootView;

  public final SuperTextView dcCurrentSuperTextView;

  public final SuperTextView dcPowerEnergySuperTextView;

  public final SuperTextView dcVoltageSuperTextView;

  public final SuperTextView energyOrdinarySuperTextView;

  public final SuperTextView energyPeakSuperTextView;

  public final SuperTextView energySharpSuperTextView;

  public final SuperTextView energyValleySuperTextView;

  public final ConstraintLayout main;

  public final SuperTextView meterIdSuperTextView;

  public final SuperTextView positiveEnergySuperTextView;

  public final View statusBar;

  public final TitleBar titleBar;

  public final SuperTextView totalEnergySuperTextView;

  public final SuperTextView transTimeSuperTextView;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded, so no field is ever null.
   */
  private ActivityCbMeterStatusBinding(ConstraintLayout rootView,
      SuperTextView dcCurrentSuperTextView,
      SuperTextView dcPowerEnergySuperTextView,
      SuperTextView dcVoltageSuperTextView,
      SuperTextView energyOrdinarySuperTextView,
      SuperTextView energyPeakSuperTextView,
      SuperTextView energySharpSuperTextView,
      SuperTextView energyValleySuperTextView, ConstraintLayout main,
      SuperTextView meterIdSuperTextView,
      SuperTextView positiveEnergySuperTextView, View statusBar,
      TitleBar titleBar, SuperTextView totalEnergySuperTextView,
      SuperTextView transTimeSuperTextView) {
    this.rootView = rootView;
    this.dcCurrentSuperTextView = dcCurrentSuperTextView;
    this.dcPowerEnergySuperTextView = dcPowerEnergySuperTextView;
    this.dcVoltageSuperTextView = dcVoltageSuperTextView;
    this.energyOrdinarySuperTextView = energyOrdinarySuperTextView;
    this.energyPeakSuperTextView = energyPeakSuperTextView;
    this.energySharpSuperTextView = energySharpSuperTextView;
    this.energyValleySuperTextView = energyValleySuperTextView;
    this.main = main;
    this.meterIdSuperTextView = meterIdSuperTextView;
    this.positiveEnergySuperTextView = positiveEnergySuperTextView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.totalEnergySuperTextView = totalEnergySuperTextView;
    this.transTimeSuperTextView = transTimeSuperTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCbMeterStatusBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a parent and the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityCbMeterStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view comes back detached; a non-null parent still
    // supplies layout params for the root, and attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.activity_cb_meter_status, parent, false);
    if (attachToParent) {
      // When attachToParent is true a parent must be given, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so a layout that is missing a child is already in the parent when
    // the error is thrown.
    return bind(root);
  }

  public static ActivityCbMeterStatusBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If energyPeakSuperTextView and titleBar were
      // both missing, the first four lookups pass, the fifth fails with id set to
      // R.id.energyPeakSuperTextView, and titleBar is never checked.
      id = R.id.dcCurrentSuperTextView;
      // The null check covers only an absent id; a view of another type under this id makes the
      // cast throw ClassCastException instead.
      SuperTextView dcCurrentSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (dcCurrentSuperTextView == null) {
        break missingId;
      }

      id = R.id.dcPowerEnergySuperTextView;
      SuperTextView dcPowerEnergySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (dcPowerEnergySuperTextView == null) {
        break missingId;
      }

      id = R.id.dcVoltageSuperTextView;
      SuperTextView dcVoltageSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (dcVoltageSuperTextView == null) {
        break missingId;
      }

      id = R.id.energyOrdinarySuperTextView;
      SuperTextView energyOrdinarySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (energyOrdinarySuperTextView == null) {
        break missingId;
      }

      id = R.id.energyPeakSuperTextView;
      SuperTextView energyPeakSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (energyPeakSuperTextView == null) {
        break missingId;
      }

      id = R.id.energySharpSuperTextView;
      SuperTextView energySharpSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (energySharpSuperTextView == null) {
        break missingId;
      }

      id = R.id.energyValleySuperTextView;
      SuperTextView energyValleySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (energyValleySuperTextView == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.meterIdSuperTextView;
      SuperTextView meterIdSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (meterIdSuperTextView == null) {
        break missingId;
      }

      id = R.id.positiveEnergySuperTextView;
      SuperTextView positiveEnergySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveEnergySuperTextView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Plain View with no cast, so any view type under this id is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.totalEnergySuperTextView;
      SuperTextView totalEnergySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalEnergySuperTextView == null) {
        break missingId;
      }

      id = R.id.transTimeSuperTextView;
      SuperTextView transTimeSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (transTimeSuperTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The root is cast again for
      // rootView, so rootView and main are the same object.
      return new ActivityCbMeterStatusBinding((ConstraintLayout) rootView, dcCurrentSuperTextView,
          dcPowerEnergySuperTextView, dcVoltageSuperTextView, energyOrdinarySuperTextView,
          energyPeakSuperTextView, energySharpSuperTextView, energyValleySuperTextView, main,
          meterIdSuperTextView, positiveEnergySuperTextView, statusBar, titleBar,
          totalEnergySuperTextView, transTimeSuperTextView);
    }
    // id still holds the id that failed, which is the first missing child in lookup order.
    // getResourceName gives a "package:type/entry" name, e.g. "com.ralrevo.app:id/titleBar" in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so bind never returns null and
    // callers need no try block to use it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
