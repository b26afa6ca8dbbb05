/*
 * Binds the activity_queenbee_grid layout to typed fields. inflate builds the tree and passes its
 * root to bind, which resolves nineteen children by id and hands them, together with the root, to
 * the private constructor. The children mix TextView readouts, LinearLayout and FrameLayout
 * containers, a ScrollView, a SegmentTabLayout and a TitleBar. Lookups follow a fixed order and
 * stop at the first missing id, which is reported in a NullPointerException, so no instance exists
 * with an unset field. getRoot and the public main field both give the ConstraintLayout root.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * The class is final and built only through bind, since the constructor is private; inflate
 * reaches the constructor only by way of bind.
 */
public final class ActivityQueenbeeGridBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind only checks that this FrameLayout exists and adds nothing to it, so filling it is left
     * to whoever holds the binding.
     */
    @NonNull
    public final FrameLayout chartFrameLayout;

    @NonNull
    public final TextView ctPowerTextView;

    @NonNull
    public final TextView currentTextView;

    @NonNull
    public final LinearLayout dataLinearLayout;

    @NonNull
    public final LinearLayout datePickLinearLayout;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView energyTitleTextView;

    @NonNull
    public final TextView frequencyTextView;

    @NonNull
    public final TextView ldPowerTextView;

    /**
     * Assigned from the root by a cast in bind rather than by an id lookup, so it is the same
     * object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView powerTextView;

    @NonNull
    public final ScrollView scrollview;

    /**
     * Its type comes from the com.flyco.tablayout library; bind finds it like any other view and
     * sets up no tabs.
     */
    @NonNull
    public final SegmentTabLayout segmentTabLayout;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView todayBuyEnergyTextView;

    @NonNull
    public final TextView todaySellEnergyTextView;

    @NonNull
    public final TextView totalBuyEnergyTextView;

    @NonNull
    public final TextView totalSellEnergyTextView;

    @NonNull
    public final TextView voltageTextView;

    /**
     * Parameters follow field order, with main placed between ldPowerTextView and powerTextView.
     * Because most neighbours share the TextView type, a reordered call in bind would still
     * compile and bind the wrong views.
     */
    private ActivityQueenbeeGridBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout chartFrameLayout, @NonNull TextView ctPowerTextView,
        @NonNull TextView currentTextView, @NonNull LinearLayout dataLinearLayout,
        @NonNull LinearLayout datePickLinearLayout, @NonNull TextView dateTextView,
        @NonNull TextView energyTitleTextView, @NonNull TextView frequencyTextView,
        @NonNull TextView ldPowerTextView, @NonNull ConstraintLayout main,
        @NonNull TextView powerTextView, @NonNull ScrollView scrollview,
        @NonNull SegmentTabLayout segmentTabLayout, @NonNull View statusBar,
        @NonNull TitleBar titleBar, @NonNull TextView todayBuyEnergyTextView,
        @NonNull TextView todaySellEnergyTextView, @NonNull TextView totalBuyEnergyTextView,
        @NonNull TextView totalSellEnergyTextView, @NonNull TextView voltageTextView) {
        // Every field is final and set once here, so a binding keeps the same views for its whole
        // life.
        this.rootView = rootView;
        this.chartFrameLayout = chartFrameLayout;
        this.ctPowerTextView = ctPowerTextView;
        this.currentTextView = currentTextView;
        this.dataLinearLayout = dataLinearLayout;
        this.datePickLinearLayout = datePickLinearLayout;
        this.dateTextView = dateTextView;
        this.energyTitleTextView = energyTitleTextView;
        this.frequencyTextView = frequencyTextView;
        this.ldPowerTextView = ldPowerTextView;
        this.main = main;
        this.powerTextView = powerTextView;
        this.scrollview = scrollview;
        this.segmentTabLayout = segmentTabLayout;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.todayBuyEnergyTextView = todayBuyEnergyTextView;
        this.todaySellEnergyTextView = todaySellEnergyTextView;
        this.totalBuyEnergyTextView = totalBuyEnergyTextView;
        this.totalSellEnergyTextView = totalSellEnergyTextView;
        this.voltageTextView = voltageTextView;
    }

    /**
     * Returns the private rootView, which is the same object as the public main field.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueenbeeGridBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is attached nowhere and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQueenbeeGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because LayoutInflater.inflate with attachToRoot
        // true returns the parent rather than the layout root, and bind needs the layout root. The
        // parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_queenbee_grid, parent, false);
        if (attachToParent) {
            // Attachment is done by hand after inflating; a null parent with attachToParent true
            // throws NullPointerException here.
            parent.addView(root);
        }
        // Any missing child makes bind throw, so inflate either returns a full binding or fails
        // after the root may already have been added to parent.
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout root of activity_queenbee_grid, whether it was freshly
     * inflated or not.
     */
    @NonNull
    public static ActivityQueenbeeGridBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in field order, so when several views are absent only the earliest is named.
        // For example, if ctPowerTextView and voltageTextView are both missing, the message names
        // ctPowerTextView.
        missingId: {
            id = R.id.chartFrameLayout;
            // The generic result is cast to FrameLayout on assignment, so a view of a different
            // class under this id throws ClassCastException instead of the missing-view error.
            FrameLayout chartFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartFrameLayout == null) {
                break missingId;
            }

            id = R.id.ctPowerTextView;
            TextView ctPowerTextView = ViewBindings.findChildViewById(rootView, id);
            if (ctPowerTextView == null) {
                break missingId;
            }

            id = R.id.currentTextView;
            TextView currentTextView = ViewBindings.findChildViewById(rootView, id);
            if (currentTextView == null) {
                break missingId;
            }

            id = R.id.dataLinearLayout;
            LinearLayout dataLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataLinearLayout == null) {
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

            id = R.id.energyTitleTextView;
            TextView energyTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (energyTitleTextView == null) {
                break missingId;
            }

            id = R.id.frequencyTextView;
            TextView frequencyTextView = ViewBindings.findChildViewById(rootView, id);
            if (frequencyTextView == null) {
                break missingId;
            }

            id = R.id.ldPowerTextView;
            TextView ldPowerTextView = ViewBindings.findChildViewById(rootView, id);
            if (ldPowerTextView == null) {
                break missingId;
            }

            // main needs no lookup. If the root is not a ConstraintLayout, this cast fails with
            // ClassCastException after the nine lookups above have passed.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.powerTextView;
            TextView powerTextView = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView == null) {
                break missingId;
            }

            // scrollview, statusBar, titleBar, dataLinearLayout and powerTextView share ids with
            // other queenbee layouts. They resolve within this root only because rootView is what
            // each lookup is given.
            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.segmentTabLayout;
            SegmentTabLayout segmentTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (segmentTabLayout == null) {
                break missingId;
            }

            id = R.id.statusBar;
            // Found as a plain View, so the class behind this id does not matter to bind.
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.todayBuyEnergyTextView;
            TextView todayBuyEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (todayBuyEnergyTextView == null) {
                break missingId;
            }

            id = R.id.todaySellEnergyTextView;
            TextView todaySellEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (todaySellEnergyTextView == null) {
                break missingId;
            }

            id = R.id.totalBuyEnergyTextView;
            TextView totalBuyEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalBuyEnergyTextView == null) {
                break missingId;
            }

            id = R.id.totalSellEnergyTextView;
            TextView totalSellEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalSellEnergyTextView == null) {
                break missingId;
            }

            id = R.id.voltageTextView;
            TextView voltageTextView = ViewBindings.findChildViewById(rootView, id);
            if (voltageTextView == null) {
                break missingId;
            }

            // All nineteen lookups have passed at this point. The root is cast again for the
            // rootView argument, so rootView and main end up as one object.
            return new ActivityQueenbeeGridBinding((ConstraintLayout) rootView, chartFrameLayout,
                    ctPowerTextView, currentTextView, dataLinearLayout, datePickLinearLayout,
                    dateTextView, energyTitleTextView, frequencyTextView, ldPowerTextView, main,
                    powerTextView, scrollview, segmentTabLayout, statusBar, titleBar,
                    todayBuyEnergyTextView, todaySellEnergyTextView, totalBuyEnergyTextView,
                    totalSellEnergyTextView, voltageTextView);
        }
        // getResourceName gives the failing id as package:type/entry so the message is readable,
        // for example com.ralrevo.app:id/voltageTextView when only the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so no caller receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
