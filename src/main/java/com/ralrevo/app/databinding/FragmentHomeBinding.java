/*
 * Binds the home screen layout to typed references. inflate builds the view tree from
 * R.layout.fragment_home and hands its root to bind. bind looks up each of the thirty-nine
 * required child views by id and passes them, with the root cast to ConstraintLayout, to the
 * private constructor. Callers then read the public final fields instead of searching the tree
 * themselves. Every field is set once at construction and never reassigned, so a binding stays
 * tied to the one view tree it was made from. If any required id is absent, bind throws rather
 * than returning a partly filled object.
 */
package com.ralrevo.app.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.ralrevo.app.R;

/**
 * 首页
 *
 */
public final class FragmentHomeBinding {
  /**
   * Root of the bound tree: the same object bind received, cast to ConstraintLayout. Outside code
   * reads it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 楼栋数量
   */
  @NonNull
  public final TextView buildingCountTextView;

  @NonNull
  public final ImageView buildingImageView;

  @NonNull
  public final TextView buildingTextView;

  /**
   * 二氧化碳减排
   */
  @NonNull
  public final TextView contributionCo2TextView;

  /**
   * 二氧化碳减排单位
   */
  @NonNull
  public final TextView contributionCo2UnitTextView;

  /**
   * 标准煤节约量
   */
  @NonNull
  public final TextView contributionCoalTextView;

  /**
   * 标准煤节约量单位
   */
  @NonNull
  public final TextView contributionCoalUnitTextView;

  /**
   * 等效植树量
   */
  @NonNull
  public final TextView contributionTreeNumTextView;

  /**
   * 当月发电量
   */
  @NonNull
  public final TextView currentMonthEnergyTextView;

  /**
   * Each energy or power reading in this binding has one TextView for the number and a separate
   * TextView for its unit, so a reading is shown through two fields.
   */
  @NonNull
  public final TextView currentMonthEnergyUnitTextView;

  /**
   * 实时功率
   */
  @NonNull
  public final TextView currentPowerTextView;

  @NonNull
  public final TextView currentPowerUnitTextView;

  /**
   * 数据概览
   */
  @NonNull
  public final TextView dataOverviewTextView;

  /**
   * 日期选择
   */
  @NonNull
  public final LinearLayout datePickLinearLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView downImageView;

  /**
   * 时间曲线图
   */
  @NonNull
  public final FrameLayout energyChartFrameLayout;

  /**
   * 上月发电量
   */
  @NonNull
  public final TextView lastMonthEnergyTextView;

  @NonNull
  public final TextView lastMonthEnergyUnitTextView;

  @NonNull
  public final ImageButton nextImageButton;

  @NonNull
  public final TextView offlineCountTextView;

  @NonNull
  public final ImageView offlineImageView;

  /**
   * 离线
   */
  @NonNull
  public final TextView offlineTextView;

  @NonNull
  public final TextView onlineCountTextView;

  @NonNull
  public final ImageView onlineImageView;

  @NonNull
  public final TextView onlineTextView;

  /**
   * 运维管理
   */
  @NonNull
  public final TextView operationsMaintenanceTextView;

  @NonNull
  public final ImageButton prevImageButton;

  /**
   * The lower-case name matches the id R.id.scrollview used for its lookup in bind, as every field
   * name here matches its id.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * SegmentTabLayout组件
   */
  @NonNull
  public final SegmentTabLayout segmentTabLayout;

  @NonNull
  public final LinearLayout stationCountLinearLayout;

  @NonNull
  public final TextView stationNumTextView;

  /**
   * 状态栏
   */
  @NonNull
  public final View statusBar;

  /**
   * 今日发电量
   */
  @NonNull
  public final TextView todayEnergyTextView;

  @NonNull
  public final TextView todayEnergyUnitTextView;

  /**
   * 累计发电量
   */
  @NonNull
  public final TextView totalEnergyTextView;

  @NonNull
  public final TextView totalEnergyUnitTextView;

  /**
   * 昨日发电量
   */
  @NonNull
  public final TextView yesterdayEnergyTextView;

