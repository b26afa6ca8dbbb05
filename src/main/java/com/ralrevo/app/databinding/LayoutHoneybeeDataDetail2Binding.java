/*
 * Holds typed references to the views of R.layout.layout_honeybee_data_detail2 so callers can set
 * or read them without their own id lookups. The inflate overloads inflate that layout and pass
 * its root to bind. bind looks up all seventeen child views by id in a fixed order and builds the
 * binding only when every one is found; otherwise it throws, naming the first missing id. Fifteen
 * of the views are SuperTextView widgets from the XUI library, modulesStrTV is a plain TextView
 * and scrollview is a ScrollView.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class LayoutHoneybeeDataDetail2Binding {

    /**
     * The root of the layout: the very view passed to bind, cast to LinearLayout and returned by
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Paired fields such as honeybeeCurrent1TV and honeybeeCurrent2TV are separate views with
     * separate ids, and the same 1/2 split holds for energy, power and voltage. The honeybeeOut*
     * fields, honeybeePowerBoostTV, honeybeeStatusTV, honeybeeTempTV and honeybeeWarnTV appear
     * only once.
     */
    @NonNull
    public final SuperTextView honeybeeCurrent1TV;

    @NonNull
    public final SuperTextView honeybeeCurrent2TV;

    @NonNull
    public final SuperTextView honeybeeEnergy1TV;

    @NonNull
    public final SuperTextView honeybeeEnergy2TV;

    @NonNull
    public final SuperTextView honeybeeOutCurrentTV;

    @NonNull
    public final SuperTextView honeybeeOutPowerTV;

    @NonNull
    public final SuperTextView honeybeeOutVoltageTV;

    @NonNull
    public final SuperTextView honeybeePower1TV;

    @NonNull
    public final SuperTextView honeybeePower2TV;

    @NonNull
    public final SuperTextView honeybeePowerBoostTV;

    @NonNull
    public final SuperTextView honeybeeStatusTV;

    @NonNull
    public final SuperTextView honeybeeTempTV;

    @NonNull
    public final SuperTextView honeybeeVoltage1TV;

    @NonNull
    public final SuperTextView honeybeeVoltage2TV;

    @NonNull
    public final SuperTextView honeybeeWarnTV;

    /**
     * The one plain TextView in this binding. The view with this id must be a TextView or a
     * subclass, because bind casts it.
     */
    @NonNull
    public final TextView modulesStrTV;

    /**
     * Found as a child like every other field, so this ScrollView lies inside the root
     * LinearLayout and is a different view from the root.
     */
    @NonNull
    public final ScrollView scrollview;

    /**
     * Reachable only through bind, after all seventeen lookups have succeeded. The SuperTextView
     * parameters share one type, so a slip in argument order here or in the call in bind would
     * compile but would swap views.
     */
    private LayoutHoneybeeDataDetail2Binding(@NonNull LinearLayout rootView, @NonNull SuperTextView honeybeeCurrent1TV, @NonNull SuperTextView honeybeeCurrent2TV, @NonNull SuperTextView honeybeeEnergy1TV, @NonNull SuperTextView honeybeeEnergy2TV, @NonNull SuperTextView honeybeeOutCurrentTV, @NonNull SuperTextView honeybeeOutPowerTV, @NonNull SuperTextView honeybeeOutVoltageTV, @NonNull SuperTextView honeybeePower1TV, @NonNull SuperTextView honeybeePower2TV, @NonNull SuperTextView honeybeePowerBoostTV, @NonNull SuperTextView honeybeeStatusTV, @NonNull SuperTextView honeybeeTempTV, @NonNull SuperTextView honeybeeVoltage1TV, @NonNull SuperTextView honeybeeVoltage2TV, @NonNull SuperTextView honeybeeWarnTV, @NonNull TextView modulesStrTV, @NonNull ScrollView scrollview) {
        this.rootView = rootView;
        this.honeybeeCurrent1TV = honeybeeCurrent1TV;
        this.honeybeeCurrent2TV = honeybeeCurrent2TV;
        this.honeybeeEnergy1TV = honeybeeEnergy1TV;
        this.honeybeeEnergy2TV = honeybeeEnergy2TV;
        this.honeybeeOutCurrentTV = honeybeeOutCurrentTV;
        this.honeybeeOutPowerTV = honeybeeOutPowerTV;
        this.honeybeeOutVoltageTV = honeybeeOutVoltageTV;
        this.honeybeePower1TV = honeybeePower1TV;
        this.honeybeePower2TV = honeybeePower2TV;
        this.honeybeePowerBoostTV = honeybeePowerBoostTV;
        this.honeybeeStatusTV = honeybeeStatusTV;
        this.honeybeeTempTV = honeybeeTempTV;
        this.honeybeeVoltage1TV = honeybeeVoltage1TV;
        this.honeybeeVoltage2TV = honeybeeVoltage2TV;
        this.honeybeeWarnTV = honeybeeWarnTV;
        this.modulesStrTV = modulesStrTV;
        this.scrollview = scrollview;
    }

    /**
     * Nests one null check per lookup, so the constructor runs only when every view exists. The
     * lookup order follows the nesting, and id always holds the id being searched. view must be a
     * ViewGroup for any child to be found, and a LinearLayout for the final cast to succeed.
     */
    @NonNull
    public static LayoutHoneybeeDataDetail2Binding bind(@NonNull View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.honeybeeCurrent1TV;
        // findChildViewById searches view's children and their descendants, not view itself. A
        // view of the wrong class behind this id makes the cast throw ClassCastException instead
        // of the missing-view error.
        SuperTextView honeybeeCurrent1TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeCurrent1TV);
        if (honeybeeCurrent1TV != null) {
            // Example: if honeybeeCurrent1TV is found but this lookup returns null, id stays
            // R.id.honeybeeCurrent2TV, the remaining fifteen lookups are skipped, and the message
            // names that id.
            id = R.id.honeybeeCurrent2TV;
            SuperTextView honeybeeCurrent2TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeCurrent2TV);
            if (honeybeeCurrent2TV != null) {
                id = R.id.honeybeeEnergy1TV;
                SuperTextView honeybeeEnergy1TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeEnergy1TV);
                if (honeybeeEnergy1TV != null) {
                    id = R.id.honeybeeEnergy2TV;
                    SuperTextView honeybeeEnergy2TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeEnergy2TV);
                    if (honeybeeEnergy2TV != null) {
                        id = R.id.honeybeeOutCurrentTV;
                        SuperTextView honeybeeOutCurrentTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeOutCurrentTV);
                        if (honeybeeOutCurrentTV != null) {
                            id = R.id.honeybeeOutPowerTV;
                            SuperTextView honeybeeOutPowerTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeOutPowerTV);
                            if (honeybeeOutPowerTV != null) {
                                id = R.id.honeybeeOutVoltageTV;
                                SuperTextView honeybeeOutVoltageTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeOutVoltageTV);
                                if (honeybeeOutVoltageTV != null) {
                                    id = R.id.honeybeePower1TV;
                                    SuperTextView honeybeePower1TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeePower1TV);
                                    if (honeybeePower1TV != null) {
                                        id = R.id.honeybeePower2TV;
                                        SuperTextView honeybeePower2TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeePower2TV);
                                        if (honeybeePower2TV != null) {
                                            id = R.id.honeybeePowerBoostTV;
                                            SuperTextView honeybeePowerBoostTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeePowerBoostTV);
                                            if (honeybeePowerBoostTV != null) {
                                                id = R.id.honeybeeStatusTV;
                                                SuperTextView honeybeeStatusTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeStatusTV);
                                                if (honeybeeStatusTV != null) {
                                                    id = R.id.honeybeeTempTV;
                                                    SuperTextView honeybeeTempTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeTempTV);
                                                    if (honeybeeTempTV != null) {
                                                        id = R.id.honeybeeVoltage1TV;
                                                        SuperTextView honeybeeVoltage1TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeVoltage1TV);
                                                        if (honeybeeVoltage1TV != null) {
                                                            id = R.id.honeybeeVoltage2TV;
                                                            SuperTextView honeybeeVoltage2TV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeVoltage2TV);
                                                            if (honeybeeVoltage2TV != null) {
                                                                id = R.id.honeybeeWarnTV;
                                                                SuperTextView honeybeeWarnTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeWarnTV);
                                                                if (honeybeeWarnTV != null) {
                                                                    id = R.id.modulesStrTV;
                                                                    TextView modulesStrTV = (TextView) ViewBindings.findChildViewById(view, R.id.modulesStrTV);
                                                                    if (modulesStrTV != null) {
                                                                        // This is the last lookup. A new view needs a
                                                                        // matching nested level, a field, a constructor
                                                                        // parameter and a return argument, all in the same
                                                                        // order.
                                                                        id = R.id.scrollview;
                                                                        ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollview);
                                                                        if (scrollview != null) {
                                                                            // Reached only when every lookup returned non-null.
                                                                            return new LayoutHoneybeeDataDetail2Binding((LinearLayout) view, honeybeeCurrent1TV, honeybeeCurrent2TV, honeybeeEnergy1TV, honeybeeEnergy2TV, honeybeeOutCurrentTV, honeybeeOutPowerTV, honeybeeOutVoltageTV, honeybeePower1TV, honeybeePower2TV, honeybeePowerBoostTV, honeybeeStatusTV, honeybeeTempTV, honeybeeVoltage1TV, honeybeeVoltage2TV, honeybeeWarnTV, modulesStrTV, scrollview);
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
        // Reached whenever any lookup returned null. The message uses getResourceName, which gives
        // the package:type/entry form of the id held in id, rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root is left unattached and its layout_ attributes get no
     * LayoutParams.
     */
    @NonNull
    public static LayoutHoneybeeDataDetail2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attachToParent true, viewGroup must be non-null, because addView is called on it. A
     * non-null viewGroup also supplies LayoutParams for the root when attachToParent is false.
     */
    @NonNull
    public static LayoutHoneybeeDataDetail2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps inflate's return value as the new root, which bind needs. With true
        // it would return viewGroup instead.
        View inflate = layoutInflater.inflate(R.layout.layout_honeybee_data_detail2, viewGroup, false);
        // Adding by hand places the root as the last child of viewGroup before binding.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding happens after the optional attach, so a missing view throws with the root
        // already added to viewGroup.
        return bind(inflate);
    }
}
