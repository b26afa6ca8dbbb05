/*
 * Binds the activity_about layout to typed fields, so callers reach its views without their own
 * lookups. inflate builds the view tree, attaches it to the parent only when asked, and always
 * finishes in bind. bind finds each required child by id and either returns a complete binding or
 * throws NullPointerException naming the first id not found. The main field is the root itself,
 * not a separate child.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityAboutBinding {
    /**
     * Same object as main; kept separately for getRoot.
     */
    private final ConstraintLayout rootView;

    public final TextView copyright;

    public final TextView copyright1;

    public final ImageView gneLogo;

    public final ConstraintLayout main;

    public final TextView privacyPolicyTv;

    public final View statusBar;

    public final TitleBar titleBar;

    public final TextView versionTextView;

    private ActivityAboutBinding(ConstraintLayout rootView, TextView copyright, TextView copyright1,
                                 ImageView gneLogo, ConstraintLayout main, TextView privacyPolicyTv, View statusBar,
                                 TitleBar titleBar, TextView versionTextView) {
        this.rootView = rootView;
        this.copyright = copyright;
        this.copyright1 = copyright1;
        this.gneLogo = gneLogo;
        this.main = main;
        this.privacyPolicyTv = privacyPolicyTv;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.versionTextView = versionTextView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater does not resolve the root's layout parameters against any
        // container.
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent still supplies layout parameters, then
        // adds the view only when asked. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.copyright;
            TextView copyright = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (copyright == null) {
                break missingId;
            }

            id = R.id.copyright1;
            TextView copyright1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (copyright1 == null) {
                break missingId;
            }

            id = R.id.gneLogo;
            ImageView gneLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gneLogo == null) {
                break missingId;
            }

            // Not looked up: the root is cast directly, so this can never be the absent view. A
            // root that is not a ConstraintLayout throws ClassCastException.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.privacyPolicyTv;
            TextView privacyPolicyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyTv == null) {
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

            id = R.id.versionTextView;
            TextView versionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (versionTextView == null) {
                break missingId;
            }

            return new ActivityAboutBinding((ConstraintLayout) rootView, copyright, copyright1,
                    gneLogo, main, privacyPolicyTv, statusBar, titleBar, versionTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
