/*
 * Binds the activity_queenbee_battery layout to typed fields: a ConstraintLayout root plus its
 * TextViews, two LinearLayout containers, a ScrollView, a ShadowButton, the status bar and a
 * TitleBar. The inflate overloads build the tree and give its root to bind. bind walks the
 * required ids in alphabetical order of field name, then either hands every found view to the
 * private constructor or throws on the first id with no view. A binding that exists therefore has
 * every field set, with main and getRoot sharing one object; nothing is kept between calls, so
 * each bind makes a fresh wrapper over the given tree.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class ActivityQueenbeeBatteryBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns that type without a cast; bind fills it with the
   * same object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmsTextView;

  @NonNull
  public final TextView bmsVerTextView;

  @NonNull
  public final TextView chargeCurrentTextView;

  @NonNull
  public final TextView chargeVoltageTextView;

  @NonNull
  public final TextView currentTextView;

  @NonNull
  public final TextView dischargeCurrentTextView;

  @NonNull
  public final TextView dischargeVoltageTextView;

  @NonNull
  public final TextView dumpEnergyTextView;

  @NonNull
  public final LinearLayout leadBatteryDataLinearLayout;

  @NonNull
  public final LinearLayout liBatteryDataLinearLayout;

  @NonNull
  public final TextView liPowerTextView;

  /**
   * The root under its layout id; bind casts rather than looks it up, since the child search never
   * returns the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView meanTempTextView;

  @NonNull
  public final TextView meanVoltageTextView;

  @NonNull
  public final ShadowButton moreButton;

  @NonNull
  public final TextView powerTextView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView socTextView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tempTextView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView totalCurrentTextView;

  @NonNull
  public final TextView totalSocTextView;

  @NonNull
  public final TextView voltageTextView;

  private ActivityQueenbeeBatteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmsTextView, @NonNull TextView bmsVerTextView,
      @NonNull TextView chargeCurrentTextView, @NonNull TextView chargeVoltageTextView,
      @NonNull TextView currentTextView, @NonNull TextView dischargeCurrentTextView,
      @NonNull TextView dischargeVoltageTextView, @NonNull TextView dumpEnergyTextView,
      @NonNull LinearLayout leadBatteryDataLinearLayout,
      @NonNull LinearLayout liBatteryDataLinearLayout, @NonNull TextView liPowerTextView,
      @NonNull ConstraintLayout main, @NonNull TextView meanTempTextView,
      @NonNull TextView meanVoltageTextView, @NonNull ShadowButton moreButton,
      @NonNull TextView powerTextView, @NonNull ScrollView scrollview,
      @NonNull TextView socTextView, @NonNull View statusBar, @NonNull TextView tempTextView,
      @NonNull TitleBar titleBar, @NonNull TextView totalCurrentTextView,
      @NonNull TextView totalSocTextView, @NonNull TextView voltageTextView) {
    this.rootView = rootView;
    this.alarmsTextView = alarmsTextView;
    this.bmsVerTextView = bmsVerTextView;
    this.chargeCurrentTextView = chargeCurrentTextView;
    this.chargeVoltageTextView = chargeVoltageTextView;
    this.currentTextView = currentTextView;
    this.dischargeCurrentTextView = dischargeCurrentTextView;
    this.dischargeVoltageTextView = dischargeVoltageTextView;
    this.dumpEnergyTextView = dumpEnergyTextView;
    this.leadBatteryDataLinearLayout = leadBatteryDataLinearLayout;
    this.liBatteryDataLinearLayout = liBatteryDataLinearLayout;
    this.liPowerTextView = liPowerTextView;
    this.main = main;
    this.meanTempTextView = meanTempTextView;
    this.meanVoltageTextView = meanVoltageTextView;
    this.moreButton = moreButton;
    this.powerTextView = powerTextView;
    this.scrollview = scrollview;
    this.socTextView = socTextView;
    this.statusBar = statusBar;
    this.tempTextView = tempTextView;
    this.titleBar = titleBar;
    this.totalCurrentTextView = totalCurrentTextView;
    this.totalSocTextView = totalSocTextView;
    this.voltageTextView = voltageTextView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is neither attached nor given parent-generated layout
   * parameters.
   */
  @NonNull
  public static ActivityQueenbeeBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueenbeeBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent, and bind
    // would receive the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_queenbee_battery, parent, false);
    // A true attachToParent needs a non-null parent; addView is called on it with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueenbeeBatteryBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the block can report which id failed; a view
    // must be found under every id below, or no binding is made.
    int id;
    missingId: {
      id = R.id.alarmsTextView;
      // findChildViewById returns null when no descendant of the root's children carries the id;
      // the assignment also casts, so a view of another class under this id throws
      // ClassCastException instead of breaking.
      TextView alarmsTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmsTextView == null) {
        break missingId;
      }

      id = R.id.bmsVerTextView;
      TextView bmsVerTextView = ViewBindings.findChildViewById(rootView, id);
      if (bmsVerTextView == null) {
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

      id = R.id.currentTextView;
      TextView currentTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTextView == null) {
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

      id = R.id.leadBatteryDataLinearLayout;
      // A container is looked up like any other view; lookups reach any depth, so the views below
      // are found whether or not they sit inside this or another container.
      LinearLayout leadBatteryDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (leadBatteryDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.liBatteryDataLinearLayout;
      LinearLayout liBatteryDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (liBatteryDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.liPowerTextView;
      TextView liPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (liPowerTextView == null) {
        break missingId;
      }

      // The cast sits in field order after liPowerTextView, so a root that is not a
      // ConstraintLayout throws ClassCastException only once the eleven lookups above succeed; an
      // earlier absent view wins with the NullPointerException.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.moreButton;
      ShadowButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.powerTextView;
      TextView powerTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.socTextView;
      TextView socTextView = ViewBindings.findChildViewById(rootView, id);
      if (socTextView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tempTextView;
      TextView tempTextView = ViewBindings.findChildViewById(rootView, id);
      if (tempTextView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      // Checked last, so voltageTextView is reported as missing only when every other view is
      // present.
      id = R.id.voltageTextView;
      TextView voltageTextView = ViewBindings.findChildViewById(rootView, id);
      if (voltageTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order;
      // swapping two of the same type, such as two TextViews, would still compile but bind the
      // wrong widgets.
      return new ActivityQueenbeeBatteryBinding((ConstraintLayout) rootView, alarmsTextView,
          bmsVerTextView, chargeCurrentTextView, chargeVoltageTextView, currentTextView,
          dischargeCurrentTextView, dischargeVoltageTextView, dumpEnergyTextView,
          leadBatteryDataLinearLayout, liBatteryDataLinearLayout, liPowerTextView, main,
          meanTempTextView, meanVoltageTextView, moreButton, powerTextView, scrollview, socTextView,
          statusBar, tempTextView, titleBar, totalCurrentTextView, totalSocTextView,
          voltageTextView);
    }
    // Reached only through a break. The message carries the full resource name, e.g.
    // "com.ralrevo.app:id/voltageTextView" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means inflate and bind never hand back a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
