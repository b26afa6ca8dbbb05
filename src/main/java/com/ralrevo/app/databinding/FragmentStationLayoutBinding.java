/*
 * Binds the views of the fragment_station_layout layout to typed final fields so callers reach
 * them without their own id lookups. inflate builds the view tree from the layout and hands it to
 * bind. bind looks up 29 child views by id in a fixed order and calls the private constructor only
 * when every one is found. The first missing id stops the lookup and is named in a
 * NullPointerException, so no returned binding holds a null view. getRoot hands back the
 * ConstraintLayout at the top of the tree.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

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

public final class FragmentStationLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts whatever view it is given to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once by the constructor with a view that bind has already
   * checked for null, so callers can use these fields directly without null checks.
   */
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
   * Private, so an instance can only come from bind, which checks every argument for null before
   * calling this.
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
   * Returns the same root object on every call, the one passed to bind or created by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is built without layout params from any parent and
   * is left unattached.
   */
  @NonNull
  public static FragmentStationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead of
   * the parent, while a non-null parent still supplies layout params for that root.
   */
  @NonNull
  public static FragmentStationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_station_layout, parent, false);
    // A caller that passes true must also pass a parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a view tree that has already been inflated, as well as from inflate. Each id
   * is checked in the order the fields are declared, so when several views are missing only the
   * first one in that order is reported.
   */
  @NonNull
  public static FragmentStationLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // below. At that point id still holds the id that failed.
    missingId: {
      id = R.id.dateButton;
      // findChildViewById is generic, so the assignment inserts an unchecked cast. A view whose
      // class does not match the declared field type fails here with a ClassCastException rather
      // than a null.
      XUIAlphaButton dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.feetLinearLayout;
      LinearLayout feetLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (feetLinearLayout == null) {
        break missingId;
      }

      id = R.id.increasedEnergyLinearLayout;
      // The field is named like a LinearLayout but is typed TableRow, so the view with this id
      // must be a TableRow or a subclass of it.
      TableRow increasedEnergyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (increasedEnergyLinearLayout == null) {
        break missingId;
      }

      id = R.id.increasedEnergyProgressBar;
      ProgressBar increasedEnergyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (increasedEnergyProgressBar == null) {
        break missingId;
      }

      id = R.id.increasedEnergyProgressTextView;
      TextView increasedEnergyProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (increasedEnergyProgressTextView == null) {
        break missingId;
      }

      id = R.id.layoutRelativeLayout;
      RelativeLayout layoutRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelativeLayout == null) {
        break missingId;
      }

      id = R.id.minus5Button;
      ImageButton minus5Button = ViewBindings.findChildViewById(rootView, id);
      if (minus5Button == null) {
        break missingId;
      }

      id = R.id.offPanelIV;
      ImageView offPanelIV = ViewBindings.findChildViewById(rootView, id);
      if (offPanelIV == null) {
        break missingId;
      }

      id = R.id.offlinePanelIV;
      ImageView offlinePanelIV = ViewBindings.findChildViewById(rootView, id);
      if (offlinePanelIV == null) {
        break missingId;
      }

      id = R.id.onPanelIV;
      ImageView onPanelIV = ViewBindings.findChildViewById(rootView, id);
      if (onPanelIV == null) {
        break missingId;
      }

      id = R.id.plus5Button;
      ImageButton plus5Button = ViewBindings.findChildViewById(rootView, id);
      if (plus5Button == null) {
        break missingId;
      }

      id = R.id.powerPretProgressBar;
      ProgressBar powerPretProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (powerPretProgressBar == null) {
        break missingId;
      }

      id = R.id.powerPretProgressTextView;
      TextView powerPretProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerPretProgressTextView == null) {
        break missingId;
      }

      id = R.id.searchBoxLinearLayout;
      LinearLayout searchBoxLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxLinearLayout == null) {
        break missingId;
      }

      id = R.id.searchTextView;
      TextView searchTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchTextView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekChart;
      LineChart seekChart = ViewBindings.findChildViewById(rootView, id);
      if (seekChart == null) {
        break missingId;
      }

      id = R.id.seekRelativeLayout;
      RelativeLayout seekRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekRelativeLayout == null) {
        break missingId;
      }

      id = R.id.solarLayout;
      // SolarLayout is the app's own view class, so the layout must declare that class, or a
      // subclass, under this id.
      SolarLayout solarLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarLayout == null) {
        break missingId;
      }

      id = R.id.sunImageView;
      ImageView sunImageView = ViewBindings.findChildViewById(rootView, id);
      if (sunImageView == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLinearLayout;
      LinearLayout tabLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      id = R.id.timeButton;
      XUIAlphaButton timeButton = ViewBindings.findChildViewById(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      id = R.id.typeButton;
      Button typeButton = ViewBindings.findChildViewById(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      id = R.id.warnPanelIV;
      ImageView warnPanelIV = ViewBindings.findChildViewById(rootView, id);
      if (warnPanelIV == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = ViewBindings.findChildViewById(rootView, id);
      if (weatherImageView == null) {
        break missingId;
      }

      id = R.id.weatherLinearLayout;
      LinearLayout weatherLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherLinearLayout == null) {
        break missingId;
      }

      id = R.id.weatherTextView;
      TextView weatherTextView = ViewBindings.findChildViewById(rootView, id);
      if (weatherTextView == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null. The cast fails with a
      // ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentStationLayoutBinding((ConstraintLayout) rootView, dateButton,
          feetLinearLayout, increasedEnergyLinearLayout, increasedEnergyProgressBar,
          increasedEnergyProgressTextView, layoutRelativeLayout, minus5Button, offPanelIV,
          offlinePanelIV, onPanelIV, plus5Button, powerPretProgressBar, powerPretProgressTextView,
          searchBoxLinearLayout, searchTextView, seekBar, seekChart, seekRelativeLayout, solarLayout,
          sunImageView, switchLayout, tabLayout, tabLinearLayout, timeButton, typeButton, warnPanelIV,
          weatherImageView, weatherLinearLayout, weatherTextView);
    }
    // getResourceName gives the full package:type/entry form. For example, if the sunImageView
    // lookup fails, id is R.id.sunImageView and the message ends in
    // com.ralrevo.app:id/sunImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
