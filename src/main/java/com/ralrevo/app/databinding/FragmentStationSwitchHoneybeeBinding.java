/*
 * Holds typed references to the seven required child views of one inflated layout rooted in a
 * ConstraintLayout: a list, its refresh container, a switch, a flexbox container, a stateful
 * container and two shadow buttons. Callers either inflate the layout through inflate, which
 * always ends in bind, or pass an existing view tree to bind directly. bind looks up each child in
 * a fixed order and builds an instance only when all seven are found, so every public field of a
 * constructed object is non-null. The object keeps no other state.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentStationSwitchHoneybeeBinding implements ViewBinding {
    /**
     * The view handed to bind, kept as ConstraintLayout and reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SwitchCompat selectAllButton;

    @NonNull
    public final FlexboxLayout selectFlexboxLayout;

    @NonNull
    public final StatefulLayout statefulLayout;

    @NonNull
    public final ShadowButton switchOffButton;

    @NonNull
    public final ShadowButton switchOnButton;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded.
     */
    private FragmentStationSwitchHoneybeeBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull SwitchCompat selectAllButton, @NonNull FlexboxLayout selectFlexboxLayout, @NonNull StatefulLayout statefulLayout, @NonNull ShadowButton switchOffButton, @NonNull ShadowButton switchOnButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.selectAllButton = selectAllButton;
        this.selectFlexboxLayout = selectFlexboxLayout;
        this.statefulLayout = statefulLayout;
        this.switchOffButton = switchOffButton;
        this.switchOnButton = switchOnButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and no attaching, so the root gets no layout params from a parent until a
     * caller adds it somewhere.
     */
    @NonNull
    public static FragmentStationSwitchHoneybeeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStationSwitchHoneybeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and then adds the root by hand, so bind always receives
        // the layout's own top view rather than the parent. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(2131558584, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStationSwitchHoneybeeBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the first lookup that returns null
        // leaves its own ID here for the error message below.
        int id = 2131363040;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363040);
        if (recyclerView != null) {
            id = 2131363044;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, 2131363044);
            if (refreshLayout != null) {
                id = 2131363140;
                SwitchCompat selectAllButton = (SwitchCompat) ViewBindings.findChildViewById(rootView, 2131363140);
                if (selectAllButton != null) {
                    id = 2131363142;
                    FlexboxLayout selectFlexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, 2131363142);
                    if (selectFlexboxLayout != null) {
                        id = 2131363239;
                        StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(rootView, 2131363239);
                        if (statefulLayout != null) {
                            id = 2131363295;
                            ShadowButton switchOffButton = (ShadowButton) ViewBindings.findChildViewById(rootView, 2131363295);
                            if (switchOffButton != null) {
                                id = 2131363296;
                                ShadowButton switchOnButton = (ShadowButton) ViewBindings.findChildViewById(rootView, 2131363296);
                                if (switchOnButton != null) {
                                    // The cast throws ClassCastException if rootView is not a
                                    // ConstraintLayout.
                                    return new FragmentStationSwitchHoneybeeBinding((ConstraintLayout) rootView, recyclerView, refreshLayout, selectAllButton, selectFlexboxLayout, statefulLayout, switchOffButton, switchOnButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
