/*
 * Binds the views of the activity_sineng_inverter_status layout to typed, final fields, so callers
 * can reach them without repeated id lookups. Callers either use one of the inflate methods, which
 * inflate the layout and hand its root to bind, or call bind directly on a root they already hold.
 * bind looks up every required child by id in a fixed order. It then either builds the holder
 * through the private constructor or throws as soon as one view is absent, so an instance exists
 * only when every field refers to a found view. The fields are assigned once and never reassigned,
 * so each holder stays tied to the one view tree it was built from.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.layout.ExpandableLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Holds one reference per required view: sixteen pv SuperTextViews, twelve mppt TextViews, a group
 * of other SuperTextViews, an expand button and layout, a status bar and a title bar, all taken
 * from the same view tree.
 */
public final class ActivitySinengInverterStatusBinding implements ViewBinding {
  /**
   * Top of the view tree, returned by getRoot; it is the same object as main, because bind passes
   * the one root in for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView acActivePowerSuperTextView;

  @NonNull
  public final SuperTextView alarmSuperTextView;

  @NonNull
  public final SuperTextView batterySocSuperTextView;

  @NonNull
  public final SuperTextView chargingModeSuperTextView;

  @NonNull
  public final SuperTextView collectorSnSuperTextView;

  @NonNull
  public final SuperTextView dailyPvEnergySuperTextView;

  @NonNull
  public final SuperTextView deviceModelSuperTextView;

  /**
   * Must be a ShadowButton from the XUI library; nothing in this holder links it to
   * expandableLayout, so any link between the two is set up by the caller.
   */
  @NonNull
  public final ShadowButton expandButton;

  /**
   * Found anywhere beneath the root, so in the layout it need not be a direct child of the root.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final SuperTextView internalTemperatureSuperTextView;

  @NonNull
  public final SuperTextView inverterStatusSuperTextView;

  /**
   * Not found by id: bind sets it to the root itself, so main and getRoot() always return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The mppt fields are plain TextViews, unlike the SuperTextView fields, so callers fill them
   * through the TextView API. There are three per number (Current, Power, Voltage) for numbers 1
   * to 4, giving twelve in all.
   */
  @NonNull
  public final TextView mppt1CurrentTV;

  @NonNull
  public final TextView mppt1PowerTV;

  @NonNull
  public final TextView mppt1VoltageTV;

  @NonNull
  public final TextView mppt2CurrentTV;

  @NonNull
  public final TextView mppt2PowerTV;

  @NonNull
  public final TextView mppt2VoltageTV;

  @NonNull
  public final TextView mppt3CurrentTV;

  @NonNull
  public final TextView mppt3PowerTV;

  @NonNull
  public final TextView mppt3VoltageTV;

  @NonNull
  public final TextView mppt4CurrentTV;

  @NonNull
  public final TextView mppt4PowerTV;

  @NonNull
  public final TextView mppt4VoltageTV;

  @NonNull
  public final SuperTextView powerFactorSuperTextView;

  /**
   * The pv fields run from pv1 to pv16 but are declared in string order, so pv10 to pv16 come
   * before pv1. The constructor and bind follow this same order.
   */
  @NonNull
  public final SuperTextView pv10SuperTextView;

  @NonNull
  public final SuperTextView pv11SuperTextView;

  @NonNull
  public final SuperTextView pv12SuperTextView;

  @NonNull
  public final SuperTextView pv13SuperTextView;

  @NonNull
  public final SuperTextView pv14SuperTextView;

  @NonNull
  public final SuperTextView pv15SuperTextView;

  @NonNull
  public final SuperTextView pv16SuperTextView;

  @NonNull
  public final SuperTextView pv1SuperTextView;

  @NonNull
  public final SuperTextView pv2SuperTextView;

  @NonNull
  public final SuperTextView pv3SuperTextView;

  @NonNull
  public final SuperTextView pv4SuperTextView;

  @NonNull
  public final SuperTextView pv5SuperTextView;

  @NonNull
  public final SuperTextView pv6SuperTextView;

  @NonNull
  public final SuperTextView pv7SuperTextView;

  @NonNull
  public final SuperTextView pv8SuperTextView;

  @NonNull
  public final SuperTextView pv9SuperTextView;

  @NonNull
  public final SuperTextView rSuperTextView;

  @NonNull
  public final SuperTextView ratedPowerSuperTextView;

  @NonNull
  public final SuperTextView reactivePowerSuperTextView;

  @NonNull
  public final SuperTextView sSuperTextView;

