package com.ralrevo.app.databinding;

import C1.a_2;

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

/**
 * Holds one final reference per required view of activity_station_base_info. All of them are
 * non-null once bind returns.
 */
public final class ActivityStationBaseInfoBinding {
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

  @NonNull
  public final ScrollView scrollview;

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
   * Thirty of these parameters are SuperTextView and are passed positionally. Swapping two of them
   * still compiles but binds each field to the other's view. Keep this list and the call in bind
   * in exactly the same order.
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
    // rootView and main receive the same object when constructed through bind.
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
    return rootView;
  }

  @NonNull
  public static ActivityStationBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when a parent is given. The parent still supplies layout params for the
    // root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_station_base_info, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same contract as the other bind methods, over 34 lookups. The first null result, in the order
   * below, ends the search. A NullPointerException then names that resource, so a partly filled
   * holder is never returned.
   */
  @NonNull
  public static ActivityStationBaseInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id lives outside the block so that after a break it still holds the resource last tried.
    // That value is what the message below reports.
    missingId: {
      id = R.id.address_super_text_view;
      // Every SuperTextView lookup follows the same rule. A view of the wrong type under the id
      // throws ClassCastException, not the missing-view error below.
      SuperTextView addressSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (addressSuperTextView == null) {
        break missingId;
      }

      id = R.id.beehive_count_super_text_view;
      SuperTextView beehiveCountSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (beehiveCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.capacity_super_text_view;
      SuperTextView capacitySuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (capacitySuperTextView == null) {
        break missingId;
      }

      id = R.id.cloud_cover_super_text_view;
      SuperTextView cloudCoverSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (cloudCoverSuperTextView == null) {
        break missingId;
      }

      id = R.id.company_super_text_view;
      SuperTextView companySuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (companySuperTextView == null) {
        break missingId;
      }

      id = R.id.country_super_text_view;
      SuperTextView countrySuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (countrySuperTextView == null) {
        break missingId;
      }

      id = R.id.create_time_super_text_view;
      SuperTextView createTimeSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (createTimeSuperTextView == null) {
        break missingId;
      }

      id = R.id.honeybee_count_super_text_view;
      SuperTextView honeybeeCountSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (honeybeeCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.inverter_brand_super_text_view;
      SuperTextView inverterBrandSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (inverterBrandSuperTextView == null) {
        break missingId;
      }

      // main is the root cast directly, not looked up. A root of another type fails here with
      // ClassCastException instead of the missing-view error. getRoot and main always return the
      // same object.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.manager_super_text_view;
      SuperTextView managerSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (managerSuperTextView == null) {
        break missingId;
      }

      id = R.id.phone_super_text_view;
      SuperTextView phoneSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (phoneSuperTextView == null) {
        break missingId;
      }

      id = R.id.price_super_text_view;
      SuperTextView priceSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (priceSuperTextView == null) {
        break missingId;
      }

      id = R.id.pv_module_brand_super_text_view;
      SuperTextView pvModuleBrandSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (pvModuleBrandSuperTextView == null) {
        break missingId;
      }

      id = R.id.pv_panel_count_super_text_view;
      SuperTextView pvPanelCountSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (pvPanelCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.queenbee_count_super_text_view;
      SuperTextView queenbeeCountSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (queenbeeCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.scoutbee_count_super_text_view;
      SuperTextView scoutbeeCountSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (scoutbeeCountSuperTextView == null) {
        break missingId;
      }

      // The entry under scrollview must be a ScrollView or a subclass. Any other type fails the
      // cast before the null check runs.
      id = R.id.scrollview;
      ScrollView scrollview = (ScrollView) a_2.a(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // The banner is cast to SimpleImageBanner. A different banner class under this id throws
      // ClassCastException.
      id = R.id.simple_image_banner;
      SimpleImageBanner simpleImageBanner = (SimpleImageBanner) a_2.a(rootView, id);
      if (simpleImageBanner == null) {
        break missingId;
      }

      id = R.id.smartbee_count_super_text_view;
      SuperTextView smartbeeCountSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (smartbeeCountSuperTextView == null) {
        break missingId;
      }

      id = R.id.solar_energy_super_text_view;
      SuperTextView solarEnergySuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (solarEnergySuperTextView == null) {
        break missingId;
      }

      id = R.id.solar_radiation_super_text_view;
      SuperTextView solarRadiationSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (solarRadiationSuperTextView == null) {
        break missingId;
      }

      id = R.id.station_info_super_text_view;
      SuperTextView stationInfoSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (stationInfoSuperTextView == null) {
        break missingId;
      }

      id = R.id.station_name_super_text_view;
      SuperTextView stationNameSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (stationNameSuperTextView == null) {
        break missingId;
      }

      // statusBar is kept as a plain View with no cast, so any view type under status_bar is
      // accepted.
      id = R.id.status_bar;
      View statusBar = a_2.a(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.sunrise_super_text_view;
      SuperTextView sunriseSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (sunriseSuperTextView == null) {
        break missingId;
      }

      id = R.id.sunset_super_text_view;
      SuperTextView sunsetSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (sunsetSuperTextView == null) {
        break missingId;
      }

      id = R.id.temp_super_text_view;
      SuperTextView tempSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (tempSuperTextView == null) {
        break missingId;
      }

      id = R.id.timezone_super_text_view;
      SuperTextView timezoneSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (timezoneSuperTextView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = (TitleBar) a_2.a(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.trans_time_super_text_view;
      SuperTextView transTimeSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (transTimeSuperTextView == null) {
        break missingId;
      }

      // weather_super_text_view and weather_text_view are two distinct ids. Both are required, and
      // each needs its own view in the layout.
      id = R.id.weather_super_text_view;
      SuperTextView weatherSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (weatherSuperTextView == null) {
        break missingId;
      }

      // Despite its name, this entry is cast to SuperTextView. The layout must declare that type
      // under weather_text_view, or the cast throws ClassCastException.
      id = R.id.weather_text_view;
      SuperTextView weatherTextView = (SuperTextView) a_2.a(rootView, id);
      if (weatherTextView == null) {
        break missingId;
      }

      id = R.id.wind_dir_super_text_view;
      SuperTextView windDirSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (windDirSuperTextView == null) {
        break missingId;
      }

      id = R.id.wind_speed_super_text_view;
      SuperTextView windSpeedSuperTextView = (SuperTextView) a_2.a(rootView, id);
      if (windSpeedSuperTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor parameter by parameter. The compiler cannot
      // catch a mix-up among the thirty SuperTextView arguments.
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
