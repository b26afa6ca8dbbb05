/*
 * Binds activity_queenbee_inverter to typed fields: TextView readouts, a LinearLayout, a
 * ScrollView, a TitleBar and a status bar view. inflate builds the tree and passes its root to
 * bind, which resolves ten children by id in a fixed order. If one is missing, bind throws
 * NullPointerException naming the first such id; otherwise it builds the binding through the
 * private constructor. getRoot and the public main field return the same ConstraintLayout root.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Only bind creates instances, because the constructor is private.
 */
public final class ActivityQueenbeeInverterBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView acTempTextView;

    @NonNull
    public final LinearLayout dataLinearLayout;

    @NonNull
    public final TextView dcTempTextView;

    @NonNull
    public final TextView frequencyTextView;

    @NonNull
    public final TextView i1CurrentTextView;

    @NonNull
    public final TextView l1VoltageTextView;

    /**
     * Not looked up by id: bind fills it by casting the root, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView powerTextView;

    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Only bind calls this, after all ten lookups have returned non-null. The argument order must
     * match, since most parameters are TextView and a swap would still compile.
     */
    private ActivityQueenbeeInverterBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView acTempTextView, @NonNull LinearLayout dataLinearLayout,
        @NonNull TextView dcTempTextView, @NonNull TextView frequencyTextView,
        @NonNull TextView i1CurrentTextView, @NonNull TextView l1VoltageTextView,
        @NonNull ConstraintLayout main, @NonNull TextView powerTextView,
        @NonNull ScrollView scrollview, @NonNull View statusBar, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.acTempTextView = acTempTextView;
        this.dataLinearLayout = dataLinearLayout;
        this.dcTempTextView = dcTempTextView;
        this.frequencyTextView = frequencyTextView;
        this.i1CurrentTextView = i1CurrentTextView;
        this.l1VoltageTextView = l1VoltageTextView;
        this.main = main;
        this.powerTextView = powerTextView;
        this.scrollview = scrollview;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQueenbeeInverterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQueenbeeInverterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root, which is what bind needs;
        // with true, LayoutInflater.inflate would return parent instead. parent still sets the
        // root's layout params.
        View root = inflater.inflate(R.layout.activity_queenbee_inverter, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, otherwise this throws
            // NullPointerException. The root is added before bind runs, so a later bind failure
            // leaves it inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout root of activity_queenbee_inverter.
     */
    @NonNull
    public static ActivityQueenbeeInverterBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups stop at the first null in field order; for example, with both dcTempTextView and
        // titleBar missing, the message names dcTempTextView.
        missingId: {
            id = R.id.acTempTextView;
            // The generic lookup result is cast to TextView here, so a view of another class under
            // this id throws ClassCastException rather than the missing-view error.
            TextView acTempTextView = ViewBindings.findChildViewById(rootView, id);
            if (acTempTextView == null) {
                break missingId;
            }

            id = R.id.dataLinearLayout;
            LinearLayout dataLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataLinearLayout == null) {
                break missingId;
            }

            id = R.id.dcTempTextView;
            TextView dcTempTextView = ViewBindings.findChildViewById(rootView, id);
            if (dcTempTextView == null) {
                break missingId;
            }

            id = R.id.frequencyTextView;
            TextView frequencyTextView = ViewBindings.findChildViewById(rootView, id);
            if (frequencyTextView == null) {
                break missingId;
            }

            id = R.id.i1CurrentTextView;
            TextView i1CurrentTextView = ViewBindings.findChildViewById(rootView, id);
            if (i1CurrentTextView == null) {
                break missingId;
            }

            id = R.id.l1VoltageTextView;
            TextView l1VoltageTextView = ViewBindings.findChildViewById(rootView, id);
            if (l1VoltageTextView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException once
            // the six lookups above have passed.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.powerTextView;
            TextView powerTextView = ViewBindings.findChildViewById(rootView, id);
            if (powerTextView == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only after every lookup has succeeded; the root is cast again, so rootView
            // and main are one object.
            return new ActivityQueenbeeInverterBinding((ConstraintLayout) rootView, acTempTextView,
                    dataLinearLayout, dcTempTextView, frequencyTextView, i1CurrentTextView,
                    l1VoltageTextView, main, powerTextView, scrollview, statusBar, titleBar);
        }
        // The resource name of the failed id makes the message readable, e.g.
        // com.ralrevo.app:id/l1VoltageTextView.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever holds a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
