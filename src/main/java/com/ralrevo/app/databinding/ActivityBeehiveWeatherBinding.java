/*
 * Binds the activity_beehive_weather layout: eleven SuperTextView rows, a status bar view and a
 * TitleBar below a ConstraintLayout root. inflate builds the tree, attaches it to the parent only
 * when asked, and always ends in bind. bind looks up each required child in a fixed order,
 * stopping at the first absent one and throwing NullPointerException with that id's resource name.
 * Only when every view is found does it build the binding. All fields are public and final and are
 * set once in the private constructor, so a binding can only come from bind.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityBeehiveWeatherBinding {
    /**
     * The inflated or given root; main refers to the same object.
     */
    private final ConstraintLayout rootView;

    /**
     * Each SuperTextView field is non-null after a successful bind, because bind throws before
     * construction if any one of them is absent.
     */
    public final SuperTextView ambientHumiditySuperTextView;

    public final SuperTextView ambientTempSuperTextView;

    public final SuperTextView backplateTempSuperTextView;

    public final SuperTextView cloudCoverSuperTextView;

    public final SuperTextView dewPointSuperTextView;

    /**
     * Not found by id: bind assigns the root view here.
     */
    public final ConstraintLayout main;

    public final View statusBar;

    public final SuperTextView sunriseSuperTextView;

    public final SuperTextView sunsetSuperTextView;

    public final TitleBar titleBar;

    public final SuperTextView totalRadiationSuperTextView;

    public final SuperTextView transTimeSuperTextView;

    public final SuperTextView windDirectionSuperTextView;

    public final SuperTextView windSpeedSuperTextView;

    /**
     * Eleven parameters share the SuperTextView type, so the compiler cannot catch a swapped
     * argument. The call in bind must list them in exactly this order, or fields will point at the
     * wrong rows.
     */
    private ActivityBeehiveWeatherBinding(ConstraintLayout rootView,
                                          SuperTextView ambientHumiditySuperTextView,
                                          SuperTextView ambientTempSuperTextView,
                                          SuperTextView backplateTempSuperTextView,
                                          SuperTextView cloudCoverSuperTextView,
                                          SuperTextView dewPointSuperTextView, ConstraintLayout main,
                                          View statusBar, SuperTextView sunriseSuperTextView,
                                          SuperTextView sunsetSuperTextView, TitleBar titleBar,
                                          SuperTextView totalRadiationSuperTextView,
                                          SuperTextView transTimeSuperTextView,
                                          SuperTextView windDirectionSuperTextView,
                                          SuperTextView windSpeedSuperTextView) {
        this.rootView = rootView;
        this.ambientHumiditySuperTextView = ambientHumiditySuperTextView;
        this.ambientTempSuperTextView = ambientTempSuperTextView;
        this.backplateTempSuperTextView = backplateTempSuperTextView;
        this.cloudCoverSuperTextView = cloudCoverSuperTextView;
        this.dewPointSuperTextView = dewPointSuperTextView;
        this.main = main;
        this.statusBar = statusBar;
        this.sunriseSuperTextView = sunriseSuperTextView;
        this.sunsetSuperTextView = sunsetSuperTextView;
        this.titleBar = titleBar;
        this.totalRadiationSuperTextView = totalRadiationSuperTextView;
        this.transTimeSuperTextView = transTimeSuperTextView;
        this.windDirectionSuperTextView = windDirectionSuperTextView;
        this.windSpeedSuperTextView = windSpeedSuperTextView;
    }

    /**
     * Returns the same root object as main, typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBeehiveWeatherBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater does not apply the root's layout parameters from the layout
        // file.
        return inflate(inflater, null, false);
    }

    public static ActivityBeehiveWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for
        // that parent while leaving attachment to the explicit addView below. parent must be
        // non-null when attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_beehive_weather, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBeehiveWeatherBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // findChildViewById searches only below rootView, so an id set on the root itself does
            // not count.
            id = R.id.ambientHumiditySuperTextView;
            SuperTextView ambientHumiditySuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (ambientHumiditySuperTextView == null) {
                break missingId;
            }

            id = R.id.ambientTempSuperTextView;
            SuperTextView ambientTempSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (ambientTempSuperTextView == null) {
                break missingId;
            }

            id = R.id.backplateTempSuperTextView;
            SuperTextView backplateTempSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (backplateTempSuperTextView == null) {
                break missingId;
            }

            id = R.id.cloudCoverSuperTextView;
            SuperTextView cloudCoverSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (cloudCoverSuperTextView == null) {
                break missingId;
            }

            id = R.id.dewPointSuperTextView;
            SuperTextView dewPointSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (dewPointSuperTextView == null) {
                break missingId;
            }

            // Placed by parameter order rather than looked up. A root that is not a
            // ConstraintLayout throws ClassCastException here, after the first five lookups have
            // already succeeded.
            ConstraintLayout main = (ConstraintLayout) rootView;

            // statusBar and titleBar are snake_case among camelCase ids. Each id must match the
            // layout exactly as written.
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            // Lookups follow the alphabetical order of the id names. For example, if both sunrise
            // and windSpeed are absent, the message names sunriseSuperTextView, because bind
            // breaks out before reaching windSpeed.
            id = R.id.sunriseSuperTextView;
            SuperTextView sunriseSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (sunriseSuperTextView == null) {
                break missingId;
            }

            id = R.id.sunsetSuperTextView;
            SuperTextView sunsetSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (sunsetSuperTextView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.totalRadiationSuperTextView;
            SuperTextView totalRadiationSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (totalRadiationSuperTextView == null) {
                break missingId;
            }

            id = R.id.transTimeSuperTextView;
            SuperTextView transTimeSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (transTimeSuperTextView == null) {
                break missingId;
            }

            id = R.id.windDirectionSuperTextView;
            SuperTextView windDirectionSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (windDirectionSuperTextView == null) {
                break missingId;
            }

            id = R.id.windSpeedSuperTextView;
            SuperTextView windSpeedSuperTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (windSpeedSuperTextView == null) {
                break missingId;
            }

            // rootView is passed twice, first as the root and again as main, matching the
            // constructor's order.
            return new ActivityBeehiveWeatherBinding((ConstraintLayout) rootView,
                    ambientHumiditySuperTextView, ambientTempSuperTextView, backplateTempSuperTextView,
                    cloudCoverSuperTextView, dewPointSuperTextView, main, statusBar,
                    sunriseSuperTextView, sunsetSuperTextView, titleBar, totalRadiationSuperTextView,
                    transTimeSuperTextView, windDirectionSuperTextView, windSpeedSuperTextView);
        }
        // getResourceName turns the int id into its package:type/entry name for the message. The
        // NullPointerException propagates to whoever called bind or inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
