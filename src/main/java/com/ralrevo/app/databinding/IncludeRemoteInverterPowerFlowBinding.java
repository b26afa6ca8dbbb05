/*
 * Holds typed references to the views of R.layout.include_remote_inverter_power_flow so callers
 * can reach them without their own id lookups. Either inflate overload inflates that layout and
 * hands its root to bind, or a caller passes an already inflated root straight to bind. bind
 * resolves all twenty-seven child views by id in a fixed order and builds the object only when
 * every one is present; otherwise it throws, naming the first id it could not find. The resulting
 * instance never changes: every field is final and is set once by the private constructor.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;
import com.ralrevo.app.view.LineArrowView;

public final class IncludeRemoteInverterPowerFlowBinding {

    /**
     * The root of the layout, which is the same View object handed to bind, cast to LinearLayout;
     * callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by R.id.batteryLinearLayout. Like every public view field below, it is final,
     * non-null once bind returns, and refers to a view inside the root's tree.
     */
    @NonNull
    public final LinearLayout batteryLinearLayout;

    /**
     * One of five LineArrowView fields (battery, generator, grid, load and pv). Each is found by
     * the id that matches its field name and must really be a LineArrowView, because bind casts
     * it.
     */
    @NonNull
    public final LineArrowView batteryPowerLineArrowView;

    @NonNull
    public final TextView batteryPowerTextView;

    @NonNull
    public final TextView batterySocTextView;

    /**
     * Bound from R.id.blue_linearLayout, not from an id spelled like the field. The green, orange,
     * purple, red and yellow layouts follow the same underscored pattern, so search resources by
     * the underscored name.
     */
    @NonNull
    public final LinearLayout blueLinearLayout;

    @NonNull
    public final TextView faultTextView;

    /**
     * This is the only FlexboxLayout here, from the com.google.android.flexbox library. The view
     * carrying this id must be a FlexboxLayout or a subclass, or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final FlexboxLayout flexboxLayout;

    @NonNull
    public final LinearLayout genLinearLayout;

    @NonNull
    public final LineArrowView generatorPowerLineArrowView;

    @NonNull
    public final TextView generatorPowerTextView;

    @NonNull
    public final LinearLayout greenLinearLayout;

    @NonNull
    public final LinearLayout gridLinearLayout;

    @NonNull
    public final LineArrowView gridPowerLineArrowView;

    @NonNull
    public final TextView gridPowerTextView;

    @NonNull
    public final LinearLayout inverterLinearLayout;

    @NonNull
    public final LinearLayout loadLinearLayout;

    @NonNull
    public final LineArrowView loadPowerLineArrowView;

    @NonNull
    public final TextView loadPowerTextView;

    @NonNull
    public final LinearLayout orangeLinearLayout;

    @NonNull
    public final LinearLayout purpleLinearLayout;

    @NonNull
    public final LineArrowView pvPowerLineArrowView;

    @NonNull
    public final TextView pvPowerTextView;

    @NonNull
    public final TextView ratePowerTextView;

    @NonNull
    public final LinearLayout redLinearLayout;

    @NonNull
    public final LinearLayout solarLinearLayout;

    @NonNull
    public final TextView timeTextView;

    @NonNull
    public final LinearLayout yellowLinearLayout;

    /**
     * Private, so instances come only from bind, which calls it after every lookup has returned
     * non-null. Arguments are positional: swapping two of the same type, such as two TextViews,
     * would still compile but would bind the wrong views, so the order must match the call in bind
     * exactly.
     */
    private IncludeRemoteInverterPowerFlowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout batteryLinearLayout, @NonNull LineArrowView batteryPowerLineArrowView, @NonNull TextView batteryPowerTextView, @NonNull TextView batterySocTextView, @NonNull LinearLayout blueLinearLayout, @NonNull TextView faultTextView, @NonNull FlexboxLayout flexboxLayout, @NonNull LinearLayout genLinearLayout, @NonNull LineArrowView generatorPowerLineArrowView, @NonNull TextView generatorPowerTextView, @NonNull LinearLayout greenLinearLayout, @NonNull LinearLayout gridLinearLayout, @NonNull LineArrowView gridPowerLineArrowView, @NonNull TextView gridPowerTextView, @NonNull LinearLayout inverterLinearLayout, @NonNull LinearLayout loadLinearLayout, @NonNull LineArrowView loadPowerLineArrowView, @NonNull TextView loadPowerTextView, @NonNull LinearLayout orangeLinearLayout, @NonNull LinearLayout purpleLinearLayout, @NonNull LineArrowView pvPowerLineArrowView, @NonNull TextView pvPowerTextView, @NonNull TextView ratePowerTextView, @NonNull LinearLayout redLinearLayout, @NonNull LinearLayout solarLinearLayout, @NonNull TextView timeTextView, @NonNull LinearLayout yellowLinearLayout) {
        // Plain field assignment only; no view is checked, changed or copied here.
        this.rootView = rootView;
        this.batteryLinearLayout = batteryLinearLayout;
        this.batteryPowerLineArrowView = batteryPowerLineArrowView;
        this.batteryPowerTextView = batteryPowerTextView;
        this.batterySocTextView = batterySocTextView;
        this.blueLinearLayout = blueLinearLayout;
        this.faultTextView = faultTextView;
        this.flexboxLayout = flexboxLayout;
        this.genLinearLayout = genLinearLayout;
        this.generatorPowerLineArrowView = generatorPowerLineArrowView;
        this.generatorPowerTextView = generatorPowerTextView;
        this.greenLinearLayout = greenLinearLayout;
        this.gridLinearLayout = gridLinearLayout;
        this.gridPowerLineArrowView = gridPowerLineArrowView;
        this.gridPowerTextView = gridPowerTextView;
        this.inverterLinearLayout = inverterLinearLayout;
        this.loadLinearLayout = loadLinearLayout;
        this.loadPowerLineArrowView = loadPowerLineArrowView;
        this.loadPowerTextView = loadPowerTextView;
        this.orangeLinearLayout = orangeLinearLayout;
        this.purpleLinearLayout = purpleLinearLayout;
        this.pvPowerLineArrowView = pvPowerLineArrowView;
        this.pvPowerTextView = pvPowerTextView;
        this.ratePowerTextView = ratePowerTextView;
        this.redLinearLayout = redLinearLayout;
        this.solarLinearLayout = solarLinearLayout;
        this.timeTextView = timeTextView;
        this.yellowLinearLayout = yellowLinearLayout;
    }

    /**
     * Resolves each child of view by resource id, with one null check per nested level, so
     * reaching the innermost block proves that all twenty-seven views were found. The first lookup
     * that returns null falls out through every enclosing if to the throw below. view must be a
     * LinearLayout, because the constructor call casts it; otherwise ClassCastException is raised
     * even when every child exists.
     */
    @NonNull
    public static IncludeRemoteInverterPowerFlowBinding bind(@NonNull View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.batteryLinearLayout;
        // ViewBindings.findChildViewById returns null when view is not a ViewGroup, and it
        // searches only view's children and their descendants, so the root itself never matches. A
        // found view of the wrong class makes this cast throw ClassCastException instead of the
        // missing-view error.
        LinearLayout batteryLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.batteryLinearLayout);
        if (batteryLinearLayout != null) {
            // Each step records the next id before its lookup, so the final message names the view
            // whose lookup failed, not the last one that succeeded.
            id = R.id.batteryPowerLineArrowView;
            LineArrowView batteryPowerLineArrowView = (LineArrowView) ViewBindings.findChildViewById(view, R.id.batteryPowerLineArrowView);
            if (batteryPowerLineArrowView != null) {
                id = R.id.batteryPowerTextView;
                TextView batteryPowerTextView = (TextView) ViewBindings.findChildViewById(view, R.id.batteryPowerTextView);
                if (batteryPowerTextView != null) {
                    id = R.id.batterySocTextView;
                    TextView batterySocTextView = (TextView) ViewBindings.findChildViewById(view, R.id.batterySocTextView);
                    if (batterySocTextView != null) {
                        // Example of the failure path: if the four battery views are found but
                        // this lookup returns null, id still holds R.id.blue_linearLayout. Control
                        // then skips the remaining twenty-two lookups, and the exception text ends
                        // with that id's resource name.
                        id = R.id.blue_linearLayout;
                        LinearLayout blueLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.blue_linearLayout);
                        if (blueLinearLayout != null) {
                            id = R.id.faultTextView;
                            TextView faultTextView = (TextView) ViewBindings.findChildViewById(view, R.id.faultTextView);
                            if (faultTextView != null) {
                                id = R.id.flexboxLayout;
                                FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.flexboxLayout);
                                if (flexboxLayout != null) {
                                    id = R.id.genLinearLayout;
                                    LinearLayout genLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.genLinearLayout);
                                    if (genLinearLayout != null) {
                                        id = R.id.generatorPowerLineArrowView;
                                        LineArrowView generatorPowerLineArrowView = (LineArrowView) ViewBindings.findChildViewById(view, R.id.generatorPowerLineArrowView);
                                        if (generatorPowerLineArrowView != null) {
                                            id = R.id.generatorPowerTextView;
                                            TextView generatorPowerTextView = (TextView) ViewBindings.findChildViewById(view, R.id.generatorPowerTextView);
                                            if (generatorPowerTextView != null) {
                                                id = R.id.green_linearLayout;
                                                LinearLayout greenLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.green_linearLayout);
                                                if (greenLinearLayout != null) {
                                                    id = R.id.gridLinearLayout;
                                                    LinearLayout gridLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.gridLinearLayout);
                                                    if (gridLinearLayout != null) {
                                                        id = R.id.gridPowerLineArrowView;
                                                        LineArrowView gridPowerLineArrowView = (LineArrowView) ViewBindings.findChildViewById(view, R.id.gridPowerLineArrowView);
                                                        if (gridPowerLineArrowView != null) {
                                                            id = R.id.gridPowerTextView;
                                                            TextView gridPowerTextView = (TextView) ViewBindings.findChildViewById(view, R.id.gridPowerTextView);
                                                            if (gridPowerTextView != null) {
                                                                id = R.id.inverterLinearLayout;
                                                                LinearLayout inverterLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.inverterLinearLayout);
                                                                if (inverterLinearLayout != null) {
                                                                    id = R.id.loadLinearLayout;
                                                                    LinearLayout loadLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.loadLinearLayout);
                                                                    if (loadLinearLayout != null) {
                                                                        id = R.id.loadPowerLineArrowView;
                                                                        LineArrowView loadPowerLineArrowView = (LineArrowView) ViewBindings.findChildViewById(view, R.id.loadPowerLineArrowView);
                                                                        if (loadPowerLineArrowView != null) {
                                                                            id = R.id.loadPowerTextView;
                                                                            TextView loadPowerTextView = (TextView) ViewBindings.findChildViewById(view, R.id.loadPowerTextView);
                                                                            if (loadPowerTextView != null) {
                                                                                id = R.id.orange_linearLayout;
                                                                                LinearLayout orangeLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.orange_linearLayout);
                                                                                if (orangeLinearLayout != null) {
                                                                                    id = R.id.purple_linearLayout;
                                                                                    LinearLayout purpleLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.purple_linearLayout);
                                                                                    if (purpleLinearLayout != null) {
                                                                                        id = R.id.pvPowerLineArrowView;
                                                                                        LineArrowView pvPowerLineArrowView = (LineArrowView) ViewBindings.findChildViewById(view, R.id.pvPowerLineArrowView);
                                                                                        if (pvPowerLineArrowView != null) {
                                                                                            id = R.id.pvPowerTextView;
                                                                                            TextView pvPowerTextView = (TextView) ViewBindings.findChildViewById(view, R.id.pvPowerTextView);
                                                                                            if (pvPowerTextView != null) {
                                                                                                id = R.id.ratePowerTextView;
                                                                                                TextView ratePowerTextView = (TextView) ViewBindings.findChildViewById(view, R.id.ratePowerTextView);
                                                                                                if (ratePowerTextView != null) {
                                                                                                    id = R.id.red_linearLayout;
                                                                                                    LinearLayout redLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.red_linearLayout);
                                                                                                    if (redLinearLayout != null) {
                                                                                                        id = R.id.solarLinearLayout;
                                                                                                        LinearLayout solarLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.solarLinearLayout);
                                                                                                        if (solarLinearLayout != null) {
                                                                                                            id = R.id.timeTextView;
                                                                                                            TextView timeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.timeTextView);
                                                                                                            if (timeTextView != null) {
                                                                                                                // This is the last lookup. Adding a view to this
                                                                                                                // binding needs another nested level, a field, a
                                                                                                                // constructor parameter and an argument in the
                                                                                                                // return below, all kept in the same order.
                                                                                                                id = R.id.yellow_linearLayout;
                                                                                                                LinearLayout yellowLinearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.yellow_linearLayout);
                                                                                                                if (yellowLinearLayout != null) {
                                                                                                                    // Reached only when all twenty-seven lookups
                                                                                                                    // succeeded; the root cast assumes view is a
                                                                                                                    // LinearLayout.
                                                                                                                    return new IncludeRemoteInverterPowerFlowBinding((LinearLayout) view, batteryLinearLayout, batteryPowerLineArrowView, batteryPowerTextView, batterySocTextView, blueLinearLayout, faultTextView, flexboxLayout, genLinearLayout, generatorPowerLineArrowView, generatorPowerTextView, greenLinearLayout, gridLinearLayout, gridPowerLineArrowView, gridPowerTextView, inverterLinearLayout, loadLinearLayout, loadPowerLineArrowView, loadPowerTextView, orangeLinearLayout, purpleLinearLayout, pvPowerLineArrowView, pvPowerTextView, ratePowerTextView, redLinearLayout, solarLinearLayout, timeTextView, yellowLinearLayout);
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
                }
            }
        }
        // Reached whenever any lookup returned null. Resources.getResourceName gives the name in
        // package:type/entry form, so the message identifies the view by name rather than by raw
        // integer. NullPointerException is unchecked, so callers need no try block, but an
        // unmatched layout fails at runtime.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a parent
     * and the root is not attached. The caller must add getRoot() to a hierarchy for it to be
     * shown.
     */
    @NonNull
    public static IncludeRemoteInverterPowerFlowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the root the binding was built from; every public field is a descendant of this
     * view.
     */
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates and binds in one step. viewGroup, when given, supplies LayoutParams for the root
     * even if attachToParent is false. When attachToParent is true, viewGroup must be non-null,
     * because addView is called on it.
     */
    @NonNull
    public static IncludeRemoteInverterPowerFlowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root itself. With true it
        // would return the parent, and bind would then search the parent's children and cast the
        // parent to LinearLayout.
        View inflate = layoutInflater.inflate(R.layout.include_remote_inverter_power_flow, viewGroup, false);
        // Attaching by hand after inflation adds the root as the last child of viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already added to viewGroup.
        return bind(inflate);
    }
}
