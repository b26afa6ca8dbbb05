/*
 * Holds typed references to the views of R.layout.layout_honeybee_data_detail, the single-channel
 * counterpart of the detail2 binding, with one current, energy, power and voltage view each
 * instead of pairs. The inflate overloads inflate the layout and call bind, which looks up
 * thirteen child views by id and builds the immutable binding only when all of them exist;
 * otherwise it throws, naming the first missing id.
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

public final class LayoutHoneybeeDataDetailBinding {

    /**
     * The root of the layout, the view given to bind cast to LinearLayout; getRoot exposes it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SuperTextView honeybeeCurrentTV;

    @NonNull
    public final SuperTextView honeybeeEnergyTV;

    @NonNull
    public final SuperTextView honeybeeOutCurrentTV;

    @NonNull
    public final SuperTextView honeybeeOutPowerTV;

    @NonNull
    public final SuperTextView honeybeeOutVoltageTV;

    /**
     * Looked up before honeybeePowerTV in bind and in the constructor, so the argument order there
     * puts powerBoost ahead of power.
     */
    @NonNull
    public final SuperTextView honeybeePowerBoostTV;

    @NonNull
    public final SuperTextView honeybeePowerTV;

    @NonNull
    public final SuperTextView honeybeeStatusTV;

    @NonNull
    public final SuperTextView honeybeeTempTV;

    @NonNull
    public final SuperTextView honeybeeVoltageTV;

    @NonNull
    public final SuperTextView honeybeeWarnTV;

    /**
     * A plain TextView, unlike the eleven SuperTextView fields, so the view behind this id only
     * has to be a TextView.
     */
    @NonNull
    public final TextView modulesStrTV;

    @NonNull
    public final ScrollView scrollview;

    /**
     * Private, and called only from bind once every view has been found. Most parameters share the
     * SuperTextView type, so a positional slip would compile but swap views.
     */
    private LayoutHoneybeeDataDetailBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView honeybeeCurrentTV, @NonNull SuperTextView honeybeeEnergyTV, @NonNull SuperTextView honeybeeOutCurrentTV, @NonNull SuperTextView honeybeeOutPowerTV, @NonNull SuperTextView honeybeeOutVoltageTV, @NonNull SuperTextView honeybeePowerBoostTV, @NonNull SuperTextView honeybeePowerTV, @NonNull SuperTextView honeybeeStatusTV, @NonNull SuperTextView honeybeeTempTV, @NonNull SuperTextView honeybeeVoltageTV, @NonNull SuperTextView honeybeeWarnTV, @NonNull TextView modulesStrTV, @NonNull ScrollView scrollview) {
        this.rootView = rootView;
        this.honeybeeCurrentTV = honeybeeCurrentTV;
        this.honeybeeEnergyTV = honeybeeEnergyTV;
        this.honeybeeOutCurrentTV = honeybeeOutCurrentTV;
        this.honeybeeOutPowerTV = honeybeeOutPowerTV;
        this.honeybeeOutVoltageTV = honeybeeOutVoltageTV;
        this.honeybeePowerBoostTV = honeybeePowerBoostTV;
        this.honeybeePowerTV = honeybeePowerTV;
        this.honeybeeStatusTV = honeybeeStatusTV;
        this.honeybeeTempTV = honeybeeTempTV;
        this.honeybeeVoltageTV = honeybeeVoltageTV;
        this.honeybeeWarnTV = honeybeeWarnTV;
        this.modulesStrTV = modulesStrTV;
        this.scrollview = scrollview;
    }

    /**
     * One nested null check per view. The first null skips all later lookups and goes to the
     * throw, while success at every level reaches the constructor. view must be a LinearLayout for
     * the root cast to succeed.
     */
    @NonNull
    public static LayoutHoneybeeDataDetailBinding bind(@NonNull View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.honeybeeCurrentTV;
        // findChildViewById searches view's descendants, not view itself. A wrong view class
        // behind this id raises ClassCastException rather than the missing-view error.
        SuperTextView honeybeeCurrentTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeCurrentTV);
        if (honeybeeCurrentTV != null) {
            id = R.id.honeybeeEnergyTV;
            SuperTextView honeybeeEnergyTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeEnergyTV);
            if (honeybeeEnergyTV != null) {
                id = R.id.honeybeeOutCurrentTV;
                SuperTextView honeybeeOutCurrentTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeOutCurrentTV);
                if (honeybeeOutCurrentTV != null) {
                    id = R.id.honeybeeOutPowerTV;
                    SuperTextView honeybeeOutPowerTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeOutPowerTV);
                    if (honeybeeOutPowerTV != null) {
                        id = R.id.honeybeeOutVoltageTV;
                        SuperTextView honeybeeOutVoltageTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeOutVoltageTV);
                        if (honeybeeOutVoltageTV != null) {
                            // Example: if the first five lookups succeed and this one returns
                            // null, id holds R.id.honeybeePowerBoostTV and the message names it,
                            // with the last seven lookups never run.
                            id = R.id.honeybeePowerBoostTV;
                            SuperTextView honeybeePowerBoostTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeePowerBoostTV);
                            if (honeybeePowerBoostTV != null) {
                                id = R.id.honeybeePowerTV;
                                SuperTextView honeybeePowerTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeePowerTV);
                                if (honeybeePowerTV != null) {
                                    id = R.id.honeybeeStatusTV;
                                    SuperTextView honeybeeStatusTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeStatusTV);
                                    if (honeybeeStatusTV != null) {
                                        id = R.id.honeybeeTempTV;
                                        SuperTextView honeybeeTempTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeTempTV);
                                        if (honeybeeTempTV != null) {
                                            id = R.id.honeybeeVoltageTV;
                                            SuperTextView honeybeeVoltageTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeVoltageTV);
                                            if (honeybeeVoltageTV != null) {
                                                id = R.id.honeybeeWarnTV;
                                                SuperTextView honeybeeWarnTV = (SuperTextView) ViewBindings.findChildViewById(view, R.id.honeybeeWarnTV);
                                                if (honeybeeWarnTV != null) {
                                                    id = R.id.modulesStrTV;
                                                    TextView modulesStrTV = (TextView) ViewBindings.findChildViewById(view, R.id.modulesStrTV);
                                                    if (modulesStrTV != null) {
                                                        id = R.id.scrollview;
                                                        ScrollView scrollview = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollview);
                                                        if (scrollview != null) {
                                                            // Reached only when all thirteen views were found.
                                                            return new LayoutHoneybeeDataDetailBinding((LinearLayout) view, honeybeeCurrentTV, honeybeeEnergyTV, honeybeeOutCurrentTV, honeybeeOutPowerTV, honeybeeOutVoltageTV, honeybeePowerBoostTV, honeybeePowerTV, honeybeeStatusTV, honeybeeTempTV, honeybeeVoltageTV, honeybeeWarnTV, modulesStrTV, scrollview);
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
        // id names the lookup that failed, shown through getResourceName in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutHoneybeeDataDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attach, so the caller places getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. inflate is called with false so
     * that it returns the root for bind, and the root is added by hand before bind runs.
     */
    @NonNull
    public static LayoutHoneybeeDataDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.layout_honeybee_data_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
