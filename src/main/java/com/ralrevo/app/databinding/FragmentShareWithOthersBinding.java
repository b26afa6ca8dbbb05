/*
 * Wraps the fragment_share_with_others layout: a text view, a list, a refresh container, a
 * RippleView and a StatefulLayout, each held in a public final field beside the root. Either
 * inflate call inflates the layout without attaching, adds it to the parent when asked, and then
 * calls bind. bind looks up the ids in alphabetical order and constructs the binding only when
 * none is missing.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

/**
 * Binding for fragment_share_with_others, with a ConstraintLayout root and five required children.
 * R.id values are app-wide, and ids such as recyclerView and statefulLayout also appear in other
 * bindings. The error message therefore names the id but not the layout it was expected in.
 */
public final class FragmentShareWithOthersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView newShareTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RippleView rippleView;

    @NonNull
    public final StatefulLayout statefulLayout;

    /**
     * The order of these parameters must match the argument list in bind. Nothing checks it beyond
     * the types, and only recyclerView and refreshLayout can't be swapped for a view of another
     * type here.
     */
    private FragmentShareWithOthersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView newShareTextView,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RippleView rippleView, @NonNull StatefulLayout statefulLayout) {
        this.rootView = rootView;
        this.newShareTextView = newShareTextView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rippleView = rippleView;
        this.statefulLayout = statefulLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShareWithOthersBinding bind(@NonNull View rootView) {
        // Look up each required child view; stop at the first one that is missing.
        int id;
        // id is set before each lookup and is the only variable that outlives this block, so after
        // a break it names the missing view. For example, with newShareTextView present but
        // rippleView absent, four lookups run, the message names rippleView, and statefulLayout is
        // never checked.
        missingId: {
            id = R.id.newShareTextView;
            TextView newShareTextView = ViewBindings.findChildViewById(rootView, id);
            if (newShareTextView == null) {
                break missingId;
            }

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

            id = R.id.rippleView;
            RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
            if (rippleView == null) {
                break missingId;
            }

            id = R.id.statefulLayout;
            StatefulLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
            if (statefulLayout == null) {
                break missingId;
            }

            // The cast happens only here, after every lookup, so calling bind on a root that is
            // not a ConstraintLayout but has all five ids throws ClassCastException.
            return new FragmentShareWithOthersBinding((ConstraintLayout) rootView, newShareTextView, recyclerView,
                    refreshLayout, rippleView, statefulLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentShareWithOthersBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null means the inflater ignores the layout_ attributes on the root element and
        // the view comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareWithOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the ConstraintLayout root; with
        // true and a non-null parent, the inflater would return parent and the cast in bind would
        // fail.
        View root = inflater.inflate(R.layout.fragment_share_with_others, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, which needs parent to be non-null. The root
            // is attached before bind runs, so it stays in parent even if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
