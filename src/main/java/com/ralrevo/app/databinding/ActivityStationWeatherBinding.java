/*
 * Ties the activity_station_weather layout to typed final fields, most of them SuperTextView rows
 * plus a title bar and a status bar view. The inflate overloads inflate the layout and hand its
 * root to bind. bind looks up each required child by id, one after another, and passes them all to
 * the private constructor. If any child is absent, bind throws a NullPointerException that names
 * the first missing id. No instance exists until every lookup has succeeded, and after that the
 * fields never change.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * final.
 */
public final class ActivityStationWeatherBinding implements ViewBinding {
  /**
   * getRoot returns this, and main refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView cloudCoverSuperTextView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SuperTextView solarEnergySuperTextView;

  @NonNull
  public final SuperTextView solarRadiationSuperTextView;

  /**
   * Kept as a plain View, so bind requires only that some view with the statusBar id exists,
   * whatever its class.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final SuperTextView sunriseSuperTextView;

  @NonNull
  public final SuperTextView sunsetSuperTextView;

  @NonNull
  public final SuperTextView tempSuperTextView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SuperTextView transTimeSuperTextView;

  @NonNull
  public final SuperTextView windDirSuperTextView;

  @NonNull
  public final SuperTextView windSpeedSuperTextView;

  /**
   * Arguments are positional, and most share the SuperTextView type. Swapping two of them in
   * bind's call would still compile but would attach fields to the wrong rows.
   */
  private ActivityStationWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView cloudCoverSuperTextView, @NonNull ConstraintLayout main,
      @NonNull SuperTextView solarEnergySuperTextView,
      @NonNull SuperTextView solarRadiationSuperTextView, @NonNull View statusBar,
      @NonNull SuperTextView sunriseSuperTextView, @NonNull SuperTextView sunsetSuperTextView,
      @NonNull SuperTextView tempSuperTextView, @NonNull TitleBar titleBar,
      @NonNull SuperTextView transTimeSuperTextView, @NonNull SuperTextView windDirSuperTextView,
      @NonNull SuperTextView windSpeedSuperTextView) {
    this.rootView = rootView;
    this.cloudCoverSuperTextView = cloudCoverSuperTextView;
    this.main = main;
    this.solarEnergySuperTextView = solarEnergySuperTextView;
    this.solarRadiationSuperTextView = solarRadiationSuperTextView;
    this.statusBar = statusBar;
    this.sunriseSuperTextView = sunriseSuperTextView;
    this.sunsetSuperTextView = sunsetSuperTextView;
    this.tempSuperTextView = tempSuperTextView;
    this.titleBar = titleBar;
    this.transTimeSuperTextView = transTimeSuperTextView;
    this.windDirSuperTextView = windDirSuperTextView;
    this.windSpeedSuperTextView = windSpeedSuperTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is created unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent to build layout params. The explicit
    // addView below attaches the root when asked. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_station_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Breaking out of this label skips the return and jumps to the throw. Only the first failed
    // lookup is reported, so with sunrise and windSpeed both absent, the message names
    // sunriseSuperTextView.
    missingId: {
      id = R.id.cloudCoverSuperTextView;
      // findChildViewById searches below the root. A matching id on a view of another class raises
      // ClassCastException here, not the NullPointerException below.
      SuperTextView cloudCoverSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (cloudCoverSuperTextView == null) {
        break missingId;
      }

      // The cast runs only after cloudCoverSuperTextView was found, so a missing first child is
      // reported before the root's type is ever checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.solarEnergySuperTextView;
      SuperTextView solarEnergySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (solarEnergySuperTextView == null) {
        break missingId;
      }

      id = R.id.solarRadiationSuperTextView;
      SuperTextView solarRadiationSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (solarRadiationSuperTextView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sunriseSuperTextView;
      SuperTextView sunriseSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (sunriseSuperTextView == null) {
        break missingId;
      }

      id = R.id.sunsetSuperTextView;
      SuperTextView sunsetSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (sunsetSuperTextView == null) {
        break missingId;
      }

      id = R.id.tempSuperTextView;
      SuperTextView tempSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (tempSuperTextView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.transTimeSuperTextView;
      SuperTextView transTimeSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (transTimeSuperTextView == null) {
        break missingId;
      }

      id = R.id.windDirSuperTextView;
      SuperTextView windDirSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (windDirSuperTextView == null) {
        break missingId;
      }

      id = R.id.windSpeedSuperTextView;
      SuperTextView windSpeedSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (windSpeedSuperTextView == null) {
        break missingId;
      }

      return new ActivityStationWeatherBinding((ConstraintLayout) rootView,
          cloudCoverSuperTextView, main, solarEnergySuperTextView, solarRadiationSuperTextView,
          statusBar, sunriseSuperTextView, sunsetSuperTextView, tempSuperTextView, titleBar,
          transTimeSuperTextView, windDirSuperTextView, windSpeedSuperTextView);
    }
    // Turns the numeric id into its name, e.g. "<package>:id/sunsetSuperTextView", so the message
    // names the view as written in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