  @NonNull
  public final TextView yesterdayEnergyUnitTextView;

  /**
   * Private, so instances come only from bind, where every argument has already been checked
   * non-null. The parameters are positional and most share the type TextView, so their order must
   * line up exactly with the call in bind.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buildingCountTextView, @NonNull ImageView buildingImageView,
      @NonNull TextView buildingTextView, @NonNull TextView contributionCo2TextView,
      @NonNull TextView contributionCo2UnitTextView, @NonNull TextView contributionCoalTextView,
      @NonNull TextView contributionCoalUnitTextView,
      @NonNull TextView contributionTreeNumTextView,
      @NonNull TextView currentMonthEnergyTextView,
      @NonNull TextView currentMonthEnergyUnitTextView, @NonNull TextView currentPowerTextView,
      @NonNull TextView currentPowerUnitTextView, @NonNull TextView dataOverviewTextView,
      @NonNull LinearLayout datePickLinearLayout, @NonNull TextView dateTextView,
      @NonNull ImageView downImageView, @NonNull FrameLayout energyChartFrameLayout,
      @NonNull TextView lastMonthEnergyTextView, @NonNull TextView lastMonthEnergyUnitTextView,
      @NonNull ImageButton nextImageButton, @NonNull TextView offlineCountTextView,
      @NonNull ImageView offlineImageView, @NonNull TextView offlineTextView,
      @NonNull TextView onlineCountTextView, @NonNull ImageView onlineImageView,
      @NonNull TextView onlineTextView, @NonNull TextView operationsMaintenanceTextView,
      @NonNull ImageButton prevImageButton, @NonNull ScrollView scrollview,
      @NonNull SegmentTabLayout segmentTabLayout,
      @NonNull LinearLayout stationCountLinearLayout, @NonNull TextView stationNumTextView,
      @NonNull View statusBar, @NonNull TextView todayEnergyTextView,
      @NonNull TextView todayEnergyUnitTextView, @NonNull TextView totalEnergyTextView,
      @NonNull TextView totalEnergyUnitTextView, @NonNull TextView yesterdayEnergyTextView,
      @NonNull TextView yesterdayEnergyUnitTextView) {
    this.rootView = rootView;
    this.buildingCountTextView = buildingCountTextView;
    this.buildingImageView = buildingImageView;
    this.buildingTextView = buildingTextView;
    this.contributionCo2TextView = contributionCo2TextView;
    this.contributionCo2UnitTextView = contributionCo2UnitTextView;
    this.contributionCoalTextView = contributionCoalTextView;
    this.contributionCoalUnitTextView = contributionCoalUnitTextView;
    this.contributionTreeNumTextView = contributionTreeNumTextView;
    this.currentMonthEnergyTextView = currentMonthEnergyTextView;
    this.currentMonthEnergyUnitTextView = currentMonthEnergyUnitTextView;
    this.currentPowerTextView = currentPowerTextView;
    this.currentPowerUnitTextView = currentPowerUnitTextView;
    this.dataOverviewTextView = dataOverviewTextView;
    this.datePickLinearLayout = datePickLinearLayout;
    this.dateTextView = dateTextView;
    this.downImageView = downImageView;
    this.energyChartFrameLayout = energyChartFrameLayout;
    this.lastMonthEnergyTextView = lastMonthEnergyTextView;
    this.lastMonthEnergyUnitTextView = lastMonthEnergyUnitTextView;
    this.nextImageButton = nextImageButton;
    this.offlineCountTextView = offlineCountTextView;
    this.offlineImageView = offlineImageView;
    this.offlineTextView = offlineTextView;
    this.onlineCountTextView = onlineCountTextView;
    this.onlineImageView = onlineImageView;
    this.onlineTextView = onlineTextView;
    this.operationsMaintenanceTextView = operationsMaintenanceTextView;
    this.prevImageButton = prevImageButton;
    this.scrollview = scrollview;
    this.segmentTabLayout = segmentTabLayout;
    this.stationCountLinearLayout = stationCountLinearLayout;
    this.stationNumTextView = stationNumTextView;
    this.statusBar = statusBar;
    this.todayEnergyTextView = todayEnergyTextView;
    this.todayEnergyUnitTextView = todayEnergyUnitTextView;
    this.totalEnergyTextView = totalEnergyTextView;
    this.totalEnergyUnitTextView = totalEnergyUnitTextView;
    this.yesterdayEnergyTextView = yesterdayEnergyTextView;
    this.yesterdayEnergyUnitTextView = yesterdayEnergyUnitTextView;
  }

  /**
   * Returns the root the binding was built from. After the one-argument inflate it has no parent
   * yet, so it shows only once the caller adds it to a visible hierarchy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and the root stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is deferred (false) so the returned view is the layout root itself rather than the
    // parent. That root is what bind and getRoot expect.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Passing true requires a non-null parent, because the root is added to it here before any
    // view is looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout and that contains all
   * thirty-nine ids. The lookups run in alphabetical order of id name, and the first one found
   * missing is the one reported.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the block it still names the
    // view that was not found.
    int id;
    // The labeled block acts as a forward jump. Any failed lookup breaks to the error path after
    // the block, while full success returns from inside it, so the throw is reached only on a
    // miss.
    missingId: {
      id = R.id.buildingCountTextView;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // Its generic result is cast to the declared type at this assignment, so a view of the wrong
      // class raises ClassCastException here, not the missing-id error.
      TextView buildingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (buildingCountTextView == null) {
        // Breaking here skips every later lookup, so nothing after the first missing view is
        // examined.
        break missingId;
      }

      id = R.id.buildingImageView;
      ImageView buildingImageView = ViewBindings.findChildViewById(rootView, id);
      if (buildingImageView == null) {
        break missingId;
      }

      id = R.id.buildingTextView;
      TextView buildingTextView = ViewBindings.findChildViewById(rootView, id);
      if (buildingTextView == null) {
        break missingId;
      }

      id = R.id.contributionCo2TextView;
      TextView contributionCo2TextView = ViewBindings.findChildViewById(rootView, id);
      if (contributionCo2TextView == null) {
        break missingId;
      }

      id = R.id.contributionCo2UnitTextView;
      TextView contributionCo2UnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (contributionCo2UnitTextView == null) {
        break missingId;
      }

      id = R.id.contributionCoalTextView;
      TextView contributionCoalTextView = ViewBindings.findChildViewById(rootView, id);
      if (contributionCoalTextView == null) {
        break missingId;
      }

      id = R.id.contributionCoalUnitTextView;
      TextView contributionCoalUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (contributionCoalUnitTextView == null) {
        break missingId;
      }

      id = R.id.contributionTreeNumTextView;
      TextView contributionTreeNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (contributionTreeNumTextView == null) {
        break missingId;
      }

      id = R.id.currentMonthEnergyTextView;
      TextView currentMonthEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentMonthEnergyTextView == null) {
        break missingId;
      }

      id = R.id.currentMonthEnergyUnitTextView;
      TextView currentMonthEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentMonthEnergyUnitTextView == null) {
        break missingId;
      }

      id = R.id.currentPowerTextView;
      TextView currentPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPowerTextView == null) {
        break missingId;
      }

      id = R.id.currentPowerUnitTextView;
      TextView currentPowerUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPowerUnitTextView == null) {
        break missingId;
      }

      id = R.id.dataOverviewTextView;
      TextView dataOverviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataOverviewTextView == null) {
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

      id = R.id.downImageView;
      ImageView downImageView = ViewBindings.findChildViewById(rootView, id);
      if (downImageView == null) {
        break missingId;
      }

      id = R.id.energyChartFrameLayout;
      FrameLayout energyChartFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (energyChartFrameLayout == null) {
        break missingId;
      }

      id = R.id.lastMonthEnergyTextView;
      TextView lastMonthEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthEnergyTextView == null) {
        break missingId;
      }

      id = R.id.lastMonthEnergyUnitTextView;
      TextView lastMonthEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthEnergyUnitTextView == null) {
        break missingId;
      }

      // For example, if a layout lacked both nextImageButton and statusBar, this lookup fails
      // first and the error names only nextImageButton, since statusBar is checked later.
      id = R.id.nextImageButton;
      ImageButton nextImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextImageButton == null) {
        break missingId;
      }

      id = R.id.offlineCountTextView;
      TextView offlineCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineCountTextView == null) {
        break missingId;
      }

      id = R.id.offlineImageView;
      ImageView offlineImageView = ViewBindings.findChildViewById(rootView, id);
      if (offlineImageView == null) {
        break missingId;
      }

      id = R.id.offlineTextView;
      TextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTextView == null) {
        break missingId;
      }

      id = R.id.onlineCountTextView;
      TextView onlineCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountTextView == null) {
        break missingId;
      }

      id = R.id.onlineImageView;
      ImageView onlineImageView = ViewBindings.findChildViewById(rootView, id);
      if (onlineImageView == null) {
        break missingId;
      }

      id = R.id.onlineTextView;
      TextView onlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineTextView == null) {
        break missingId;
      }

      id = R.id.operationsMaintenanceTextView;
      TextView operationsMaintenanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (operationsMaintenanceTextView == null) {
        break missingId;
      }

      id = R.id.prevImageButton;
      ImageButton prevImageButton = ViewBindings.findChildViewById(rootView, id);
      if (prevImageButton == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Declared as SegmentTabLayout, so the view with this id must be of that library class or a
      // subclass, or the assignment fails with ClassCastException.
      id = R.id.segmentTabLayout;
      SegmentTabLayout segmentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentTabLayout == null) {
        break missingId;
      }

      id = R.id.stationCountLinearLayout;
      LinearLayout stationCountLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationCountLinearLayout == null) {
        break missingId;
      }

      id = R.id.stationNumTextView;
      TextView stationNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNumTextView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Declared as plain View, so whatever widget class carries this id is accepted; only its
      // presence is checked.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.todayEnergyTextView;
      TextView todayEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayEnergyTextView == null) {
        break missingId;
      }

      id = R.id.todayEnergyUnitTextView;
      TextView todayEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayEnergyUnitTextView == null) {
        break missingId;
      }

      id = R.id.totalEnergyTextView;
      TextView totalEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalEnergyTextView == null) {
        break missingId;
      }

      id = R.id.totalEnergyUnitTextView;
      TextView totalEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalEnergyUnitTextView == null) {
        break missingId;
      }

      id = R.id.yesterdayEnergyTextView;
      TextView yesterdayEnergyTextView = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayEnergyTextView == null) {
        break missingId;
      }

      id = R.id.yesterdayEnergyUnitTextView;
      TextView yesterdayEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayEnergyUnitTextView == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups succeeded. The root cast here is the only check
      // on the root's class: a root that is not a ConstraintLayout fails with ClassCastException,
      // not the missing-id message. Arguments are passed by position, so a swap between two
      // TextViews would still compile but bind the wrong views.
      return new FragmentHomeBinding((ConstraintLayout) rootView, buildingCountTextView,
          buildingImageView, buildingTextView, contributionCo2TextView, contributionCo2UnitTextView,
          contributionCoalTextView, contributionCoalUnitTextView, contributionTreeNumTextView,
          currentMonthEnergyTextView, currentMonthEnergyUnitTextView, currentPowerTextView,
          currentPowerUnitTextView, dataOverviewTextView, datePickLinearLayout, dateTextView,
          downImageView, energyChartFrameLayout, lastMonthEnergyTextView,
          lastMonthEnergyUnitTextView, nextImageButton, offlineCountTextView, offlineImageView,
          offlineTextView, onlineCountTextView, onlineImageView, onlineTextView,
          operationsMaintenanceTextView, prevImageButton, scrollview, segmentTabLayout,
          stationCountLinearLayout, stationNumTextView, statusBar, todayEnergyTextView,
          todayEnergyUnitTextView, totalEnergyTextView, totalEnergyUnitTextView,
          yesterdayEnergyTextView, yesterdayEnergyUnitTextView);
    }
    // getResourceName turns the saved id into its full package:type/entry resource name, so the
    // message shows which layout id is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException at bind time, before any @NonNull field
    // could hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
