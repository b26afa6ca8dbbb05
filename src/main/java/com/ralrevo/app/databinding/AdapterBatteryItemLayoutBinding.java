/*
 * Binds an item layout of twelve SuperTextView children under a LinearLayout root. inflate creates
 * the view tree and passes it to bind, which finds the twelve children by id in alphabetical order
 * and throws NullPointerException on the first missing one. The holder is built only when all
 * twelve are present. Each instance holds final references into one inflated tree, and getRoot
 * returns its LinearLayout.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and never hold a null view.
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
     * All twelve view parameters share the SuperTextView type and are assigned by position, in the
     * same alphabetical order bind fetches them. The compiler cannot catch a swap: passing
     * superTextView9 and superTextView10 the other way round would put the soc view into
     * sohSuperTextView and the soh view into socSuperTextView. The parameter order, the
     * assignments and the call in bind must therefore change together.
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
     * missing row. For example, if socSuperTextView and voltageSuperTextView are both
     * absent, only soc is named, and voltage is reported after soc is restored. A matching id on a
     * view that is not a SuperTextView throws ClassCastException instead.
     */
    public static AdapterBatteryItemLayoutBinding bind(View view) {
        // The first lookup runs before any cast, so on a tree lacking every one of these ids the
        // exception names batteryIdSuperTextView.
        int id = R.id.batteryIdSuperTextView;
        SuperTextView superTextView = (SuperTextView) ViewBindings.findChildViewById(view, R.id.batteryIdSuperTextView);
        if (superTextView != null) {
            id = R.id.chargeEnergySuperTextView;
            SuperTextView superTextView2 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.chargeEnergySuperTextView);
            if (superTextView2 != null) {
                id = R.id.currentSuperTextView;
                SuperTextView superTextView3 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.currentSuperTextView);
                if (superTextView3 != null) {
                    id = R.id.cycleCountSuperTextView;
                    SuperTextView superTextView4 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.cycleCountSuperTextView);
                    if (superTextView4 != null) {
                        id = R.id.dischargeEnergySuperTextView;
                        SuperTextView superTextView5 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.dischargeEnergySuperTextView);
                        if (superTextView5 != null) {
                            id = R.id.maxTempSuperTextView;
                            SuperTextView superTextView6 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.maxTempSuperTextView);
                            if (superTextView6 != null) {
                                id = R.id.minTempSuperTextView;
                                SuperTextView superTextView7 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.minTempSuperTextView);
                                if (superTextView7 != null) {
                                    id = R.id.powerSuperTextView;
                                    SuperTextView superTextView8 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.powerSuperTextView);
                                    if (superTextView8 != null) {
                                        id = R.id.socSuperTextView;
                                        SuperTextView superTextView9 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.socSuperTextView);
                                        if (superTextView9 != null) {
                                            id = R.id.sohSuperTextView;
                                            SuperTextView superTextView10 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.sohSuperTextView);
                                            if (superTextView10 != null) {
                                                id = R.id.transTimeSuperTextView;
                                                SuperTextView superTextView11 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.transTimeSuperTextView);
                                                if (superTextView11 != null) {
                                                    id = R.id.voltageSuperTextView;
                                                    SuperTextView superTextView12 = (SuperTextView) ViewBindings.findChildViewById(view, R.id.voltageSuperTextView);
                                                    if (superTextView12 != null) {
                                                        // The root is cast only here, after all twelve
                                                        // children are found. A missing child is therefore
                                                        // reported ahead of a root that is not a
                                                        // LinearLayout, which would throw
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
        // getResourceName resolves id, which still holds the id of the lookup that returned null,
        // into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * This is the same as the three-argument form with no parent and no attach, so the root gets
     * no layout params from a parent.
     */
    public static AdapterBatteryItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot stays false so bind receives the inflated LinearLayout rather than the parent.
     * When viewGroup is given, it still shapes the root's layout params. z true adds the view by
     * hand and needs a non-null viewGroup.
     */
    public static AdapterBatteryItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.adapter_battery_item_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the LinearLayout that bind received and cast, the same view inflate produced.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
