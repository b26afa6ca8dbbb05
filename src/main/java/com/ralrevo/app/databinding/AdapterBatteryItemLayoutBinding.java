package com.ralrevo.app.databinding;

import C1.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Holds typed references to the twelve SuperTextView rows of R.layout.adapter_battery_item_layout.
 * The root is a LinearLayout.
 */
public final class AdapterBatteryItemLayoutBinding {
    public final SuperTextView batteryIdSuperTextView;
    public final SuperTextView chargeEnergySuperTextView;
    public final SuperTextView currentSuperTextView;
    public final SuperTextView cycleCountSuperTextView;
    public final SuperTextView dischargeEnergySuperTextView;
    public final SuperTextView maxTempSuperTextView;
    public final SuperTextView minTempSuperTextView;
    public final SuperTextView powerSuperTextView;
    private final LinearLayout rootView;
    public final SuperTextView socSuperTextView;
    public final SuperTextView sohSuperTextView;
    public final SuperTextView transTimeSuperTextView;
    public final SuperTextView voltageSuperTextView;

    /**
     * All twelve row parameters share one type, so the compiler cannot catch a misordered
     * argument. The order here must match the argument order in bind, which follows the
     * alphabetical order of the ids.
     */
    private AdapterBatteryItemLayoutBinding(LinearLayout linearLayout, SuperTextView superTextView, SuperTextView superTextView2, SuperTextView superTextView3, SuperTextView superTextView4, SuperTextView superTextView5, SuperTextView superTextView6, SuperTextView superTextView7, SuperTextView superTextView8, SuperTextView superTextView9, SuperTextView superTextView10, SuperTextView superTextView11, SuperTextView superTextView12) {
        this.rootView = linearLayout;
        this.batteryIdSuperTextView = superTextView;
        this.chargeEnergySuperTextView = superTextView2;
        this.currentSuperTextView = superTextView3;
        this.cycleCountSuperTextView = superTextView4;
        this.dischargeEnergySuperTextView = superTextView5;
        this.maxTempSuperTextView = superTextView6;
        this.minTempSuperTextView = superTextView7;
        this.powerSuperTextView = superTextView8;
        this.socSuperTextView = superTextView9;
        this.sohSuperTextView = superTextView10;
        this.transTimeSuperTextView = superTextView11;
        this.voltageSuperTextView = superTextView12;
    }

    /**
     * Each id is tried in turn and id tracks the current one, so the exception names the first
     * missing row. For example, if soc_super_text_view and voltage_super_text_view are both
     * absent, only soc is named, and voltage is reported after soc is restored. A matching id on a
     * view that is not a SuperTextView throws ClassCastException instead.
     */
    public static AdapterBatteryItemLayoutBinding bind(View view) {
        int id = R.id.battery_id_super_text_view;
        SuperTextView superTextView = (SuperTextView) ViewBindings.findChildViewById(view, R.id.battery_id_super_text_view);
        if (superTextView != null) {
            id = R.id.charge_energy_super_text_view;
            SuperTextView superTextView2 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.charge_energy_super_text_view);
            if (superTextView2 != null) {
                id = R.id.current_super_text_view;
                SuperTextView superTextView3 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.current_super_text_view);
                if (superTextView3 != null) {
                    id = R.id.cycle_count_super_text_view;
                    SuperTextView superTextView4 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.cycle_count_super_text_view);
                    if (superTextView4 != null) {
                        id = R.id.discharge_energy_super_text_view;
                        SuperTextView superTextView5 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.discharge_energy_super_text_view);
                        if (superTextView5 != null) {
                            id = R.id.max_temp_super_text_view;
                            SuperTextView superTextView6 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.max_temp_super_text_view);
                            if (superTextView6 != null) {
                                id = R.id.min_temp_super_text_view;
                                SuperTextView superTextView7 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.min_temp_super_text_view);
                                if (superTextView7 != null) {
                                    id = R.id.power_super_text_view;
                                    SuperTextView superTextView8 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.power_super_text_view);
                                    if (superTextView8 != null) {
                                        id = R.id.soc_super_text_view;
                                        SuperTextView superTextView9 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.soc_super_text_view);
                                        if (superTextView9 != null) {
                                            id = R.id.soh_super_text_view;
                                            SuperTextView superTextView10 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.soh_super_text_view);
                                            if (superTextView10 != null) {
                                                id = R.id.trans_time_super_text_view;
                                                SuperTextView superTextView11 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.trans_time_super_text_view);
                                                if (superTextView11 != null) {
                                                    id = R.id.voltage_super_text_view;
                                                    SuperTextView superTextView12 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.voltage_super_text_view);
                                                    if (superTextView12 != null) {
                                                        // The root is cast to LinearLayout only here, after
                                                        // all twelve lookups. Missing rows are therefore
                                                        // reported before a wrong root type raises
                                                        // ClassCastException.
                                                        return new AdapterBatteryItemLayoutBinding((LinearLayout) view, superTextView, superTextView2, superTextView3, superTextView4, superTextView5, superTextView6, superTextView7, superTextView8, superTextView9, superTextView10, superTextView11, superTextView12);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AdapterBatteryItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z false the view takes layout params from viewGroup but stays detached. With z true it
     * is added at once, which needs a non-null viewGroup.
     */
    public static AdapterBatteryItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.adapter_battery_item_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the LinearLayout that was passed to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
