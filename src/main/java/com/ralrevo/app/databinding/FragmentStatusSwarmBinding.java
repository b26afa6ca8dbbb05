/*
 * Binds a FrameLayout-rooted layout to three required children: a list, a refresh container and a
 * stateful container. inflate always delegates to bind, and bind builds an instance only after
 * every lookup succeeds, so callers can use the public fields without null checks. A missing child
 * ends in a NullPointerException that names it.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentStatusSwarmBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final StatefulLayout statefulLayout;

    private FragmentStatusSwarmBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull StatefulLayout statefulLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentStatusSwarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStatusSwarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and then added by hand, so bind always sees the
        // layout's own top view; attaching requires a non-null parent.
        View root = inflater.inflate(2131558588, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStatusSwarmBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup, so on failure it holds the ID of the first view
        // that was not found.
        int id = 2131363040;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363040);
        if (recyclerView != null) {
            id = 2131363044;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, 2131363044);
            if (refreshLayout != null) {
                id = 2131363239;
                StatefulLayout statefulLayout = (StatefulLayout) ViewBindings.findChildViewById(rootView, 2131363239);
                if (statefulLayout != null) {
                    // The cast throws ClassCastException if rootView is not a FrameLayout.
                    return new FragmentStatusSwarmBinding((FrameLayout) rootView, recyclerView, refreshLayout, statefulLayout);
                }
            }
        }
        // getResourceName turns the failing ID into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
