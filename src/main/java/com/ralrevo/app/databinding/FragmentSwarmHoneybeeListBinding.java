/*
 * Holds typed references to the nine required children of a layout rooted in a LinearLayout: six
 * text and image views, a list and two shadow buttons. Callers either inflate the layout through
 * inflate, which always passes the new root to bind, or call bind on an existing tree. bind checks
 * the children one after another in a fixed order and builds an instance only when all nine exist,
 * so every public field of a constructed object is non-null. The first missing child stops the
 * search and is reported by its resource name in a NullPointerException.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class FragmentSwarmHoneybeeListBinding implements ViewBinding {
    /**
     * The view passed to bind, kept as LinearLayout and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView channelTextView;

    @NonNull
    public final ShadowButton editChannelButton;

    @NonNull
    public final TextView honeybeeCountTextView;

    @NonNull
    public final TextView macTextView;

    @NonNull
    public final ImageView radiusImageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShadowButton refreshHoneybeeButton;

    @NonNull
    public final TextView rs485TextView;

    @NonNull
    public final TextView verTextView;

    /**
     * Private so that the only way to get an instance is through bind, after all lookups succeed.
     */
    private FragmentSwarmHoneybeeListBinding(@NonNull LinearLayout rootView, @NonNull TextView channelTextView, @NonNull ShadowButton editChannelButton, @NonNull TextView honeybeeCountTextView, @NonNull TextView macTextView, @NonNull ImageView radiusImageView, @NonNull RecyclerView recyclerView, @NonNull ShadowButton refreshHoneybeeButton, @NonNull TextView rs485TextView, @NonNull TextView verTextView) {
        this.rootView = rootView;
        this.channelTextView = channelTextView;
        this.editChannelButton = editChannelButton;
        this.honeybeeCountTextView = honeybeeCountTextView;
        this.macTextView = macTextView;
        this.radiusImageView = radiusImageView;
        this.recyclerView = recyclerView;
        this.refreshHoneybeeButton = refreshHoneybeeButton;
        this.rs485TextView = rs485TextView;
        this.verTextView = verTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSwarmHoneybeeListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no layout params from a parent
        // until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSwarmHoneybeeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is wanted, so the inflated root stays the
        // layout's own top view for bind; addView below then attaches it. A true attachToParent
        // with a null parent makes addView throw.
        View root = inflater.inflate(2131558589, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSwarmHoneybeeListBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after the nested checks it
        // identifies the first child that was not found; for example, if all views up to the list
        // exist but the list is absent, id still holds the list's ID when the throw below runs.
        int id;
        id = 2131362094;
        TextView channelTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131362094);
        if (channelTextView != null) {
            id = 2131362263;
            ShadowButton editChannelButton = (ShadowButton) ViewBindings.findChildViewById(rootView, 2131362263);
            if (editChannelButton != null) {
                id = 2131362450;
                TextView honeybeeCountTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131362450);
                if (honeybeeCountTextView != null) {
                    id = 2131362643;
                    TextView macTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131362643);
                    if (macTextView != null) {
                        id = 2131363030;
                        ImageView radiusImageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131363030);
                        if (radiusImageView != null) {
                            id = 2131363040;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363040);
                            if (recyclerView != null) {
                                id = 2131363043;
                                ShadowButton refreshHoneybeeButton = (ShadowButton) ViewBindings.findChildViewById(rootView, 2131363043);
                                if (refreshHoneybeeButton != null) {
                                    id = 2131363083;
                                    TextView rs485TextView = (TextView) ViewBindings.findChildViewById(rootView, 2131363083);
                                    if (rs485TextView != null) {
                                        id = 2131363485;
                                        TextView verTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131363485);
                                        if (verTextView != null) {
                                            // The cast throws ClassCastException if rootView is
                                            // not a LinearLayout.
                                            return new FragmentSwarmHoneybeeListBinding((LinearLayout) rootView, channelTextView, editChannelButton, honeybeeCountTextView, macTextView, radiusImageView, recyclerView, refreshHoneybeeButton, rs485TextView, verTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName maps the numeric ID to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
