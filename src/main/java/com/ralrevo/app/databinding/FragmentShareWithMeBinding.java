/*
 * Binds the fragment_share_with_me layout, whose FrameLayout root must hold a RecyclerView, a
 * SmartRefreshLayout and a StatefulLayout under the ids checked in bind. The inflate methods build
 * that tree and pass it to bind. bind returns a binding only once all three views are found;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentShareWithMeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final StatefulLayout statefulLayout;

    /**
     * Parameter order matches the lookup order in bind, and each view is stored once in a final
     * field.
     */
    private FragmentShareWithMeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull StatefulLayout statefulLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareWithMeBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // id keeps the last id tried, so a break reports the first missing view in the order
        // recyclerView, refreshLayout, statefulLayout.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.statefulLayout;
            StatefulLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
            if (statefulLayout == null) {
                break missingId;
            }

            // The FrameLayout cast runs after all three lookups, so a root of another type that
            // has every id fails with ClassCastException, not the missing-view message.
            return new FragmentShareWithMeBinding((FrameLayout) rootView, recyclerView, refreshLayout, statefulLayout);
        }
        // Builds the message from the package:id/name form, so a missing statefulLayout gives a
        // message ending in id/statefulLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentShareWithMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareWithMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the FrameLayout root itself.
        // A non-null parent still supplies LayoutParams. The branch below adds the root by hand,
        // which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_share_with_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already in parent when bind runs, so it stays attached even if bind throws.
        return bind(root);
    }
}
