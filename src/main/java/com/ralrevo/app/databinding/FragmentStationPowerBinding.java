/*
 * Holds typed references to the child views of the station power layout, built in one pass from an
 * inflated view tree. inflate turns R.layout.fragment_station_power into views and hands the root
 * to bind, which looks up every required id beneath that root in a fixed order. The first id that
 * finds no view ends the search, and bind throws a NullPointerException naming it. When all are
 * found, bind casts the root to ScrollView and passes it with every view to the private
 * constructor. Every field is final and set once, so the fields give direct typed access to the
 * views without further id searches.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.ralrevo.app.view.LineArrowView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Instances come only from bind, because the constructor is private, and the class is final, so no
 * subclass can add fields or another way to build one. One instance stands for one inflated tree:
 * its fields point into that tree and keep it in memory for as long as the binding itself is
 * referenced.
 */
public final class FragmentStationPowerBinding {
  /**
   * Kept private and exposed through getRoot. It is typed ScrollView because bind casts the root
   * it receives to that type before construction.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LineArrowView batteryPowerHouseLineArrowView;

  /**
   * Each of battery, generator, grid, load and pv has a text field and a line field, one with
   * House in the name and one without, and battery has the same pair for Soc. bind requires both
   * members of every pair.
   */
  @NonNull
  public final TextView batteryPowerHouseTextView;

  @NonNull
  public final LineArrowView batteryPowerLineArrowView;

  @NonNull
  public final TextView batteryPowerTextView;

  @NonNull
  public final TextView batterySocHouseTextView;

  @NonNull
  public final TextView batterySocTextView;

  /**
   * bind finds this view at R.id.blue_linearLayout. The field name drops the underscore and
   * capitalizes the next letter, as do the green, orange, purple, red and yellow fields, so field
   * and id differ only in that form.
   */
  @NonNull
  public final LinearLayout blueLinearLayout;

  @NonNull
  public final LinearLayout datePickLinearLayout;

  @NonNull
  public final TextView dateTextView;

  /**
   * Typed as the XUI library's SuperTextView, as is weatherTextView, so the view at
   * R.id.dateTimeTextView must be that class or a subclass.
   */
  @NonNull
  public final SuperTextView dateTimeTextView;

  /**
   * This field and diagram3dLayout are both required: bind fails if either id is absent from the
   * layout.
   */
  @NonNull
  public final ConstraintLayout diagram2dLayout;

  @NonNull
  public final ConstraintLayout diagram3dLayout;

  @NonNull
  public final ImageView downImageView;

  @NonNull
  public final LineArrowView generatorPowerHouseLineArrowView;

  @NonNull
  public final FrameLayout generatorPowerHouseLineFrameLayout;

  @NonNull
  public final LinearLayout generatorPowerHouseTextLinearLayout;

  @NonNull
  public final TextView generatorPowerHouseTextView;

  @NonNull
  public final LineArrowView generatorPowerLineArrowView;

  @NonNull
  public final TextView generatorPowerTextView;

  @NonNull
  public final LinearLayout greenLinearLayout;

  @NonNull
  public final LineArrowView gridPowerHouseLineArrowView;

  @NonNull
  public final TextView gridPowerHouseTextView;

  @NonNull
  public final LineArrowView gridPowerLineArrowView;

  @NonNull
  public final TextView gridPowerTextView;

  @NonNull
  public final ImageView houseBatteryImageView;

  @NonNull
  public final ImageView houseImageView;

  @NonNull
  public final ImageView houseInverterImageView;

  @NonNull
  public final ImageView inverterImageView;

  @NonNull
  public final TextView inverterNameTextView;

  /**
   * Held as a plain FrameLayout, as is powerChartFrameLayout, so any content placed inside it is
   * reached through its child views and not through a field here.
   */
  @NonNull
  public final FrameLayout inverterPowerChartFrameLayout;

  @NonNull
  public final ImageView loadImageView;

  @NonNull
  public final LinearLayout loadLinearLayout;

  @NonNull
  public final LineArrowView loadPowerHouseLineArrowView;

  @NonNull
  public final TextView loadPowerHouseTextView;

  @NonNull
  public final LineArrowView loadPowerLineArrowView;

  @NonNull
  public final TextView loadPowerTextView;

  @NonNull
  public final ImageButton nextImageButton;

  @NonNull
  public final LinearLayout orangeLinearLayout;

  @NonNull
  public final FrameLayout powerChartFrameLayout;

  @NonNull
  public final ImageButton prevImageButton;

