package com.ralrevo.app.databinding;

import C1.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.ralrevo.app.R;
import com.ralrevo.app.view.SolarLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

/**
 * Holds typed references to the views of the station layout, looked up once in bind(). Every field
 * is non-null once built, because bind() throws before constructing if any lookup fails. The
 * references are fixed, so a view later removed from or replaced in the hierarchy stays referenced
 * here.
 */
public final class FragmentStationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XUIAlphaButton dateButton;

  @NonNull
  public final LinearLayout feetLinearLayout;

  @NonNull
  public final TableRow increasedEnergyLinearLayout;

  @NonNull
  public final ProgressBar increasedEnergyProgressBar;

  @NonNull
  public final TextView increasedEnergyProgressTextView;

  @NonNull
  public final RelativeLayout layoutRelativeLayout;

  @NonNull
  public final ImageButton minus5Button;

  @NonNull
  public final ImageView offPanelIV;

  @NonNull
  public final ImageView offlinePanelIV;

  @NonNull
  public final ImageView onPanelIV;

  @NonNull
  public final ImageButton plus5Button;

  @NonNull
  public final ProgressBar powerPretProgressBar;

  @NonNull
  public final TextView powerPretProgressTextView;

  @NonNull
  public final LinearLayout searchBoxLinearLayout;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LineChart seekChart;

  @NonNull
  public final RelativeLayout seekRelativeLayout;

  @NonNull
  public final SolarLayout solarLayout;

  @NonNull
  public final ImageView sunImageView;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabLinearLayout;

  @NonNull
  public final XUIAlphaButton timeButton;

  @NonNull
  public final Button typeButton;

  @NonNull
  public final ImageView warnPanelIV;

  @NonNull
  public final ImageView weatherImageView;

  @NonNull
  public final LinearLayout weatherLinearLayout;

  @NonNull
  public final TextView weatherTextView;

  /**
   * Private so instances only come from bind(), which has already checked that every argument was
   * found.
   */
  private FragmentStationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull XUIAlphaButton dateButton, @NonNull LinearLayout feetLinearLayout,
      @NonNull TableRow increasedEnergyLinearLayout,
      @NonNull ProgressBar increasedEnergyProgressBar,
      @NonNull TextView increasedEnergyProgressTextView,
      @NonNull RelativeLayout layoutRelativeLayout, @NonNull ImageButton minus5Button,
      @NonNull ImageView offPanelIV, @NonNull ImageView offlinePanelIV,
      @NonNull ImageView onPanelIV, @NonNull ImageButton plus5Button,
      @NonNull ProgressBar powerPretProgressBar, @NonNull TextView powerPretProgressTextView,
      @NonNull LinearLayout searchBoxLinearLayout, @NonNull TextView searchTextView,
      @NonNull SeekBar seekBar, @NonNull LineChart seekChart,
      @NonNull RelativeLayout seekRelativeLayout, @NonNull SolarLayout solarLayout,
      @NonNull ImageView sunImageView, @NonNull FrameLayout switchLayout,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabLinearLayout,
      @NonNull XUIAlphaButton timeButton, @NonNull Button typeButton,
      @NonNull ImageView warnPanelIV, @NonNull ImageView weatherImageView,
      @NonNull LinearLayout weatherLinearLayout, @NonNull TextView weatherTextView) {
    this.rootView = rootView;
    this.dateButton = dateButton;
    this.feetLinearLayout = feetLinearLayout;
    this.increasedEnergyLinearLayout = increasedEnergyLinearLayout;
    this.increasedEnergyProgressBar = increasedEnergyProgressBar;
    this.increasedEnergyProgressTextView = increasedEnergyProgressTextView;
    this.layoutRelativeLayout = layoutRelativeLayout;
    this.minus5Button = minus5Button;
    this.offPanelIV = offPanelIV;
    this.offlinePanelIV = offlinePanelIV;
    this.onPanelIV = onPanelIV;
    this.plus5Button = plus5Button;
    this.powerPretProgressBar = powerPretProgressBar;
    this.powerPretProgressTextView = powerPretProgressTextView;
    this.searchBoxLinearLayout = searchBoxLinearLayout;
    this.searchTextView = searchTextView;
    this.seekBar = seekBar;
    this.seekChart = seekChart;
    this.seekRelativeLayout = seekRelativeLayout;
    this.solarLayout = solarLayout;
    this.sunImageView = sunImageView;
    this.switchLayout = switchLayout;
    this.tabLayout = tabLayout;
    this.tabLinearLayout = tabLinearLayout;
    this.timeButton = timeButton;
    this.typeButton = typeButton;
    this.warnPanelIV = warnPanelIV;
    this.weatherImageView = weatherImageView;
    this.weatherLinearLayout = weatherLinearLayout;
    this.weatherTextView = weatherTextView;
  }

  /**
   * Returns the exact view given to bind(), which is also the view inflate() adds to the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the XML root element have nothing to build layout
   * params from, so they are dropped until the view is added somewhere.
   */
  @NonNull
  public static FragmentStationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root and not the
    // parent. The parent is passed only so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_station_layout, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind() runs, so if a view is missing it stays in the parent when
    // the exception propagates.
    return bind(root);
  }

  /**
   * Looks up every required child by id and fails on the first one not found; a partial binding is
   * never returned.
   */
  @NonNull
  public static FragmentStationLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this block, and success returns from inside it, so the code
    // after the block runs only when a view is missing. The lookup order decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.date_button;
      XUIAlphaButton dateButton = ViewFinder.findView(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.feet_linear_layout;
      LinearLayout feetLinearLayout = ViewFinder.findView(rootView, id);
      if (feetLinearLayout == null) {
        break missingId;
      }

      id = R.id.increased_energy_linear_layout;
      TableRow increasedEnergyLinearLayout = ViewFinder.findView(rootView, id);
      if (increasedEnergyLinearLayout == null) {
        break missingId;
      }

      id = R.id.increased_energy_progress_bar;
      ProgressBar increasedEnergyProgressBar = ViewFinder.findView(rootView, id);
      if (increasedEnergyProgressBar == null) {
        break missingId;
      }

      id = R.id.increased_energy_progress_text_view;
      TextView increasedEnergyProgressTextView = ViewFinder.findView(rootView, id);
      if (increasedEnergyProgressTextView == null) {
        break missingId;
      }

      id = R.id.layout_relative_layout;
      RelativeLayout layoutRelativeLayout = ViewFinder.findView(rootView, id);
      if (layoutRelativeLayout == null) {
        break missingId;
      }

      id = R.id.minus_5_button;
      ImageButton minus5Button = ViewFinder.findView(rootView, id);
      if (minus5Button == null) {
        break missingId;
      }

      id = R.id.off_panel_i_v;
      ImageView offPanelIV = ViewFinder.findView(rootView, id);
      if (offPanelIV == null) {
        break missingId;
      }

      id = R.id.offline_panel_i_v;
      ImageView offlinePanelIV = ViewFinder.findView(rootView, id);
      if (offlinePanelIV == null) {
        break missingId;
      }

      id = R.id.on_panel_i_v;
      ImageView onPanelIV = ViewFinder.findView(rootView, id);
      if (onPanelIV == null) {
        break missingId;
      }

      id = R.id.plus_5_button;
      ImageButton plus5Button = ViewFinder.findView(rootView, id);
      if (plus5Button == null) {
        break missingId;
      }

      id = R.id.power_pret_progress_bar;
      ProgressBar powerPretProgressBar = ViewFinder.findView(rootView, id);
      if (powerPretProgressBar == null) {
        break missingId;
      }

      id = R.id.power_pret_progress_text_view;
      TextView powerPretProgressTextView = ViewFinder.findView(rootView, id);
      if (powerPretProgressTextView == null) {
        break missingId;
      }

      id = R.id.search_box_linear_layout;
      LinearLayout searchBoxLinearLayout = ViewFinder.findView(rootView, id);
      if (searchBoxLinearLayout == null) {
        break missingId;
      }

      id = R.id.search_text_view;
      TextView searchTextView = ViewFinder.findView(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      // The R.id name must match the XML id exactly; seekBar and tabLayout keep camel case while
      // most ids here use underscores.
      id = R.id.seekBar;
      SeekBar seekBar = ViewFinder.findView(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_chart;
      LineChart seekChart = ViewFinder.findView(rootView, id);
      if (seekChart == null) {
        break missingId;
      }

      id = R.id.seek_relative_layout;
      RelativeLayout seekRelativeLayout = ViewFinder.findView(rootView, id);
      if (seekRelativeLayout == null) {
        break missingId;
      }

      id = R.id.solar_layout;
      SolarLayout solarLayout = ViewFinder.findView(rootView, id);
      if (solarLayout == null) {
        break missingId;
      }

      id = R.id.sun_image_view;
      ImageView sunImageView = ViewFinder.findView(rootView, id);
      if (sunImageView == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      FrameLayout switchLayout = ViewFinder.findView(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewFinder.findView(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_linear_layout;
      LinearLayout tabLinearLayout = ViewFinder.findView(rootView, id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      id = R.id.time_button;
      XUIAlphaButton timeButton = ViewFinder.findView(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      id = R.id.type_button;
      Button typeButton = ViewFinder.findView(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      id = R.id.warn_panel_i_v;
      ImageView warnPanelIV = ViewFinder.findView(rootView, id);
      if (warnPanelIV == null) {
        break missingId;
      }

      id = R.id.weather_image_view;
      ImageView weatherImageView = ViewFinder.findView(rootView, id);
      if (weatherImageView == null) {
        break missingId;
      }

      id = R.id.weather_linear_layout;
      LinearLayout weatherLinearLayout = ViewFinder.findView(rootView, id);
      if (weatherLinearLayout == null) {
        break missingId;
      }

      id = R.id.weather_text_view;
      TextView weatherTextView = ViewFinder.findView(rootView, id);
      if (weatherTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all children were found.
      return new FragmentStationLayoutBinding((ConstraintLayout) rootView, dateButton,
          feetLinearLayout, increasedEnergyLinearLayout, increasedEnergyProgressBar,
          increasedEnergyProgressTextView, layoutRelativeLayout, minus5Button, offPanelIV,
          offlinePanelIV, onPanelIV, plus5Button, powerPretProgressBar, powerPretProgressTextView,
          searchBoxLinearLayout, searchTextView, seekBar, seekChart, seekRelativeLayout, solarLayout,
          sunImageView, switchLayout, tabLayout, tabLinearLayout, timeButton, typeButton, warnPanelIV,
          weatherImageView, weatherLinearLayout, weatherTextView);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers can rely on every field being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
