/*
 * Binds the activity_battery_data_list layout, whose tree holds a RecyclerView, a
 * SmartRefreshLayout, a StatefulLayout, a status bar view and a TitleBar. inflate always delegates
 * to bind. bind either returns a binding with every field set or throws NullPointerException
 * naming the first id not found. The root is exposed twice, through getRoot() and as main.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class ActivityBatteryDataListBinding {
    private final ConstraintLayout rootView;

    /**
     * Assigned from the root rather than found by id, so it is never null once bind returns.
     */
    public final ConstraintLayout main;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final StatefulLayout statefulLayout;

    public final View statusBar;

    public final TitleBar titleBar;

    private ActivityBatteryDataListBinding(ConstraintLayout rootView, ConstraintLayout main,
                                           RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
                                           StatefulLayout statefulLayout, View statusBar, TitleBar titleBar) {
        this.rootView = rootView;
        this.main = main;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBatteryDataListBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    public static ActivityBatteryDataListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is passed as false and the view is added afterwards, so parent is required
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_battery_data_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBatteryDataListBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Bound first with no null check. A root that is not a ConstraintLayout throws
            // ClassCastException before any id lookup runs.
            ConstraintLayout main = (ConstraintLayout) rootView;

            // Lookups run in a fixed order; when several views are absent, only the first one in
            // this order is reported.
            id = R.id.recyclerView;
            // ViewBindings.findChildViewById searches the root's descendants, so a view with this
            // id anywhere below the root satisfies the check.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.statefulLayout;
            StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(rootView, id);
            if (statefulLayout == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // rootView fills both the rootView and the main parameters.
            return new ActivityBatteryDataListBinding((ConstraintLayout) rootView, main, recyclerView,
                    refreshLayout, statefulLayout, statusBar, titleBar);
        }
        // Example message: "Missing required view with ID: <package>:id/recyclerView" when the
        // list view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
