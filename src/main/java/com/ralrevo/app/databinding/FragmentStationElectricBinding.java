/*
 * Gives typed access to the twenty-eight children of the fragment_station_electric layout, whose
 * root is a ScrollView. Most are TextViews; the rest are a LinearLayout, two FrameLayouts, two
 * ImageButtons, an ImageView and a SegmentTabLayout. inflate builds the tree from the layout and,
 * if asked, adds it to a parent before calling bind. bind walks the ids in alphabetical order,
 * stops at the first absent one and throws; otherwise it passes all twenty-eight views to the
 * private constructor. The resulting object holds nothing but these final references and the root,
 * and does no further lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.ralrevo.app.R;

public final class FragmentStationElectricBinding implements ViewBinding {
    /**
     * Private, so the root is reached through getRoot, typed as ScrollView to match the layout's
     * root element.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * bind assigns each lookup to the declared type. If an element under one of these ids is not a
     * TextView or a subclass, that assignment throws ClassCastException rather than the
     * missing-view NullPointerException.
     */
    @NonNull
    public final TextView capacityTextView;

    @NonNull
    public final TextView capacityUnitTextView;

    @NonNull
    public final TextView contributionCo2TextView;

    @NonNull
    public final TextView contributionCo2UnitTextView;

    @NonNull
    public final TextView contributionCoalTextView;

    @NonNull
    public final TextView contributionCoalUnitTextView;

    @NonNull
    public final TextView contributionTreeNumTextView;

    @NonNull
    public final TextView dailyBuyEnergyTextView;

    @NonNull
    public final TextView dailyBuyEnergyUnitTextView;

    @NonNull
    public final TextView dailyEnergyTextView;

    @NonNull
    public final TextView dailyEnergyUnitTextView;

    @NonNull
    public final TextView dailyLoadEnergyTextView;

    @NonNull
    public final TextView dailyLoadEnergyUnitTextView;

    @NonNull
    public final TextView dailySellEnergyTextView;

    @NonNull
    public final TextView dailySellEnergyUnitTextView;

    /**
     * A LinearLayout, not a TextView. Changing the element type in the layout means changing this
     * field, the constructor parameter and the local in bind together.
     */
    @NonNull
    public final LinearLayout datePickLinearLayout;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final ImageView downImageView;

    /**
     * Typed only as FrameLayout. This class adds nothing to it, so any content inside it is placed
     * there outside the binding.
     */
    @NonNull
    public final FrameLayout energyChartFrameLayout;

    @NonNull
    public final FrameLayout inverterEnergyChartFrameLayout;

    @NonNull
    public final TextView moduleNumTextView;

    /**
     * nextImageButton and prevImageButton share the type ImageButton, so swapping them in the
     * constructor call would compile and bind each field to the other button.
     */
    @NonNull
    public final ImageButton nextImageButton;

    @NonNull
    public final ImageButton prevImageButton;

    /**
     * Typed as the SegmentTabLayout from com.flyco.tablayout. The layout element with this id must
     * be that class or a subclass.
     */
    @NonNull
    public final SegmentTabLayout segmentTabLayout;

    @NonNull
    public final TextView todayEarningsTextView;

    @NonNull
    public final TextView todayEarningsUnitTextView;

    @NonNull
    public final TextView totalEnergyTextView;

    @NonNull
    public final TextView totalEnergyUnitTextView;

    /**
     * Twenty-one of the parameters are TextView, so the compiler cannot catch two of them being
     * swapped. The order here must stay identical to the argument list in bind, which follows
     * alphabetical id order.
     */
    private FragmentStationElectricBinding(@NonNull ScrollView rootView, @NonNull TextView capacityTextView,
            @NonNull TextView capacityUnitTextView, @NonNull TextView contributionCo2TextView,
            @NonNull TextView contributionCo2UnitTextView, @NonNull TextView contributionCoalTextView,
            @NonNull TextView contributionCoalUnitTextView, @NonNull TextView contributionTreeNumTextView,
            @NonNull TextView dailyBuyEnergyTextView, @NonNull TextView dailyBuyEnergyUnitTextView,
            @NonNull TextView dailyEnergyTextView, @NonNull TextView dailyEnergyUnitTextView,
            @NonNull TextView dailyLoadEnergyTextView, @NonNull TextView dailyLoadEnergyUnitTextView,
            @NonNull TextView dailySellEnergyTextView, @NonNull TextView dailySellEnergyUnitTextView,
            @NonNull LinearLayout datePickLinearLayout, @NonNull TextView dateTextView,
            @NonNull ImageView downImageView, @NonNull FrameLayout energyChartFrameLayout,
            @NonNull FrameLayout inverterEnergyChartFrameLayout, @NonNull TextView moduleNumTextView,
            @NonNull ImageButton nextImageButton, @NonNull ImageButton prevImageButton,
            @NonNull SegmentTabLayout segmentTabLayout, @NonNull TextView todayEarningsTextView,
            @NonNull TextView todayEarningsUnitTextView, @NonNull TextView totalEnergyTextView,
            @NonNull TextView totalEnergyUnitTextView) {
        // Each assignment stores a reference once in a final field. No view is checked here,
        // because bind never reaches the constructor with a null one.
        this.rootView = rootView;
        this.capacityTextView = capacityTextView;
        this.capacityUnitTextView = capacityUnitTextView;
        this.contributionCo2TextView = contributionCo2TextView;
        this.contributionCo2UnitTextView = contributionCo2UnitTextView;
        this.contributionCoalTextView = contributionCoalTextView;
        this.contributionCoalUnitTextView = contributionCoalUnitTextView;
        this.contributionTreeNumTextView = contributionTreeNumTextView;
        this.dailyBuyEnergyTextView = dailyBuyEnergyTextView;
        this.dailyBuyEnergyUnitTextView = dailyBuyEnergyUnitTextView;
        this.dailyEnergyTextView = dailyEnergyTextView;
        this.dailyEnergyUnitTextView = dailyEnergyUnitTextView;
        this.dailyLoadEnergyTextView = dailyLoadEnergyTextView;
        this.dailyLoadEnergyUnitTextView = dailyLoadEnergyUnitTextView;
        this.dailySellEnergyTextView = dailySellEnergyTextView;
        this.dailySellEnergyUnitTextView = dailySellEnergyUnitTextView;
        this.datePickLinearLayout = datePickLinearLayout;
        this.dateTextView = dateTextView;
        this.downImageView = downImageView;
        this.energyChartFrameLayout = energyChartFrameLayout;
        this.inverterEnergyChartFrameLayout = inverterEnergyChartFrameLayout;
        this.moduleNumTextView = moduleNumTextView;
        this.nextImageButton = nextImageButton;
        this.prevImageButton = prevImageButton;
        this.segmentTabLayout = segmentTabLayout;
        this.todayEarningsTextView = todayEarningsTextView;
        this.todayEarningsUnitTextView = todayEarningsUnitTextView;
        this.totalEnergyTextView = totalEnergyTextView;
        this.totalEnergyUnitTextView = totalEnergyUnitTextView;
    }

    /**
     * Returns the root held since construction; no lookup is done.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ScrollView with every id below as a descendant. findChildViewById
     * searches beneath rootView, so an id set on rootView itself does not count.
     */
    @NonNull
    public static FragmentStationElectricBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // id holds the last id tried, so a break names the view that was missing. The search stops
        // at the first gap. If capacityTextView is absent, only one lookup runs and the other
        // twenty-seven ids are never checked, so fixing one missing id can expose the next one.
        missingId: {
            id = R.id.capacityTextView;
            TextView capacityTextView = ViewBindings.findChildViewById(rootView, id);
            if (capacityTextView == null) {
                break missingId;
            }

            id = R.id.capacityUnitTextView;
            TextView capacityUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (capacityUnitTextView == null) {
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

            // Seventh lookup. If it fails, the six views already found are dropped with the block
            // and only id survives, so a missing contributionTreeNumTextView yields a message
            // naming that id after seven lookups.
            id = R.id.contributionTreeNumTextView;
            TextView contributionTreeNumTextView = ViewBindings.findChildViewById(rootView, id);
            if (contributionTreeNumTextView == null) {
                break missingId;
            }

            id = R.id.dailyBuyEnergyTextView;
            TextView dailyBuyEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyBuyEnergyTextView == null) {
                break missingId;
            }

            id = R.id.dailyBuyEnergyUnitTextView;
            TextView dailyBuyEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyBuyEnergyUnitTextView == null) {
                break missingId;
            }

            id = R.id.dailyEnergyTextView;
            TextView dailyEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyEnergyTextView == null) {
                break missingId;
            }

            id = R.id.dailyEnergyUnitTextView;
            TextView dailyEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyEnergyUnitTextView == null) {
                break missingId;
            }

            id = R.id.dailyLoadEnergyTextView;
            TextView dailyLoadEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyLoadEnergyTextView == null) {
                break missingId;
            }

            id = R.id.dailyLoadEnergyUnitTextView;
            TextView dailyLoadEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailyLoadEnergyUnitTextView == null) {
                break missingId;
            }

            id = R.id.dailySellEnergyTextView;
            TextView dailySellEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailySellEnergyTextView == null) {
                break missingId;
            }

            id = R.id.dailySellEnergyUnitTextView;
            TextView dailySellEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (dailySellEnergyUnitTextView == null) {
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

            id = R.id.inverterEnergyChartFrameLayout;
            FrameLayout inverterEnergyChartFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (inverterEnergyChartFrameLayout == null) {
                break missingId;
            }

            id = R.id.moduleNumTextView;
            TextView moduleNumTextView = ViewBindings.findChildViewById(rootView, id);
            if (moduleNumTextView == null) {
                break missingId;
            }

            id = R.id.nextImageButton;
            ImageButton nextImageButton = ViewBindings.findChildViewById(rootView, id);
            if (nextImageButton == null) {
                break missingId;
            }

            id = R.id.prevImageButton;
            ImageButton prevImageButton = ViewBindings.findChildViewById(rootView, id);
            if (prevImageButton == null) {
                break missingId;
            }

            id = R.id.segmentTabLayout;
            SegmentTabLayout segmentTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (segmentTabLayout == null) {
                break missingId;
            }

            id = R.id.todayEarningsTextView;
            TextView todayEarningsTextView = ViewBindings.findChildViewById(rootView, id);
            if (todayEarningsTextView == null) {
                break missingId;
            }

            id = R.id.todayEarningsUnitTextView;
            TextView todayEarningsUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (todayEarningsUnitTextView == null) {
                break missingId;
            }

            id = R.id.totalEnergyTextView;
            TextView totalEnergyTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalEnergyTextView == null) {
                break missingId;
            }

            // Last lookup. If only totalEnergyUnitTextView is missing, twenty-seven views are
            // found and then discarded before the throw.
            id = R.id.totalEnergyUnitTextView;
            TextView totalEnergyUnitTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalEnergyUnitTextView == null) {
                break missingId;
            }

            // Reached only when all twenty-eight locals are non-null. The ScrollView cast is the
            // last check, so a root of another type that still has every id fails here with
            // ClassCastException instead of the missing-view message.
            return new FragmentStationElectricBinding((ScrollView) rootView, capacityTextView, capacityUnitTextView,
                    contributionCo2TextView, contributionCo2UnitTextView, contributionCoalTextView,
                    contributionCoalUnitTextView, contributionTreeNumTextView, dailyBuyEnergyTextView,
                    dailyBuyEnergyUnitTextView, dailyEnergyTextView, dailyEnergyUnitTextView, dailyLoadEnergyTextView,
                    dailyLoadEnergyUnitTextView, dailySellEnergyTextView, dailySellEnergyUnitTextView,
                    datePickLinearLayout, dateTextView, downImageView, energyChartFrameLayout,
                    inverterEnergyChartFrameLayout, moduleNumTextView, nextImageButton, prevImageButton,
                    segmentTabLayout, todayEarningsTextView, todayEarningsUnitTextView, totalEnergyTextView,
                    totalEnergyUnitTextView);
        }
        // getResourceName gives the package:id/name form, so a missing segmentTabLayout yields a
        // message ending in id/segmentTabLayout. If the id is unknown to rootView's resources,
        // Resources.NotFoundException is thrown here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentStationElectricBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflater ignores the layout_ attributes on the ScrollView root, and the
        // view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStationElectricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so that bind receives the ScrollView root
        // itself. With true and a non-null parent, inflate would return the parent instead, and
        // the ScrollView cast in bind would fail.
        View root = inflater.inflate(R.layout.fragment_station_electric, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException. The
        // root is attached before bind runs, so it stays in parent even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
