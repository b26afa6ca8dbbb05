/*
 * Binds the activity_queenbee_data layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which resolves fifteen children by id and passes them with the root to the
 * private constructor. Most of these children are SuperTextView rows, along with a TitleBar and a
 * status bar View. bind checks the ids one by one in a fixed order and throws NullPointerException
 * naming the first one it cannot find, so any instance has every field set. The root is kept
 * twice: privately as rootView for getRoot and publicly as main.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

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
 * Instances come only from bind, directly or through either inflate overload, because the
 * constructor is private.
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
     * This is the layout's root, not a child: bind casts rootView into this field instead of
     * looking up an id, so main is never the view named in a missing-view error.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final SuperTextView pv1SuperTextView;

    @NonNull
    public final SuperTextView pv2SuperTextView;

    @NonNull
    public final SuperTextView ratedPowerSuperTextView;

    /**
     * Declared as plain View, so any view type carrying this id passes bind, and callers get only
     * View methods from it without a cast.
     */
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
        // Arguments are stored as given with no checks, so their order must match the call in
        // bind; swapping two SuperTextView arguments would still compile and bind the wrong rows.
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

    /**
     * Returns the same instance as main, the root of the whole inflated tree.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueenbeeDataBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached nowhere,
        // leaving its placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQueenbeeDataBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because with true
        // LayoutInflater.inflate returns the parent instead of the inflated root, and bind would
        // then search the wrong view. The parent is still passed so that the root's layout params
        // are made for that container.
        View root = inflater.inflate(R.layout.activity_queenbee_data, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflating keeps root as the layout's own root. If
            // attachToParent is true and parent is null, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere, provided rootView is the ConstraintLayout root of
     * activity_queenbee_data.
     */
    @NonNull
    public static ActivityQueenbeeDataBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Only one missing id is ever reported, because the lookups run in field order and stop at
        // the first null. With pv1 and pv2 both absent, the message names pv1 and the later ids
        // are never checked.
        missingId: {
            id = R.id.dailyGenerationSuperTextView;
            // findChildViewById is generic, so the result is cast to SuperTextView on assignment.
            // A view of another type under this id throws ClassCastException here instead of being
            // reported as missing.
            SuperTextView dailyGenerationSuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyGenerationSuperTextView == null) {
                break missingId;
            }

            id = R.id.dailyLoadEnergySuperTextView;
            SuperTextView dailyLoadEnergySuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyLoadEnergySuperTextView == null) {
                break missingId;
            }

            id = R.id.gridFrequencySuperTextView;
            SuperTextView gridFrequencySuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (gridFrequencySuperTextView == null) {
                break missingId;
            }

            id = R.id.gridSuperTextView;
            SuperTextView gridSuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (gridSuperTextView == null) {
                break missingId;
            }

            id = R.id.invAcTemperatureSuperTextView;
            SuperTextView invAcTemperatureSuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (invAcTemperatureSuperTextView == null) {
                break missingId;
            }

            id = R.id.invDcTemperatureSuperTextView;
            SuperTextView invDcTemperatureSuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (invDcTemperatureSuperTextView == null) {
                break missingId;
            }

            id = R.id.inverterStatusSuperTextView;
            SuperTextView inverterStatusSuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (inverterStatusSuperTextView == null) {
                break missingId;
            }

            id = R.id.loadFrequencySuperTextView;
            SuperTextView loadFrequencySuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (loadFrequencySuperTextView == null) {
                break missingId;
            }

            // main needs no lookup because it is the root itself. If the root is not a
            // ConstraintLayout, this cast throws ClassCastException, but only after the eight
            // lookups above have passed.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.pv1SuperTextView;
            SuperTextView pv1SuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (pv1SuperTextView == null) {
                break missingId;
            }

            id = R.id.pv2SuperTextView;
            SuperTextView pv2SuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (pv2SuperTextView == null) {
                break missingId;
            }

            id = R.id.ratedPowerSuperTextView;
            SuperTextView ratedPowerSuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (ratedPowerSuperTextView == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.totalGenerationSuperTextView;
            SuperTextView totalGenerationSuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalGenerationSuperTextView == null) {
                break missingId;
            }

            id = R.id.totalLoadEnergySuperTextView;
            SuperTextView totalLoadEnergySuperTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalLoadEnergySuperTextView == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups have succeeded. The root is cast a second time
            // for rootView, so rootView and main hold the same object.
            return new ActivityQueenbeeDataBinding((ConstraintLayout) rootView,
                    dailyGenerationSuperTextView, dailyLoadEnergySuperTextView,
                    gridFrequencySuperTextView, gridSuperTextView, invAcTemperatureSuperTextView,
                    invDcTemperatureSuperTextView, inverterStatusSuperTextView,
                    loadFrequencySuperTextView, main, pv1SuperTextView, pv2SuperTextView,
                    ratedPowerSuperTextView, statusBar, titleBar, totalGenerationSuperTextView,
                    totalLoadEnergySuperTextView);
        }
        // Turns the numeric id into its package:type/entry name so the message is readable, e.g.
        // com.ralrevo.app:id/pv2SuperTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers of bind or of either inflate overload
        // never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