  /**
   * Typed as a plain View, so the layout may use any view class under this id without breaking the
   * assignment in bind.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final SuperTextView tSuperTextView;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySinengInverterStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView acActivePowerSuperTextView,
      @NonNull SuperTextView alarmSuperTextView, @NonNull SuperTextView batterySocSuperTextView,
      @NonNull SuperTextView chargingModeSuperTextView,
      @NonNull SuperTextView collectorSnSuperTextView,
      @NonNull SuperTextView dailyPvEnergySuperTextView,
      @NonNull SuperTextView deviceModelSuperTextView, @NonNull ShadowButton expandButton,
      @NonNull ExpandableLayout expandableLayout,
      @NonNull SuperTextView internalTemperatureSuperTextView,
      @NonNull SuperTextView inverterStatusSuperTextView, @NonNull ConstraintLayout main,
      @NonNull TextView mppt1CurrentTV, @NonNull TextView mppt1PowerTV,
      @NonNull TextView mppt1VoltageTV, @NonNull TextView mppt2CurrentTV,
      @NonNull TextView mppt2PowerTV, @NonNull TextView mppt2VoltageTV,
      @NonNull TextView mppt3CurrentTV, @NonNull TextView mppt3PowerTV,
      @NonNull TextView mppt3VoltageTV, @NonNull TextView mppt4CurrentTV,
      @NonNull TextView mppt4PowerTV, @NonNull TextView mppt4VoltageTV,
      @NonNull SuperTextView powerFactorSuperTextView,
      @NonNull SuperTextView pv10SuperTextView, @NonNull SuperTextView pv11SuperTextView,
      @NonNull SuperTextView pv12SuperTextView, @NonNull SuperTextView pv13SuperTextView,
      @NonNull SuperTextView pv14SuperTextView, @NonNull SuperTextView pv15SuperTextView,
      @NonNull SuperTextView pv16SuperTextView, @NonNull SuperTextView pv1SuperTextView,
      @NonNull SuperTextView pv2SuperTextView, @NonNull SuperTextView pv3SuperTextView,
      @NonNull SuperTextView pv4SuperTextView, @NonNull SuperTextView pv5SuperTextView,
      @NonNull SuperTextView pv6SuperTextView, @NonNull SuperTextView pv7SuperTextView,
      @NonNull SuperTextView pv8SuperTextView, @NonNull SuperTextView pv9SuperTextView,
      @NonNull SuperTextView rSuperTextView, @NonNull SuperTextView ratedPowerSuperTextView,
      @NonNull SuperTextView reactivePowerSuperTextView, @NonNull SuperTextView sSuperTextView,
      @NonNull View statusBar, @NonNull SuperTextView tSuperTextView,
      @NonNull TitleBar titleBar) {
    // Each argument is stored as given. The parameter order must match the argument order of the
    // call in bind: many neighbouring parameters share a type, so a swap would still compile but
    // bind the wrong view.
    this.rootView = rootView;
    this.acActivePowerSuperTextView = acActivePowerSuperTextView;
    this.alarmSuperTextView = alarmSuperTextView;
    this.batterySocSuperTextView = batterySocSuperTextView;
    this.chargingModeSuperTextView = chargingModeSuperTextView;
    this.collectorSnSuperTextView = collectorSnSuperTextView;
    this.dailyPvEnergySuperTextView = dailyPvEnergySuperTextView;
    this.deviceModelSuperTextView = deviceModelSuperTextView;
    this.expandButton = expandButton;
    this.expandableLayout = expandableLayout;
    this.internalTemperatureSuperTextView = internalTemperatureSuperTextView;
    this.inverterStatusSuperTextView = inverterStatusSuperTextView;
    this.main = main;
    this.mppt1CurrentTV = mppt1CurrentTV;
    this.mppt1PowerTV = mppt1PowerTV;
    this.mppt1VoltageTV = mppt1VoltageTV;
    this.mppt2CurrentTV = mppt2CurrentTV;
    this.mppt2PowerTV = mppt2PowerTV;
    this.mppt2VoltageTV = mppt2VoltageTV;
    this.mppt3CurrentTV = mppt3CurrentTV;
    this.mppt3PowerTV = mppt3PowerTV;
    this.mppt3VoltageTV = mppt3VoltageTV;
    this.mppt4CurrentTV = mppt4CurrentTV;
    this.mppt4PowerTV = mppt4PowerTV;
    this.mppt4VoltageTV = mppt4VoltageTV;
    this.powerFactorSuperTextView = powerFactorSuperTextView;
    this.pv10SuperTextView = pv10SuperTextView;
    this.pv11SuperTextView = pv11SuperTextView;
    this.pv12SuperTextView = pv12SuperTextView;
    this.pv13SuperTextView = pv13SuperTextView;
    this.pv14SuperTextView = pv14SuperTextView;
    this.pv15SuperTextView = pv15SuperTextView;
    this.pv16SuperTextView = pv16SuperTextView;
    this.pv1SuperTextView = pv1SuperTextView;
    this.pv2SuperTextView = pv2SuperTextView;
    this.pv3SuperTextView = pv3SuperTextView;
    this.pv4SuperTextView = pv4SuperTextView;
    this.pv5SuperTextView = pv5SuperTextView;
    this.pv6SuperTextView = pv6SuperTextView;
    this.pv7SuperTextView = pv7SuperTextView;
    this.pv8SuperTextView = pv8SuperTextView;
    this.pv9SuperTextView = pv9SuperTextView;
    this.rSuperTextView = rSuperTextView;
    this.ratedPowerSuperTextView = ratedPowerSuperTextView;
    this.reactivePowerSuperTextView = reactivePowerSuperTextView;
    this.sSuperTextView = sSuperTextView;
    this.statusBar = statusBar;
    this.tSuperTextView = tSuperTextView;
    this.titleBar = titleBar;
  }

  /**
   * Satisfies ViewBinding by returning the root held since construction; this is the view to show
   * or attach, and it is the same object as main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling inflate(inflater, null, false): the root is built on its own, and attaching it
   * is left to the caller, for example through getRoot().
   */
  @NonNull
  public static ActivitySinengInverterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false even when a parent is given, so the parent only
   * supplies layout params; the method then adds the root itself when attachToParent is true.
   * parent must be non-null whenever attachToParent is true, because parent.addView would
   * otherwise throw a NullPointerException.
   */
  @NonNull
  public static ActivitySinengInverterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sineng_inverter_status, parent, false);
    // The root is added before bind runs, so if a child is missing, the exception is thrown after
    // the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw here, so inflate never returns a partly filled holder.
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as one inflated elsewhere. The root must be a
   * ConstraintLayout, or the cast for main throws ClassCastException. If several views are
   * missing, the message names the first in check order: with pv2 and pv12 both absent, pv12 is
   * reported, because it is checked earlier.
   */
  @NonNull
  public static ActivitySinengInverterStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The labeled block lets each failed check jump past the return straight to the throw, with id
    // still holding the id of the view just looked up.
    missingId: {
      // id is set before each lookup, not after, so when a check breaks out of the block, id names
      // exactly the view that was not found.
      id = R.id.acActivePowerSuperTextView;
      // findChildViewById searches beneath rootView, not the root itself. A view found under this
      // id but of a class other than the declared one fails the cast at this assignment with
      // ClassCastException, not with the missing-view message.
      SuperTextView acActivePowerSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (acActivePowerSuperTextView == null) {
        break missingId;
      }

      id = R.id.alarmSuperTextView;
      SuperTextView alarmSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmSuperTextView == null) {
        break missingId;
      }

      id = R.id.batterySocSuperTextView;
      SuperTextView batterySocSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (batterySocSuperTextView == null) {
        break missingId;
      }

      id = R.id.chargingModeSuperTextView;
      SuperTextView chargingModeSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (chargingModeSuperTextView == null) {
        break missingId;
      }

      id = R.id.collectorSnSuperTextView;
      SuperTextView collectorSnSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (collectorSnSuperTextView == null) {
        break missingId;
      }

      id = R.id.dailyPvEnergySuperTextView;
      SuperTextView dailyPvEnergySuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (dailyPvEnergySuperTextView == null) {
        break missingId;
      }

      id = R.id.deviceModelSuperTextView;
      SuperTextView deviceModelSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelSuperTextView == null) {
        break missingId;
      }

      // Like the other typed lookups, this one needs the matching XUI class under this id; any
      // other class fails the cast.
      id = R.id.expandButton;
      ShadowButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.internalTemperatureSuperTextView;
      SuperTextView internalTemperatureSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (internalTemperatureSuperTextView == null) {
        break missingId;
      }

      id = R.id.inverterStatusSuperTextView;
      SuperTextView inverterStatusSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (inverterStatusSuperTextView == null) {
        break missingId;
      }

      // main is not looked up: it is the root cast to ConstraintLayout, so the root's own id is
      // never checked. The cast throws ClassCastException if the root is any other class. It sits
      // here to keep field order, between inverterStatus and mppt1.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.mppt1CurrentTV;
      TextView mppt1CurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt1CurrentTV == null) {
        break missingId;
      }

      id = R.id.mppt1PowerTV;
      TextView mppt1PowerTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt1PowerTV == null) {
        break missingId;
      }

      id = R.id.mppt1VoltageTV;
      TextView mppt1VoltageTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt1VoltageTV == null) {
        break missingId;
      }

      id = R.id.mppt2CurrentTV;
      TextView mppt2CurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt2CurrentTV == null) {
        break missingId;
      }

      id = R.id.mppt2PowerTV;
      TextView mppt2PowerTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt2PowerTV == null) {
        break missingId;
      }

      id = R.id.mppt2VoltageTV;
      TextView mppt2VoltageTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt2VoltageTV == null) {
        break missingId;
      }

      id = R.id.mppt3CurrentTV;
      TextView mppt3CurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt3CurrentTV == null) {
        break missingId;
      }

      id = R.id.mppt3PowerTV;
      TextView mppt3PowerTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt3PowerTV == null) {
        break missingId;
      }

      id = R.id.mppt3VoltageTV;
      TextView mppt3VoltageTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt3VoltageTV == null) {
        break missingId;
      }

      id = R.id.mppt4CurrentTV;
      TextView mppt4CurrentTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt4CurrentTV == null) {
        break missingId;
      }

      id = R.id.mppt4PowerTV;
      TextView mppt4PowerTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt4PowerTV == null) {
        break missingId;
      }

      id = R.id.mppt4VoltageTV;
      TextView mppt4VoltageTV = ViewBindings.findChildViewById(rootView, id);
      if (mppt4VoltageTV == null) {
        break missingId;
      }

      id = R.id.powerFactorSuperTextView;
      SuperTextView powerFactorSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerFactorSuperTextView == null) {
        break missingId;
      }

      // pv10 through pv16 are checked before pv1, following field order; this decides which id is
      // named when several views are missing.
      id = R.id.pv10SuperTextView;
      SuperTextView pv10SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv10SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv11SuperTextView;
      SuperTextView pv11SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv11SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv12SuperTextView;
      SuperTextView pv12SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv12SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv13SuperTextView;
      SuperTextView pv13SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv13SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv14SuperTextView;
      SuperTextView pv14SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv14SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv15SuperTextView;
      SuperTextView pv15SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv15SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv16SuperTextView;
      SuperTextView pv16SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv16SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv1SuperTextView;
      SuperTextView pv1SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv1SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv2SuperTextView;
      SuperTextView pv2SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv2SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv3SuperTextView;
      SuperTextView pv3SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv3SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv4SuperTextView;
      SuperTextView pv4SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv4SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv5SuperTextView;
      SuperTextView pv5SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv5SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv6SuperTextView;
      SuperTextView pv6SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv6SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv7SuperTextView;
      SuperTextView pv7SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv7SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv8SuperTextView;
      SuperTextView pv8SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv8SuperTextView == null) {
        break missingId;
      }

      id = R.id.pv9SuperTextView;
      SuperTextView pv9SuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (pv9SuperTextView == null) {
        break missingId;
      }

      id = R.id.rSuperTextView;
      SuperTextView rSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (rSuperTextView == null) {
        break missingId;
      }

      id = R.id.ratedPowerSuperTextView;
      SuperTextView ratedPowerSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratedPowerSuperTextView == null) {
        break missingId;
      }

      id = R.id.reactivePowerSuperTextView;
      SuperTextView reactivePowerSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (reactivePowerSuperTextView == null) {
        break missingId;
      }

      id = R.id.sSuperTextView;
      SuperTextView sSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (sSuperTextView == null) {
        break missingId;
      }

      // statusBar is checked only for presence; because it is typed as a plain View, it can never
      // fail on type.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tSuperTextView;
      SuperTextView tSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (tSuperTextView == null) {
        break missingId;
      }

      // titleBar is the last check, so passing it means every required view was found.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when no check broke out of the block. The root is passed twice, as rootView
      // and as the value of main, and the arguments must follow the constructor's parameter order
      // exactly.
      return new ActivitySinengInverterStatusBinding((ConstraintLayout) rootView,
          acActivePowerSuperTextView, alarmSuperTextView, batterySocSuperTextView,
          chargingModeSuperTextView, collectorSnSuperTextView, dailyPvEnergySuperTextView,
          deviceModelSuperTextView, expandButton, expandableLayout,
          internalTemperatureSuperTextView, inverterStatusSuperTextView, main, mppt1CurrentTV,
          mppt1PowerTV, mppt1VoltageTV, mppt2CurrentTV, mppt2PowerTV, mppt2VoltageTV,
          mppt3CurrentTV, mppt3PowerTV, mppt3VoltageTV, mppt4CurrentTV, mppt4PowerTV,
          mppt4VoltageTV, powerFactorSuperTextView, pv10SuperTextView, pv11SuperTextView,
          pv12SuperTextView, pv13SuperTextView, pv14SuperTextView, pv15SuperTextView,
          pv16SuperTextView, pv1SuperTextView, pv2SuperTextView, pv3SuperTextView,
          pv4SuperTextView, pv5SuperTextView, pv6SuperTextView, pv7SuperTextView,
          pv8SuperTextView, pv9SuperTextView, rSuperTextView, ratedPowerSuperTextView,
          reactivePowerSuperTextView, sSuperTextView, statusBar, tSuperTextView, titleBar);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so a missing pv3 gives a message ending in id/pv3SuperTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that wants to handle a missing view must catch
    // that type; this path never returns a value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
