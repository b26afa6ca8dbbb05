/*
 * Binds a layout rooted in a ConstraintLayout to three required children: a ripple view, a
 * code-entry field and a text view. inflate always hands the new root to bind, which builds an
 * instance only when all three children exist, so no public field is ever null. A missing child
 * stops the search and is reported by resource name in a NullPointerException.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

public final class FragmentVerifyCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RippleView rippleView;

    @NonNull
    public final VerifyCodeEditText verifyCodeEditText;

    @NonNull
    public final TextView verifyCodeTextView;

    /**
     * Private so that instances exist only after bind has found every child.
     */
    private FragmentVerifyCodeBinding(@NonNull ConstraintLayout rootView, @NonNull RippleView rippleView, @NonNull VerifyCodeEditText verifyCodeEditText, @NonNull TextView verifyCodeTextView) {
        this.rootView = rootView;
        this.rippleView = rippleView;
        this.verifyCodeEditText = verifyCodeEditText;
        this.verifyCodeTextView = verifyCodeTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and then added to parent by hand, so bind receives the
        // layout's own top view; a null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(2131558590, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVerifyCodeBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failure it names the first missing child.
        int id = 2131363071;
        RippleView rippleView = (RippleView) ViewBindings.findChildViewById(rootView, 2131363071);
        if (rippleView != null) {
            id = 2131363486;
            VerifyCodeEditText verifyCodeEditText = (VerifyCodeEditText) ViewBindings.findChildViewById(rootView, 2131363486);
            if (verifyCodeEditText != null) {
                id = 2131363488;
                TextView verifyCodeTextView = (TextView) ViewBindings.findChildViewById(rootView, 2131363488);
                if (verifyCodeTextView != null) {
                    // Throws ClassCastException if rootView is not a ConstraintLayout.
                    return new FragmentVerifyCodeBinding((ConstraintLayout) rootView, rippleView, verifyCodeEditText, verifyCodeTextView);
                }
            }
        }
        // getResourceName turns the failing ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
