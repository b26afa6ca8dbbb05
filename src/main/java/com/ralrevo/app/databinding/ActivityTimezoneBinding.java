/*
 * Binds the activity_timezone layout to typed fields. inflate builds the view tree and hands it to
 * bind, which checks each required child by id and throws on the first one missing. The root
 * ConstraintLayout is stored twice, as main and as the value getRoot returns. The titleItemLayout
 * child is wrapped in its own nested binding rather than kept as a raw view.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevo.app.R;
import com.xuexiang.xui.adapter.recyclerview.sticky.StickyHeadContainer;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class ActivityTimezoneBinding {
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final View statusBar;
    public final StickyHeadContainer stickyContainer;
    public final TitleBar titleBar;
    public final AdapterVlayoutTitleItemBinding titleItemLayout;

    private ActivityTimezoneBinding(ConstraintLayout rootView, ConstraintLayout main, RecyclerView recyclerView, View statusBar, StickyHeadContainer stickyContainer, TitleBar titleBar, AdapterVlayoutTitleItemBinding titleItemLayout) {
        this.rootView = rootView;
        this.main = main;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
        this.stickyContainer = stickyContainer;
        this.titleBar = titleBar;
        this.titleItemLayout = titleItemLayout;
    }

    /**
     * The root is cast first, so a root that is not a ConstraintLayout throws ClassCastException
     * before any child is checked. The lookup order is recyclerView, statusBar, stickyContainer,
     * titleBar, then titleItemLayout. id is set just before each lookup, so the exception names
     * the first child found null.
     */
    public static ActivityTimezoneBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(view, R.id.statusBar);
            if (statusBar != null) {
                id = R.id.stickyContainer;
                StickyHeadContainer stickyHeadContainer = (StickyHeadContainer) ViewBindings.findChildViewById(view, R.id.stickyContainer);
                if (stickyHeadContainer != null) {
                    id = R.id.titleBar;
                    TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, R.id.titleBar);
                    if (titleBar != null) {
                        id = R.id.titleItemLayout;
                        // This is held as a plain View because it is not stored directly: it goes
                        // to AdapterVlayoutTitleItemBinding.bind, and the holder keeps the nested
                        // binding that call returns.
                        View titleItemView = ViewBindings.findChildViewById(view, R.id.titleItemLayout);
                        if (titleItemView != null) {
                            return new ActivityTimezoneBinding(constraintLayout, constraintLayout, recyclerView, statusBar, stickyHeadContainer, titleBar, AdapterVlayoutTitleItemBinding.bind(titleItemView));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityTimezoneBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot stays false so inflate returns the layout's own root, which bind needs. When z
     * is true the view is added by hand, and viewGroup must then be non-null.
     */
    public static ActivityTimezoneBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.activity_timezone, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
