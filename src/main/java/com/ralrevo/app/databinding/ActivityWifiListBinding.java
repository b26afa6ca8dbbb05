/*
 * Binds the activity_wifi_list layout. inflate builds the tree and hands it to bind, which casts
 * the root and then resolves a RecyclerView, a SmartRefreshLayout, a StatefulLayout, a status bar
 * view and a TitleBar by id. It returns a holder of final fields only when all five exist. The
 * root ConstraintLayout is kept as both main and rootView.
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

public final class ActivityWifiListBinding {
    public final ConstraintLayout main;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    private final ConstraintLayout rootView;
    public final StatefulLayout statefulLayout;
    public final View statusBar;
    public final TitleBar titleBar;

    /**
     * Both ConstraintLayout parameters receive the same object from bind, so rootView and main
     * always refer to one view. Arguments are positional, so any change to this parameter list
     * must be mirrored in the call in bind.
     */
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
     * The root is cast before any lookup. Lookup order is recyclerView, refreshLayout,
     * statefulLayout, statusBar, titleBar. The first null ends the chain and its name goes into
     * the exception, so a later missing view goes unreported until the earlier one is present.
     */
    public static ActivityWifiListBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.refreshLayout;
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, R.id.refreshLayout);
            if (smartRefreshLayout != null) {
                id = R.id.statefulLayout;
                StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(view, R.id.statefulLayout);
                if (statefulLayout != null) {
                    id = R.id.statusBar;
                    // statusBar is taken as a plain View with no cast, so a widget of any type
                    // carrying the statusBar id is accepted.
                    View statusBar = ViewBindings.findChildViewById(view, R.id.statusBar);
                    if (statusBar != null) {
                        id = R.id.titleBar;
                        TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, R.id.titleBar);
                        if (titleBar != null) {
                            return new ActivityWifiListBinding(constraintLayout, constraintLayout, recyclerView, smartRefreshLayout, statefulLayout, statusBar, titleBar);
                        }
                    }
                }
            }
        }
        // The message uses the full resource name of the last id assigned, which is the first
        // child found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * This delegates with no parent and no attach, so the returned root has no parent-derived
     * layout params.
     */
    public static ActivityWifiListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot stays false so the returned view is the layout's own root, which bind casts to
     * ConstraintLayout. With z true the view is then added to viewGroup, which must not be null.
     */
    public static ActivityWifiListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.activity_wifi_list, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same object as main.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
