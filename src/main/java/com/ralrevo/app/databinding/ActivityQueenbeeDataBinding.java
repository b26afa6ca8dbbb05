package com.ralrevo.app.databinding;

import C1.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Holds the views of the activity_queenbee_data layout. Every field is non-null on a built
 * instance, because bind either finds all fifteen child views or throws.
 */
public final class ActivityQueenbeeDataBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SuperTextView dailyGenerationSuperTextView;

    @NonNull
    public final SuperTextView dailyLoadEnergySuperTextView;

    @NonNull
    public final SuperTextView gridFrequencySuperTextView;

    @NonNull
    public final SuperTextView gridSuperTextView;

    @NonNull
    public final SuperTextView invAcTemperatureSuperTextView;

    @NonNull
    public final SuperTextView invDcTemperatureSuperTextView;

    @NonNull
    public final SuperTextView inverterStatusSuperTextView;

    @NonNull
    public final SuperTextView loadFrequencySuperTextView;

    /**
     * This is the same object as rootView, so getRoot and main hand back one view.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final SuperTextView pv1SuperTextView;

    @NonNull
    public final SuperTextView pv2SuperTextView;

    @NonNull
    public final SuperTextView ratedPowerSuperTextView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final SuperTextView totalGenerationSuperTextView;

    @NonNull
    public final SuperTextView totalLoadEnergySuperTextView;

    private ActivityQueenbeeDataBinding(@NonNull ConstraintLayout rootView,
        @NonNull SuperTextView dailyGenerationSuperTextView,
        @NonNull SuperTextView dailyLoadEnergySuperTextView,
        @NonNull SuperTextView gridFrequencySuperTextView,
        @NonNull SuperTextView gridSuperTextView,
        @NonNull SuperTextView invAcTemperatureSuperTextView,
        @NonNull SuperTextView invDcTemperatureSuperTextView,
        @NonNull SuperTextView inverterStatusSuperTextView,
        @NonNull SuperTextView loadFrequencySuperTextView, @NonNull ConstraintLayout main,
        @NonNull SuperTextView pv1SuperTextView, @NonNull SuperTextView pv2SuperTextView,
        @NonNull SuperTextView ratedPowerSuperTextView, @NonNull View statusBar,
        @NonNull TitleBar titleBar, @NonNull SuperTextView totalGenerationSuperTextView,
        @NonNull SuperTextView totalLoadEnergySuperTextView) {
        this.rootView = rootView;
        this.dailyGenerationSuperTextView = dailyGenerationSuperTextView;
        this.dailyLoadEnergySuperTextView = dailyLoadEnergySuperTextView;
        this.gridFrequencySuperTextView = gridFrequencySuperTextView;
        this.gridSuperTextView = gridSuperTextView;
        this.invAcTemperatureSuperTextView = invAcTemperatureSuperTextView;
        this.invDcTemperatureSuperTextView = invDcTemperatureSuperTextView;
        this.inverterStatusSuperTextView = inverterStatusSuperTextView;
        this.loadFrequencySuperTextView = loadFrequencySuperTextView;
        this.main = main;
        this.pv1SuperTextView = pv1SuperTextView;
        this.pv2SuperTextView = pv2SuperTextView;
        this.ratedPowerSuperTextView = ratedPowerSuperTextView;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.totalGenerationSuperTextView = totalGenerationSuperTextView;
        this.totalLoadEnergySuperTextView = totalLoadEnergySuperTextView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueenbeeDataBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and the
        // view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQueenbeeDataBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root, not the parent, comes back and can be
        // bound. The parent is still passed so the root gets layout params that fit it.
        View root = inflater.inflate(R.layout.activity_queenbee_data, parent, false);
        // If attachToParent is true while parent is null, this throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order. The first one not found ends
     * the search, so only that id is reported even when several are missing.
     */
    @NonNull
    public static ActivityQueenbeeDataBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.daily_generation_superTextView;
            SuperTextView dailyGenerationSuperTextView = ViewFinder.findChildView(rootView, id);
            if (dailyGenerationSuperTextView == null) {
                break missingId;
            }

            id = R.id.daily_load_energy_superTextView;
            SuperTextView dailyLoadEnergySuperTextView = ViewFinder.findChildView(rootView, id);
            if (dailyLoadEnergySuperTextView == null) {
                break missingId;
            }

            id = R.id.grid_frequency_superTextView;
            SuperTextView gridFrequencySuperTextView = ViewFinder.findChildView(rootView, id);
            if (gridFrequencySuperTextView == null) {
                break missingId;
            }

            id = R.id.grid_superTextView;
            SuperTextView gridSuperTextView = ViewFinder.findChildView(rootView, id);
            if (gridSuperTextView == null) {
                break missingId;
            }

            id = R.id.inv_ac_temperature_superTextView;
            SuperTextView invAcTemperatureSuperTextView = ViewFinder.findChildView(rootView, id);
            if (invAcTemperatureSuperTextView == null) {
                break missingId;
            }

            id = R.id.inv_dc_temperature_superTextView;
            SuperTextView invDcTemperatureSuperTextView = ViewFinder.findChildView(rootView, id);
            if (invDcTemperatureSuperTextView == null) {
                break missingId;
            }

            id = R.id.inverter_status_superTextView;
            SuperTextView inverterStatusSuperTextView = ViewFinder.findChildView(rootView, id);
            if (inverterStatusSuperTextView == null) {
                break missingId;
            }

            id = R.id.load_frequency_superTextView;
            SuperTextView loadFrequencySuperTextView = ViewFinder.findChildView(rootView, id);
            if (loadFrequencySuperTextView == null) {
                break missingId;
            }

            // The root stands in for main, so it is cast rather than looked up. A root that is not
            // a ConstraintLayout throws ClassCastException here instead of the missing-view error,
            // and only once the eight views before it were found.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.pv1_superTextView;
            SuperTextView pv1SuperTextView = ViewFinder.findChildView(rootView, id);
            if (pv1SuperTextView == null) {
                break missingId;
            }

            id = R.id.pv2_superTextView;
            SuperTextView pv2SuperTextView = ViewFinder.findChildView(rootView, id);
            if (pv2SuperTextView == null) {
                break missingId;
            }

            id = R.id.rated_power_superTextView;
            SuperTextView ratedPowerSuperTextView = ViewFinder.findChildView(rootView, id);
            if (ratedPowerSuperTextView == null) {
                break missingId;
            }

            // R.id.statusBar and R.id.titleBar are also used by the other queenbee layouts. Each
            // lookup is made against this binding's own root.
            id = R.id.statusBar;
            View statusBar = ViewFinder.findChildView(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewFinder.findChildView(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.total_generation_superTextView;
            SuperTextView totalGenerationSuperTextView = ViewFinder.findChildView(rootView, id);
            if (totalGenerationSuperTextView == null) {
                break missingId;
            }

            id = R.id.total_load_energy_superTextView;
            SuperTextView totalLoadEnergySuperTextView = ViewFinder.findChildView(rootView, id);
            if (totalLoadEnergySuperTextView == null) {
                break missingId;
            }

            return new ActivityQueenbeeDataBinding((ConstraintLayout) rootView,
                    dailyGenerationSuperTextView, dailyLoadEnergySuperTextView,
                    gridFrequencySuperTextView, gridSuperTextView, invAcTemperatureSuperTextView,
                    invDcTemperatureSuperTextView, inverterStatusSuperTextView,
                    loadFrequencySuperTextView, main, pv1SuperTextView, pv2SuperTextView,
                    ratedPowerSuperTextView, statusBar, titleBar, totalGenerationSuperTextView,
                    totalLoadEnergySuperTextView);
        }
        // Turns the numeric id into its package:type/entry name so the message is readable, e.g.
        // com.ralrevo.app:id/pv2_superTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so a caller that wants to handle this
        // case must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
