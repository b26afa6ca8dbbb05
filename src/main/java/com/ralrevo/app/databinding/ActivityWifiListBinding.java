package com.ralrevo.app.databinding;

import C1.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Holds typed references to the views of R.layout.activity_wifi_list. rootView and main are one
 * object.
 */
public final class ActivityWifiListBinding {
    public final ConstraintLayout main;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    private final ConstraintLayout rootView;
    public final StatefulLayout statefulLayout;
    public final View statusBar;
    public final TitleBar titleBar;

    private ActivityWifiListBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout, StatefulLayout statefulLayout, View view, TitleBar titleBar) {
        this.rootView = constraintLayout;
        this.main = constraintLayout2;
        this.recyclerView = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.statefulLayout = statefulLayout;
        this.statusBar = view;
        this.titleBar = titleBar;
    }

    /**
     * The root is cast before any lookup. Lookup order is recycler_view, refresh_layout,
     * stateful_layout, status_bar, title_bar. The first null ends the chain and its name goes into
     * the exception, so a later missing view goes unreported until the earlier one is present.
     */
    public static ActivityWifiListBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            id = R.id.refresh_layout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refresh_layout);
            if (smartRefreshLayout != null) {
                id = R.id.stateful_layout;
                StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(view, R.id.stateful_layout);
                if (statefulLayout != null) {
                    id = R.id.status_bar;
                    View statusBar = ViewBindings.findChildViewById(view, R.id.status_bar);
                    if (statusBar != null) {
                        id = R.id.title_bar;
                        TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, R.id.title_bar);
                        if (titleBar != null) {
                            // constraintLayout fills both rootView and main.
                            return new ActivityWifiListBinding(constraintLayout, constraintLayout, recyclerView, smartRefreshLayout, statefulLayout, statusBar, titleBar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityWifiListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view takes layout params from viewGroup, but it is attached only when z is true. z true
     * with a null viewGroup throws at addView.
     */
    public static ActivityWifiListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.activity_wifi_list, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
