/*
 * Binds the adapter_li_battery_item layout: a ConstraintLayout root holding eleven TextViews and
 * one FlexboxLayout. inflate builds the tree and hands it to bind, which finds all twelve children
 * by id in a fixed order. bind returns them in one holder whose public fields never change, or
 * throws NullPointerException naming the first child that is missing. Callers get at every view
 * through this holder, with no lookups of their own.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;

public final class AdapterLiBatteryItemBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's top element must have
   * that type or a ClassCastException results.
   */
  private final ConstraintLayout rootView;

  public final TextView alarmsTextView;

  public final TextView chargeCurrentTextView;

  public final TextView chargeVoltageTextView;

  public final TextView dischargeCurrentTextView;

  public final TextView dischargeVoltageTextView;

  public final TextView dumpEnergyTextView;

  public final TextView meanTempTextView;

  public final TextView meanVoltageTextView;

  public final TextView totalCurrentTextView;

  public final TextView totalSocTextView;

  /**
   * The only required child that is not a TextView. Its lookup uses FlexboxLayout as the target
   * type, so a view with this id of another type fails with ClassCastException at that line in
   * bind.
   */
  public final FlexboxLayout transTimeFlexboxLayout;

  public final TextView transTimeTextView;

  /**
   * Private, and all twelve arguments come from bind after null checks, so every public field is
   * non-null for the life of the holder.
   */
  private AdapterLiBatteryItemBinding(ConstraintLayout rootView, TextView alarmsTextView,
      TextView chargeCurrentTextView, TextView chargeVoltageTextView,
      TextView dischargeCurrentTextView, TextView dischargeVoltageTextView,
      TextView dumpEnergyTextView, TextView meanTempTextView, TextView meanVoltageTextView,
      TextView totalCurrentTextView, TextView totalSocTextView,
      FlexboxLayout transTimeFlexboxLayout, TextView transTimeTextView) {
    this.rootView = rootView;
    this.alarmsTextView = alarmsTextView;
    this.chargeCurrentTextView = chargeCurrentTextView;
    this.chargeVoltageTextView = chargeVoltageTextView;
    this.dischargeCurrentTextView = dischargeCurrentTextView;
    this.dischargeVoltageTextView = dischargeVoltageTextView;
    this.dumpEnergyTextView = dumpEnergyTextView;
    this.meanTempTextView = meanTempTextView;
    this.meanVoltageTextView = meanVoltageTextView;
    this.totalCurrentTextView = totalCurrentTextView;
    this.totalSocTextView = totalSocTextView;
    this.transTimeFlexboxLayout = transTimeFlexboxLayout;
    this.transTimeTextView = transTimeTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params by a
   * container.
   */
  public static AdapterLiBatteryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterLiBatteryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is fixed at false so that inflate returns the ConstraintLayout root for bind. When
    // parent is non-null it still supplies layout params.
    View root = inflater.inflate(R.layout.adapter_li_battery_item, parent, false);
    // Throws NullPointerException when true with a null parent, since addView is then called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterLiBatteryItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order, from alarmsTextView through transTimeTextView. The first
      // null ends the search, so with both meanTempTextView and totalSocTextView missing the
      // message names only meanTempTextView.
      id = R.id.alarmsTextView;
      TextView alarmsTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmsTextView == null) {
        break missingId;
      }

      id = R.id.chargeCurrentTextView;
      TextView chargeCurrentTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargeCurrentTextView == null) {
        break missingId;
      }

      id = R.id.chargeVoltageTextView;
      TextView chargeVoltageTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargeVoltageTextView == null) {
        break missingId;
      }

      id = R.id.dischargeCurrentTextView;
      TextView dischargeCurrentTextView = ViewBindings.findChildViewById(rootView, id);
      if (dischargeCurrentTextView == null) {
        break missingId;
      }

      id = R.id.dischargeVoltageTextView;
      TextView dischargeVoltageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dischargeVoltageTextView == null) {
        break missingId;
      }

      id = R.id.dumpEnergyTextView;
      TextView dumpEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (dumpEnergyTextView == null) {
        break missingId;
      }

      id = R.id.meanTempTextView;
      TextView meanTempTextView = ViewBindings.findChildViewById(rootView, id);
      if (meanTempTextView == null) {
        break missingId;
      }

      id = R.id.meanVoltageTextView;
      TextView meanVoltageTextView = ViewBindings.findChildViewById(rootView, id);
      if (meanVoltageTextView == null) {
        break missingId;
      }

      id = R.id.totalCurrentTextView;
      TextView totalCurrentTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalCurrentTextView == null) {
        break missingId;
      }

      id = R.id.totalSocTextView;
      TextView totalSocTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalSocTextView == null) {
        break missingId;
      }

      // Looked up just before transTimeTextView, so a missing flexbox is reported ahead of that
      // text view.
      id = R.id.transTimeFlexboxLayout;
      FlexboxLayout transTimeFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (transTimeFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.transTimeTextView;
      TextView transTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (transTimeTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. Arguments go in the constructor's
      // parameter order, which matches the lookup order above.
      return new AdapterLiBatteryItemBinding((ConstraintLayout) rootView, alarmsTextView,
          chargeCurrentTextView, chargeVoltageTextView, dischargeCurrentTextView,
          dischargeVoltageTextView, dumpEnergyTextView, meanTempTextView, meanVoltageTextView,
          totalCurrentTextView, totalSocTextView, transTimeFlexboxLayout, transTimeTextView);
    }
    // Runs only after a break, so id is the constant of the failed lookup. getResourceName makes
    // it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