  @NonNull
  public final LinearLayout purpleLinearLayout;

  @NonNull
  public final LineArrowView pvPowerHouseLineArrowView;

  @NonNull
  public final TextView pvPowerHouseTextView;

  @NonNull
  public final LineArrowView pvPowerLineArrowView;

  @NonNull
  public final TextView pvPowerTextView;

  @NonNull
  public final LinearLayout redLinearLayout;

  /**
   * Typed SwitchCompat, a compound button that keeps a checked state, so the view at
   * R.id.refreshButton must be that class or a subclass.
   */
  @NonNull
  public final SwitchCompat refreshButton;

  @NonNull
  public final LinearLayout sgccLinearLayout;

  @NonNull
  public final ImageView switchImageView;

  @NonNull
  public final SuperTextView weatherTextView;

  @NonNull
  public final LinearLayout yellowLinearLayout;

  /**
   * Takes one argument per field, in the order the fields are declared. Many arguments share a
   * type, such as the TextViews, so swapping two of them in the call from bind would still compile
   * yet point fields at the wrong views.
   */
  private FragmentStationPowerBinding(@NonNull ScrollView rootView,
      @NonNull LineArrowView batteryPowerHouseLineArrowView,
      @NonNull TextView batteryPowerHouseTextView,
      @NonNull LineArrowView batteryPowerLineArrowView, @NonNull TextView batteryPowerTextView,
      @NonNull TextView batterySocHouseTextView, @NonNull TextView batterySocTextView,
      @NonNull LinearLayout blueLinearLayout, @NonNull LinearLayout datePickLinearLayout,
      @NonNull TextView dateTextView, @NonNull SuperTextView dateTimeTextView,
      @NonNull ConstraintLayout diagram2dLayout, @NonNull ConstraintLayout diagram3dLayout,
      @NonNull ImageView downImageView,
      @NonNull LineArrowView generatorPowerHouseLineArrowView,
      @NonNull FrameLayout generatorPowerHouseLineFrameLayout,
      @NonNull LinearLayout generatorPowerHouseTextLinearLayout,
      @NonNull TextView generatorPowerHouseTextView,
      @NonNull LineArrowView generatorPowerLineArrowView,
      @NonNull TextView generatorPowerTextView, @NonNull LinearLayout greenLinearLayout,
      @NonNull LineArrowView gridPowerHouseLineArrowView,
      @NonNull TextView gridPowerHouseTextView,
      @NonNull LineArrowView gridPowerLineArrowView, @NonNull TextView gridPowerTextView,
      @NonNull ImageView houseBatteryImageView, @NonNull ImageView houseImageView,
      @NonNull ImageView houseInverterImageView, @NonNull ImageView inverterImageView,
      @NonNull TextView inverterNameTextView,
      @NonNull FrameLayout inverterPowerChartFrameLayout, @NonNull ImageView loadImageView,
      @NonNull LinearLayout loadLinearLayout,
      @NonNull LineArrowView loadPowerHouseLineArrowView,
      @NonNull TextView loadPowerHouseTextView,
      @NonNull LineArrowView loadPowerLineArrowView, @NonNull TextView loadPowerTextView,
      @NonNull ImageButton nextImageButton, @NonNull LinearLayout orangeLinearLayout,
      @NonNull FrameLayout powerChartFrameLayout, @NonNull ImageButton prevImageButton,
      @NonNull LinearLayout purpleLinearLayout,
      @NonNull LineArrowView pvPowerHouseLineArrowView, @NonNull TextView pvPowerHouseTextView,
      @NonNull LineArrowView pvPowerLineArrowView, @NonNull TextView pvPowerTextView,
      @NonNull LinearLayout redLinearLayout, @NonNull SwitchCompat refreshButton,
      @NonNull LinearLayout sgccLinearLayout, @NonNull ImageView switchImageView,
      @NonNull SuperTextView weatherTextView, @NonNull LinearLayout yellowLinearLayout) {
    // No checks run here. Non-null values rely entirely on bind having tested each lookup first.
    this.rootView = rootView;
    this.batteryPowerHouseLineArrowView = batteryPowerHouseLineArrowView;
    this.batteryPowerHouseTextView = batteryPowerHouseTextView;
    this.batteryPowerLineArrowView = batteryPowerLineArrowView;
    this.batteryPowerTextView = batteryPowerTextView;
    this.batterySocHouseTextView = batterySocHouseTextView;
    this.batterySocTextView = batterySocTextView;
    this.blueLinearLayout = blueLinearLayout;
    this.datePickLinearLayout = datePickLinearLayout;
    this.dateTextView = dateTextView;
    this.dateTimeTextView = dateTimeTextView;
    this.diagram2dLayout = diagram2dLayout;
    this.diagram3dLayout = diagram3dLayout;
    this.downImageView = downImageView;
    this.generatorPowerHouseLineArrowView = generatorPowerHouseLineArrowView;
    this.generatorPowerHouseLineFrameLayout = generatorPowerHouseLineFrameLayout;
    this.generatorPowerHouseTextLinearLayout = generatorPowerHouseTextLinearLayout;
    this.generatorPowerHouseTextView = generatorPowerHouseTextView;
    this.generatorPowerLineArrowView = generatorPowerLineArrowView;
    this.generatorPowerTextView = generatorPowerTextView;
    this.greenLinearLayout = greenLinearLayout;
    this.gridPowerHouseLineArrowView = gridPowerHouseLineArrowView;
    this.gridPowerHouseTextView = gridPowerHouseTextView;
    this.gridPowerLineArrowView = gridPowerLineArrowView;
    this.gridPowerTextView = gridPowerTextView;
    this.houseBatteryImageView = houseBatteryImageView;
    this.houseImageView = houseImageView;
    this.houseInverterImageView = houseInverterImageView;
    this.inverterImageView = inverterImageView;
    this.inverterNameTextView = inverterNameTextView;
    this.inverterPowerChartFrameLayout = inverterPowerChartFrameLayout;
    this.loadImageView = loadImageView;
    this.loadLinearLayout = loadLinearLayout;
    this.loadPowerHouseLineArrowView = loadPowerHouseLineArrowView;
    this.loadPowerHouseTextView = loadPowerHouseTextView;
    this.loadPowerLineArrowView = loadPowerLineArrowView;
    this.loadPowerTextView = loadPowerTextView;
    this.nextImageButton = nextImageButton;
    this.orangeLinearLayout = orangeLinearLayout;
    this.powerChartFrameLayout = powerChartFrameLayout;
    this.prevImageButton = prevImageButton;
    this.purpleLinearLayout = purpleLinearLayout;
    this.pvPowerHouseLineArrowView = pvPowerHouseLineArrowView;
    this.pvPowerHouseTextView = pvPowerHouseTextView;
    this.pvPowerLineArrowView = pvPowerLineArrowView;
    this.pvPowerTextView = pvPowerTextView;
    this.redLinearLayout = redLinearLayout;
    this.refreshButton = refreshButton;
    this.sgccLinearLayout = sgccLinearLayout;
    this.switchImageView = switchImageView;
    this.weatherTextView = weatherTextView;
    this.yellowLinearLayout = yellowLinearLayout;
  }

