/*
 * Binds a small layout of two TextViews and an ImageView under a LinearLayout root. inflate builds
 * the tree, and bind finds the three children by id, throwing NullPointerException that names the
 * first one missing. The resulting holder keeps them in final fields beside the root that getRoot
 * returns.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevo.app.R;

public final class AdapterBeehiveItemLayoutBinding {
    public final TextView beehiveIPTextView;
    public final TextView beehiveMacTextView;
    public final ImageView radiusImageView;
    private final LinearLayout rootView;

    /**
     * beehiveIPTextView and beehiveMacTextView are both TextView and arrive by position. Swapping
     * textView and textView2 in bind would still compile but bind each field to the other view.
     */
    private AdapterBeehiveItemLayoutBinding(LinearLayout linearLayout, TextView textView, TextView textView2, ImageView imageView) {
        this.rootView = linearLayout;
        this.beehiveIPTextView = textView;
        this.beehiveMacTextView = textView2;
        this.radiusImageView = imageView;
    }

    /**
     * Lookup order is beehiveIPTextView, beehiveMacTextView, radiusImageView, and the
     * first null is named in the exception. The root cast waits until all three are found.
     */
    public static AdapterBeehiveItemLayoutBinding bind(View view) {
        int id = R.id.beehiveIPTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.beehiveIPTextView);
        if (textView != null) {
            id = R.id.beehiveMacTextView;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.beehiveMacTextView);
            if (textView2 != null) {
                id = R.id.radiusImageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.radiusImageView);
                if (imageView != null) {
                    return new AdapterBeehiveItemLayoutBinding((LinearLayout) view, textView, textView2, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AdapterBeehiveItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is added to viewGroup by hand only when z is true, which then requires a non-null
     * viewGroup. inflate itself never attaches, so bind always gets the layout's own root.
     */
    public static AdapterBeehiveItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.adapter_beehive_item_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
