/*
 * Binds activity_queenbee_load to typed fields: a FrameLayout, LinearLayout containers, TextView
 * readouts, a ScrollView, a SegmentTabLayout, a TitleBar and a status bar view. inflate builds the
 * tree and hands its root to bind, which resolves thirteen children by id in a fixed order and
 * passes them with the root to the private constructor. The first id that cannot be found is named
 * in a NullPointerException, so no instance exists with a field unset. The root is kept both as
 * the private rootView returned by getRoot and as the public main field.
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
 * The class is final and its constructor private, so every instance comes from bind, either
 * directly or through inflate.
 */
public final class ActivityQueenbeeLoadBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind only checks that this container exists and puts nothing in it.
     */
    @NonNull
    public final FrameLayout chartFrameLayout;

    @NonNull
    public final LinearLayout dataLinearLayout;

    @NonNull
    public final LinearLayout datePickLinearLayout;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView energyTitleTextView;

    @NonNull
    public final TextView lVoltageTextView;

    /**
     * Filled by casting the root in bind rather than by an id lookup, so it is the object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView powerTextView;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final SegmentTabLayout segmentTabLayout;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView todayEnergyTextView;

    @NonNull
    public final TextView totalEnergyTextView;

    /**
     * Called only from bind, once all thirteen lookups have returned non-null. The order matters:
     * several neighbouring parameters are TextView, so a swapped call would still compile and bind
     * the wrong views.
     */
    private ActivityQueenbeeLoadBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout chartFrameLayout, @NonNull LinearLayout dataLinearLayout,
        @NonNull LinearLayout datePickLinearLayout, @NonNull TextView dateTextView,
        @NonNull TextView energyTitleTextView, @NonNull TextView lVoltageTextView,
        @NonNull ConstraintLayout main, @NonNull TextView powerTextView,
        @NonNull ScrollView scrollview, @NonNull SegmentTabLayout segmentTabLayout,
        @NonNull View statusBar, @NonNull TitleBar titleBar, @NonNull TextView todayEnergyTextView,
        @NonNull TextView totalEnergyTextView) {
        // Each reference is stored once into a final field, so the binding never points at other
        // views afterwards.
        this.rootView = rootView;
        this.chartFrameLayout = chartFrameLayout;
        this.dataLinearLayout = dataLinearLayout;
        this.datePickLinearLayout = datePickLinearLayout;
        this.dateTextView = dateTextView;
        this.energyTitleTextView = energyTitleTextView;
        this.lVoltageTextView = lVoltageTextView;
        this.main = main;
        this.powerTextView = powerTextView;
        this.scrollview = scrollview;
        this.segmentTabLayout = segmentTabLayout;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.todayEnergyTextView = todayEnergyTextView;
        this.totalEnergyTextView = totalEnergyTextView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueenbeeLoadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQueenbeeLoadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root rather than
        // parent, which is what bind must receive; a non-null parent still shapes the root's
        // layout params.
        View root = inflater.inflate(R.layout.activity_queenbee_load, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here. Because
            // adding happens before bind, a bind failure leaves root inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout root of activity_queenbee_load.
     */
    @NonNull
    public static ActivityQueenbeeLoadBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups follow field order and stop at the first null; for example, with
        // datePickLinearLayout and todayEnergyTextView both absent, the message names
        // datePickLinearLayout.
        missingId: {
            id = R.id.chartFrameLayout;
            FrameLayout chartFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartFrameLayout == null) {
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

            // lVoltageTextView belongs to this layout. The inverter layout uses
            // l1_voltage_textView, so the two bindings do not share this field.
            id = R.id.lVoltageTextView;
            TextView lVoltageTextView = ViewBindings.findChildViewById(rootView, id);
            if (lVoltageTextView == null) {
                break missingId;
            }

            // main needs no id lookup. A root that is not a ConstraintLayout fails here with
            // ClassCastException, after the six lookups above have passed.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.powerTextView;
            TextView powerTextView = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            // The generic result is cast to SegmentTabLayout on assignment, so a different view
            // class under this id throws ClassCastException rather than the missing-view error.
            id = R.id.segmentTabLayout;
            SegmentTabLayout segmentTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (segmentTabLayout == null) {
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

            id = R.id.todayEnergyTextView;
            TextView todayEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (todayEnergyTextView == null) {
                break missingId;
            }

            id = R.id.totalEnergyTextView;
            TextView totalEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalEnergyTextView == null) {
                break missingId;
            }

            // Every lookup has passed by this point; casting the root again for rootView makes
            // rootView and main one object.
            return new ActivityQueenbeeLoadBinding((ConstraintLayout) rootView, chartFrameLayout,
                    dataLinearLayout, datePickLinearLayout, dateTextView, energyTitleTextView,
                    lVoltageTextView, main, powerTextView, scrollview, segmentTabLayout, statusBar,
                    titleBar, todayEnergyTextView, totalEnergyTextView);
        }
        // getResourceName gives the failing id as package:type/entry, for example
        // com.ralrevo.app:id/totalEnergyTextView when only the final lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing loudly here means no caller gets a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