  /**
   * Returns the same view that bind received, already cast to ScrollView, so it is the outermost
   * view of the layout and not any child.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has nothing to resolve the root's layout_ attributes
   * against, and the root is left detached.
   */
  @NonNull
  public static FragmentStationPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, which never touches the null parent, so this overload
    // cannot reach the addView call below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // for the root and never adds the root itself.
    View root = inflater.inflate(R.layout.fragment_station_power, parent, false);
    // Attaching is done by hand instead, so attachToParent true requires a non-null parent, or
    // addView throws a NullPointerException. Because this runs before bind, an absent id still
    // throws after the root has been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All bound views come from this freshly inflated root, so each call yields a separate tree
    // and a separate binding.
    return bind(root);
  }

  /**
   * rootView must be the outermost view of this layout: the lookups search beneath it, and it is
   * cast to ScrollView only after every id has been found.
   */
  @NonNull
  public static FragmentStationPowerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw below, with id left holding the lookup that
    // failed, so the return is the only normal way out of this block.
    missingId: {
      // Lookups run in the order of the fields, so only the first absent id is reported. For
      // example, if both batterySocTextView and yellow_linearLayout were absent, the message would
      // name batterySocTextView, and the later id would never be checked.
      id = R.id.batteryPowerHouseLineArrowView;
      // findChildViewById is generic and takes its type from this local. A view of a different
      // class at this id therefore raises a ClassCastException here, not the named
      // NullPointerException.
      LineArrowView batteryPowerHouseLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPowerHouseLineArrowView == null) {
        break missingId;
      }

      id = R.id.batteryPowerHouseTextView;
      TextView batteryPowerHouseTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPowerHouseTextView == null) {
        break missingId;
      }

      id = R.id.batteryPowerLineArrowView;
      LineArrowView batteryPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.batteryPowerTextView;
      TextView batteryPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryPowerTextView == null) {
        break missingId;
      }

      id = R.id.batterySocHouseTextView;
      TextView batterySocHouseTextView = ViewBindings.findChildViewById(rootView, id);
      if (batterySocHouseTextView == null) {
        break missingId;
      }

      id = R.id.batterySocTextView;
      TextView batterySocTextView = ViewBindings.findChildViewById(rootView, id);
      if (batterySocTextView == null) {
        break missingId;
      }

      id = R.id.blue_linearLayout;
      LinearLayout blueLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (blueLinearLayout == null) {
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

      id = R.id.dateTimeTextView;
      // Looked up as SuperTextView. The same type rule applies, with the library class in place of
      // a framework one.
      SuperTextView dateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextView == null) {
        break missingId;
      }

      id = R.id.diagram2dLayout;
      ConstraintLayout diagram2dLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagram2dLayout == null) {
        break missingId;
      }

      id = R.id.diagram3dLayout;
      ConstraintLayout diagram3dLayout = ViewBindings.findChildViewById(rootView, id);
      if (diagram3dLayout == null) {
        break missingId;
      }

      id = R.id.downImageView;
      ImageView downImageView = ViewBindings.findChildViewById(rootView, id);
      if (downImageView == null) {
        break missingId;
      }

      id = R.id.generatorPowerHouseLineArrowView;
      LineArrowView generatorPowerHouseLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerHouseLineArrowView == null) {
        break missingId;
      }

      // Unlike the battery, grid, load and pv entries, the generator's house-side line and text
      // also have their own container views, and bind requires those containers as well.
      id = R.id.generatorPowerHouseLineFrameLayout;
      FrameLayout generatorPowerHouseLineFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerHouseLineFrameLayout == null) {
        break missingId;
      }

      id = R.id.generatorPowerHouseTextLinearLayout;
      LinearLayout generatorPowerHouseTextLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerHouseTextLinearLayout == null) {
        break missingId;
      }

      id = R.id.generatorPowerHouseTextView;
      TextView generatorPowerHouseTextView = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerHouseTextView == null) {
        break missingId;
      }

      id = R.id.generatorPowerLineArrowView;
      LineArrowView generatorPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.generatorPowerTextView;
      TextView generatorPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (generatorPowerTextView == null) {
        break missingId;
      }

      id = R.id.green_linearLayout;
      LinearLayout greenLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenLinearLayout == null) {
        break missingId;
      }

      id = R.id.gridPowerHouseLineArrowView;
      LineArrowView gridPowerHouseLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (gridPowerHouseLineArrowView == null) {
        break missingId;
      }

      id = R.id.gridPowerHouseTextView;
      TextView gridPowerHouseTextView = ViewBindings.findChildViewById(rootView, id);
      if (gridPowerHouseTextView == null) {
        break missingId;
      }

      id = R.id.gridPowerLineArrowView;
      LineArrowView gridPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (gridPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.gridPowerTextView;
      TextView gridPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (gridPowerTextView == null) {
        break missingId;
      }

      id = R.id.houseBatteryImageView;
      ImageView houseBatteryImageView = ViewBindings.findChildViewById(rootView, id);
      if (houseBatteryImageView == null) {
        break missingId;
      }

      id = R.id.houseImageView;
      ImageView houseImageView = ViewBindings.findChildViewById(rootView, id);
      if (houseImageView == null) {
        break missingId;
      }

      id = R.id.houseInverterImageView;
      ImageView houseInverterImageView = ViewBindings.findChildViewById(rootView, id);
      if (houseInverterImageView == null) {
        break missingId;
      }

      id = R.id.inverterImageView;
      ImageView inverterImageView = ViewBindings.findChildViewById(rootView, id);
      if (inverterImageView == null) {
        break missingId;
      }

      id = R.id.inverterNameTextView;
      TextView inverterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (inverterNameTextView == null) {
        break missingId;
      }

      id = R.id.inverterPowerChartFrameLayout;
      FrameLayout inverterPowerChartFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (inverterPowerChartFrameLayout == null) {
        break missingId;
      }

      id = R.id.loadImageView;
      ImageView loadImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadImageView == null) {
        break missingId;
      }

      id = R.id.loadLinearLayout;
      LinearLayout loadLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadPowerHouseLineArrowView;
      LineArrowView loadPowerHouseLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (loadPowerHouseLineArrowView == null) {
        break missingId;
      }

      id = R.id.loadPowerHouseTextView;
      TextView loadPowerHouseTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadPowerHouseTextView == null) {
        break missingId;
      }

      id = R.id.loadPowerLineArrowView;
      LineArrowView loadPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (loadPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.loadPowerTextView;
      TextView loadPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadPowerTextView == null) {
        break missingId;
      }

      // Looked up as ImageButton, like prevImageButton. A plain ImageView at either id would fail
      // the cast.
      id = R.id.nextImageButton;
      ImageButton nextImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextImageButton == null) {
        break missingId;
      }

      id = R.id.orange_linearLayout;
      LinearLayout orangeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (orangeLinearLayout == null) {
        break missingId;
      }

      id = R.id.powerChartFrameLayout;
      FrameLayout powerChartFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerChartFrameLayout == null) {
        break missingId;
      }

      id = R.id.prevImageButton;
      ImageButton prevImageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevImageButton == null) {
        break missingId;
      }

      id = R.id.purple_linearLayout;
      LinearLayout purpleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (purpleLinearLayout == null) {
        break missingId;
      }

      id = R.id.pvPowerHouseLineArrowView;
      LineArrowView pvPowerHouseLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (pvPowerHouseLineArrowView == null) {
        break missingId;
      }

      id = R.id.pvPowerHouseTextView;
      TextView pvPowerHouseTextView = ViewBindings.findChildViewById(rootView, id);
      if (pvPowerHouseTextView == null) {
        break missingId;
      }

      id = R.id.pvPowerLineArrowView;
      LineArrowView pvPowerLineArrowView = ViewBindings.findChildViewById(rootView, id);
      if (pvPowerLineArrowView == null) {
        break missingId;
      }

      id = R.id.pvPowerTextView;
      TextView pvPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (pvPowerTextView == null) {
        break missingId;
      }

      id = R.id.red_linearLayout;
      LinearLayout redLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (redLinearLayout == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      SwitchCompat refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.sgccLinearLayout;
      LinearLayout sgccLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sgccLinearLayout == null) {
        break missingId;
      }

      id = R.id.switchImageView;
      ImageView switchImageView = ViewBindings.findChildViewById(rootView, id);
      if (switchImageView == null) {
        break missingId;
      }

      id = R.id.weatherTextView;
      SuperTextView weatherTextView = ViewBindings.findChildViewById(rootView, id);
      if (weatherTextView == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, every local above is non-null, which lets the
      // constructor call follow without further checks.
      id = R.id.yellow_linearLayout;
      LinearLayout yellowLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yellowLinearLayout == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The ScrollView cast is not checked until
      // now, so binding a tree whose root is another type throws ClassCastException only after
      // every id check has passed. The arguments follow the constructor's order.
      return new FragmentStationPowerBinding((ScrollView) rootView,
          batteryPowerHouseLineArrowView, batteryPowerHouseTextView, batteryPowerLineArrowView,
          batteryPowerTextView, batterySocHouseTextView, batterySocTextView, blueLinearLayout,
          datePickLinearLayout, dateTextView, dateTimeTextView, diagram2dLayout, diagram3dLayout,
          downImageView, generatorPowerHouseLineArrowView, generatorPowerHouseLineFrameLayout,
          generatorPowerHouseTextLinearLayout, generatorPowerHouseTextView,
          generatorPowerLineArrowView, generatorPowerTextView, greenLinearLayout,
          gridPowerHouseLineArrowView, gridPowerHouseTextView, gridPowerLineArrowView,
          gridPowerTextView, houseBatteryImageView, houseImageView, houseInverterImageView,
          inverterImageView, inverterNameTextView, inverterPowerChartFrameLayout, loadImageView,
          loadLinearLayout, loadPowerHouseLineArrowView, loadPowerHouseTextView,
          loadPowerLineArrowView, loadPowerTextView, nextImageButton, orangeLinearLayout,
          powerChartFrameLayout, prevImageButton, purpleLinearLayout, pvPowerHouseLineArrowView,
          pvPowerHouseTextView, pvPowerLineArrowView, pvPowerTextView, redLinearLayout,
          refreshButton, sgccLinearLayout, switchImageView, weatherTextView, yellowLinearLayout);
    }
    // Reached only through a break. getResourceName turns the id into a package:type/entry string;
    // for example, an absent dateTextView gives com.ralrevo.app:id/dateTextView. The local may
    // share the label's name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding whose
    // @NonNull fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
