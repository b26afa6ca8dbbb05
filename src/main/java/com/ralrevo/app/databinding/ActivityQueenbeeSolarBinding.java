/*
 * Holds typed references to the views of the activity_queenbee_solar layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass the root to bind, which
 * looks up each required child by ID and then calls the private constructor with all of them. If
 * any child is absent, bind throws before an instance exists, so every public field of a built
 * instance is non-null and fixed.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Only bind can create instances; each instance holds strong references to its layout's views
 * while it is reachable.
 */
public final class ActivityQueenbeeSolarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chartFrameLayout;

  @NonNull
  public final TextView current1TextView;

  @NonNull
  public final TextView current2TextView;

  @NonNull
  public final LinearLayout dataLinearLayout;

  @NonNull
  public final LinearLayout datePickLinearLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView energyTitleTextView;

  @NonNull
  public final TextView gridTiePowerTextView;

  /**
   * The same object as rootView, taken from the root itself rather than found among its children,
   * so getRoot() == main.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView power1TextView;

  @NonNull
  public final TextView power2TextView;

  /**
   * The field keeps the all-lowercase name of its ID, R.id.scrollview.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final SegmentTabLayout segmentTabLayout;

  @NonNull
  public final TextView solarPowerTextView;

  /**
   * Typed as plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView todayEnergyTextView;

  @NonNull
  public final TextView totalEnergyTextView;

  @NonNull
  public final TextView voltage1TextView;

  @NonNull
  public final TextView voltage2TextView;

  /**
   * Stores what bind passes without checking it; the argument order in bind must match this list,
   * since many adjacent parameters are TextViews and a swap would compile silently.
   */
  private ActivityQueenbeeSolarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chartFrameLayout, @NonNull TextView current1TextView,
      @NonNull TextView current2TextView, @NonNull LinearLayout dataLinearLayout,
      @NonNull LinearLayout datePickLinearLayout, @NonNull TextView dateTextView,
      @NonNull TextView energyTitleTextView, @NonNull TextView gridTiePowerTextView,
      @NonNull ConstraintLayout main, @NonNull TextView power1TextView,
      @NonNull TextView power2TextView, @NonNull ScrollView scrollview,
      @NonNull SegmentTabLayout segmentTabLayout, @NonNull TextView solarPowerTextView,
      @NonNull View statusBar, @NonNull TitleBar titleBar, @NonNull TextView todayEnergyTextView,
      @NonNull TextView totalEnergyTextView, @NonNull TextView voltage1TextView,
      @NonNull TextView voltage2TextView) {
    this.rootView = rootView;
    this.chartFrameLayout = chartFrameLayout;
    this.current1TextView = current1TextView;
    this.current2TextView = current2TextView;
    this.dataLinearLayout = dataLinearLayout;
    this.datePickLinearLayout = datePickLinearLayout;
    this.dateTextView = dateTextView;
    this.energyTitleTextView = energyTitleTextView;
    this.gridTiePowerTextView = gridTiePowerTextView;
    this.main = main;
    this.power1TextView = power1TextView;
    this.power2TextView = power2TextView;
    this.scrollview = scrollview;
    this.segmentTabLayout = segmentTabLayout;
    this.solarPowerTextView = solarPowerTextView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.todayEnergyTextView = todayEnergyTextView;
    this.totalEnergyTextView = totalEnergyTextView;
    this.voltage1TextView = voltage1TextView;
    this.voltage2TextView = voltage2TextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueenbeeSolarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueenbeeSolarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's root rather than parent; parent,
    // when given, only provides layout params.
    View root = inflater.inflate(R.layout.activity_queenbee_solar, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, and a bind
    // failure after this point leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueenbeeSolarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.chartFrameLayout;
      // Searches the descendants of rootView only, returning null when none matches or when
      // rootView is not a ViewGroup; a match of the wrong class throws ClassCastException on
      // assignment instead of breaking out.
      FrameLayout chartFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartFrameLayout == null) {
        break missingId;
      }

      id = R.id.current1TextView;
      TextView current1TextView = ViewBindings.findChildViewById(rootView, id);
      if (current1TextView == null) {
        break missingId;
      }

      id = R.id.current2TextView;
      TextView current2TextView = ViewBindings.findChildViewById(rootView, id);
      if (current2TextView == null) {
        break missingId;
      }

      id = R.id.dataLinearLayout;
      LinearLayout dataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLinearLayout == null) {
        break missingId;
      }

      id = R.id.datePickLinearLayout;
      LinearLayout datePickLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickLinearLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.energyTitleTextView;
      TextView energyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyTitleTextView == null) {
        break missingId;
      }

      id = R.id.gridTiePowerTextView;
      TextView gridTiePowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (gridTiePowerTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException here, after the eight lookups above it have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.power1TextView;
      TextView power1TextView = ViewBindings.findChildViewById(rootView, id);
      if (power1TextView == null) {
        break missingId;
      }

      id = R.id.power2TextView;
      TextView power2TextView = ViewBindings.findChildViewById(rootView, id);
      if (power2TextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.segmentTabLayout;
      SegmentTabLayout segmentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentTabLayout == null) {
        break missingId;
      }

      id = R.id.solarPowerTextView;
      TextView solarPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (solarPowerTextView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.todayEnergyTextView;
      TextView todayEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayEnergyTextView == null) {
        break missingId;
      }

      id = R.id.totalEnergyTextView;
      TextView totalEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalEnergyTextView == null) {
        break missingId;
      }

      id = R.id.voltage1TextView;
      TextView voltage1TextView = ViewBindings.findChildViewById(rootView, id);
      if (voltage1TextView == null) {
        break missingId;
      }

      id = R.id.voltage2TextView;
      TextView voltage2TextView = ViewBindings.findChildViewById(rootView, id);
      if (voltage2TextView == null) {
        break missingId;
      }

      // The second cast yields the same object as main, so rootView and main hold one view.
      return new ActivityQueenbeeSolarBinding((ConstraintLayout) rootView, chartFrameLayout,
          current1TextView, current2TextView, dataLinearLayout, datePickLinearLayout, dateTextView,
          energyTitleTextView, gridTiePowerTextView, main, power1TextView, power2TextView,
          scrollview, segmentTabLayout, solarPowerTextView, statusBar, titleBar, todayEnergyTextView,
          totalEnergyTextView, voltage1TextView, voltage2TextView);
    }
    // Runs only after a break, so id is the first missing ID; the name has the form
    // package:id/entry, and getResourceName itself throws Resources.NotFoundException for an ID
    // these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
