/*
 * Collects typed references to the views of the station base info layout: a title bar, a status
 * bar, an image banner, a scroll view and a long set of SuperTextView rows, all under a
 * ConstraintLayout root. inflate builds R.layout.activity_station_base_info and passes its root to
 * bind, and bind can also be called alone on a tree inflated elsewhere. bind resolves each
 * required id in alphabetical order of the field names. It stops at the first id that is absent
 * and reports it; otherwise it passes every view to the private constructor. Once built, the
 * object only stores those references.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityStationBaseInfoBinding {
  /**
   * Private root of the tree, returned by getRoot(). The public field main points at the same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView addressSuperTextView;

  @NonNull
  public final SuperTextView beehiveCountSuperTextView;

  @NonNull
  public final SuperTextView capacitySuperTextView;

  @NonNull
  public final SuperTextView cloudCoverSuperTextView;

  @NonNull
  public final SuperTextView companySuperTextView;

  @NonNull
  public final SuperTextView countrySuperTextView;

  @NonNull
  public final SuperTextView createTimeSuperTextView;

  @NonNull
  public final SuperTextView honeybeeCountSuperTextView;

  @NonNull
  public final SuperTextView inverterBrandSuperTextView;

  /**
   * Same object as rootView and getRoot(), published under the name main. bind never searches for
   * it by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SuperTextView managerSuperTextView;

  @NonNull
  public final SuperTextView phoneSuperTextView;

  @NonNull
  public final SuperTextView priceSuperTextView;

  @NonNull
  public final SuperTextView pvModuleBrandSuperTextView;

  @NonNull
  public final SuperTextView pvPanelCountSuperTextView;

  @NonNull
  public final SuperTextView queenbeeCountSuperTextView;

  @NonNull
  public final SuperTextView scoutbeeCountSuperTextView;

  /**
   * Only the ScrollView's own type is checked. bind does not require the rows found by id to sit
   * inside it, because the lookup searches the whole subtree beneath rootView.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * Typed as the banner class, so the layout element under this id must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final SimpleImageBanner simpleImageBanner;

  @NonNull
  public final SuperTextView smartbeeCountSuperTextView;

  @NonNull
  public final SuperTextView solarEnergySuperTextView;

  @NonNull
  public final SuperTextView solarRadiationSuperTextView;

  @NonNull
  public final SuperTextView stationInfoSuperTextView;

  @NonNull
  public final SuperTextView stationNameSuperTextView;

  /**
   * Declared as plain View, so callers get only View methods on it unless they cast.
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
  public final SuperTextView timezoneSuperTextView;

  /**
   * Typed as TitleBar, so the element under titleBar must be that class or a subclass for the cast
   * in bind to succeed.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SuperTextView transTimeSuperTextView;

  @NonNull
  public final SuperTextView weatherSuperTextView;

  @NonNull
  public final SuperTextView weatherTextView;

  @NonNull
  public final SuperTextView windDirSuperTextView;

  @NonNull
  public final SuperTextView windSpeedSuperTextView;

  /**
   * Only bind calls this constructor. Most parameters share the SuperTextView type, so two swapped
   * arguments would still compile and silently point fields at the wrong rows. Keep the argument
   * order in bind matching this parameter list.
   */
  private ActivityStationBaseInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView addressSuperTextView, @NonNull SuperTextView beehiveCountSuperTextView,
      @NonNull SuperTextView capacitySuperTextView, @NonNull SuperTextView cloudCoverSuperTextView,
      @NonNull SuperTextView companySuperTextView, @NonNull SuperTextView countrySuperTextView,
      @NonNull SuperTextView createTimeSuperTextView,
      @NonNull SuperTextView honeybeeCountSuperTextView,
      @NonNull SuperTextView inverterBrandSuperTextView, @NonNull ConstraintLayout main,
      @NonNull SuperTextView managerSuperTextView, @NonNull SuperTextView phoneSuperTextView,
      @NonNull SuperTextView priceSuperTextView, @NonNull SuperTextView pvModuleBrandSuperTextView,
      @NonNull SuperTextView pvPanelCountSuperTextView,
      @NonNull SuperTextView queenbeeCountSuperTextView,
      @NonNull SuperTextView scoutbeeCountSuperTextView, @NonNull ScrollView scrollview,
      @NonNull SimpleImageBanner simpleImageBanner,
      @NonNull SuperTextView smartbeeCountSuperTextView,
      @NonNull SuperTextView solarEnergySuperTextView,
      @NonNull SuperTextView solarRadiationSuperTextView,
      @NonNull SuperTextView stationInfoSuperTextView,
      @NonNull SuperTextView stationNameSuperTextView, @NonNull View statusBar,
      @NonNull SuperTextView sunriseSuperTextView, @NonNull SuperTextView sunsetSuperTextView,
      @NonNull SuperTextView tempSuperTextView, @NonNull SuperTextView timezoneSuperTextView,
      @NonNull TitleBar titleBar, @NonNull SuperTextView transTimeSuperTextView,
      @NonNull SuperTextView weatherSuperTextView, @NonNull SuperTextView weatherTextView,
      @NonNull SuperTextView windDirSuperTextView, @NonNull SuperTextView windSpeedSuperTextView) {
    this.rootView = rootView;
    this.addressSuperTextView = addressSuperTextView;
    this.beehiveCountSuperTextView = beehiveCountSuperTextView;
    this.capacitySuperTextView = capacitySuperTextView;
    this.cloudCoverSuperTextView = cloudCoverSuperTextView;
    this.companySuperTextView = companySuperTextView;
    this.countrySuperTextView = countrySuperTextView;
    this.createTimeSuperTextView = createTimeSuperTextView;
    this.honeybeeCountSuperTextView = honeybeeCountSuperTextView;
    this.inverterBrandSuperTextView = inverterBrandSuperTextView;
    this.main = main;
    this.managerSuperTextView = managerSuperTextView;
    this.phoneSuperTextView = phoneSuperTextView;
    this.priceSuperTextView = priceSuperTextView;
    this.pvModuleBrandSuperTextView = pvModuleBrandSuperTextView;
    this.pvPanelCountSuperTextView = pvPanelCountSuperTextView;
    this.queenbeeCountSuperTextView = queenbeeCountSuperTextView;
    this.scoutbeeCountSuperTextView = scoutbeeCountSuperTextView;
    this.scrollview = scrollview;
    this.simpleImageBanner = simpleImageBanner;
    this.smartbeeCountSuperTextView = smartbeeCountSuperTextView;
    this.solarEnergySuperTextView = solarEnergySuperTextView;
    this.solarRadiationSuperTextView = solarRadiationSuperTextView;
    this.stationInfoSuperTextView = stationInfoSuperTextView;
    this.stationNameSuperTextView = stationNameSuperTextView;
    this.statusBar = statusBar;
    this.sunriseSuperTextView = sunriseSuperTextView;
    this.sunsetSuperTextView = sunsetSuperTextView;
    this.tempSuperTextView = tempSuperTextView;
    this.timezoneSuperTextView = timezoneSuperTextView;
    this.titleBar = titleBar;
    this.transTimeSuperTextView = transTimeSuperTextView;
    this.weatherSuperTextView = weatherSuperTextView;
    this.weatherTextView = weatherTextView;
    this.windDirSuperTextView = windDirSuperTextView;
    this.windSpeedSuperTextView = windSpeedSuperTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, the view a caller places on screen. It is the same
    // instance as main.
    return rootView;
  }

  @NonNull
  public static ActivityStationBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a parent and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and inflate
    // then returns the layout root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_station_base_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the attach. A missing id therefore throws while root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStationBaseInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical order of the field names. If addressSuperTextView and
      // phoneSuperTextView are both missing, id stops at R.id.addressSuperTextView and only that
      // name appears in the exception.
      id = R.id.addressSuperTextView;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. That is why the root is never found this way.
      SuperTextView addressSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressSuperTextView == null) {
        break missingId;
      }

      id = R.id.beehiveCountSuperTextView;
      SuperTextView beehiveCountSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (beehiveCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.capacitySuperTextView;
      SuperTextView capacitySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (capacitySuperTextView == null) {
        break missingId;
      }

      id = R.id.cloudCoverSuperTextView;
      SuperTextView cloudCoverSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (cloudCoverSuperTextView == null) {
        break missingId;
      }

      id = R.id.companySuperTextView;
      SuperTextView companySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (companySuperTextView == null) {
        break missingId;
      }

      id = R.id.countrySuperTextView;
      SuperTextView countrySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (countrySuperTextView == null) {
        break missingId;
      }

      id = R.id.createTimeSuperTextView;
      SuperTextView createTimeSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (createTimeSuperTextView == null) {
        break missingId;
      }

      id = R.id.honeybeeCountSuperTextView;
      SuperTextView honeybeeCountSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (honeybeeCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.inverterBrandSuperTextView;
      SuperTextView inverterBrandSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (inverterBrandSuperTextView == null) {
        break missingId;
      }

      // main is taken from rootView directly, because a lookup covers only children. This cast
      // throws ClassCastException for a non-ConstraintLayout root, but only after the nine lookups
      // above have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.managerSuperTextView;
      SuperTextView managerSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (managerSuperTextView == null) {
        break missingId;
      }

      id = R.id.phoneSuperTextView;
      SuperTextView phoneSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneSuperTextView == null) {
        break missingId;
      }

      id = R.id.priceSuperTextView;
      SuperTextView priceSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceSuperTextView == null) {
        break missingId;
      }

      id = R.id.pvModuleBrandSuperTextView;
      SuperTextView pvModuleBrandSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (pvModuleBrandSuperTextView == null) {
        break missingId;
      }

      id = R.id.pvPanelCountSuperTextView;
      SuperTextView pvPanelCountSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (pvPanelCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.queenbeeCountSuperTextView;
      SuperTextView queenbeeCountSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (queenbeeCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.scoutbeeCountSuperTextView;
      SuperTextView scoutbeeCountSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (scoutbeeCountSuperTextView == null) {
        break missingId;
      }

      // Cast to ScrollView. If the layout declares another type under scrollview, the cast throws
      // instead of breaking out.
      id = R.id.scrollview;
      ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // A view found under this id but of an unrelated class ends bind with ClassCastException,
      // not with the missing-view error.
      id = R.id.simpleImageBanner;
      SimpleImageBanner simpleImageBanner = (SimpleImageBanner) ViewBindings.findChildViewById(rootView, id);
      if (simpleImageBanner == null) {
        break missingId;
      }

      id = R.id.smartbeeCountSuperTextView;
      SuperTextView smartbeeCountSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (smartbeeCountSuperTextView == null) {
        break missingId;
      }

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

      id = R.id.stationInfoSuperTextView;
      SuperTextView stationInfoSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (stationInfoSuperTextView == null) {
        break missingId;
      }

      id = R.id.stationNameSuperTextView;
      SuperTextView stationNameSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (stationNameSuperTextView == null) {
        break missingId;
      }

      // statusBar is kept as a plain View with no cast, so any view type under statusBar is
      // accepted.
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

      id = R.id.timezoneSuperTextView;
      SuperTextView timezoneSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (timezoneSuperTextView == null) {
        break missingId;
      }

      // titleBar, like the other ids, must be present for the binding to be built at all. No view
      // in this layout is optional.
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

      // weatherSuperTextView and weatherTextView are two distinct ids. Both are required, and
      // each needs its own view in the layout.
      id = R.id.weatherSuperTextView;
      SuperTextView weatherSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (weatherSuperTextView == null) {
        break missingId;
      }

      // Despite its name, this entry is cast to SuperTextView. The layout must declare that type
      // under weatherTextView, or the cast throws ClassCastException.
      id = R.id.weatherTextView;
      SuperTextView weatherTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
      if (weatherTextView == null) {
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

      // Reached only when all 34 lookups have returned non-null. rootView is cast again for the
      // first argument, and main carries that same instance.
      return new ActivityStationBaseInfoBinding((ConstraintLayout) rootView, addressSuperTextView,
          beehiveCountSuperTextView, capacitySuperTextView, cloudCoverSuperTextView,
          companySuperTextView, countrySuperTextView, createTimeSuperTextView,
          honeybeeCountSuperTextView, inverterBrandSuperTextView, main, managerSuperTextView,
          phoneSuperTextView, priceSuperTextView, pvModuleBrandSuperTextView,
          pvPanelCountSuperTextView, queenbeeCountSuperTextView, scoutbeeCountSuperTextView,
          scrollview, simpleImageBanner, smartbeeCountSuperTextView, solarEnergySuperTextView,
          solarRadiationSuperTextView, stationInfoSuperTextView, stationNameSuperTextView,
          statusBar, sunriseSuperTextView, sunsetSuperTextView, tempSuperTextView,
          timezoneSuperTextView, titleBar, transTimeSuperTextView, weatherSuperTextView,
          weatherTextView, windDirSuperTextView, windSpeedSuperTextView);
    }
    // id holds the id whose lookup failed. getResourceName gives its package:type/name form, which
    // is appended to the fixed message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
