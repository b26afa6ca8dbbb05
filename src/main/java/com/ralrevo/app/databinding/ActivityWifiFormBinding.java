/*
 * Binds the activity_wifi_form layout, whose required children include two TextInputEditText
 * fields with their TextInputLayouts, two SmoothCheckBoxes, four LinearLayouts, a FlexboxLayout, a
 * RippleView, a ShadowButton, an ImageButton and a TitleBar. inflate creates the view tree and
 * hands it to bind, which walks seventeen children by id in one nested chain and throws
 * NullPointerException on the first one missing. The private constructor runs only when every
 * lookup succeeds, so a built instance holds no null field. The root ConstraintLayout is stored
 * twice, as main and as the value getRoot returns.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * The holder has no state beyond the view references fixed at construction, and every field is
 * final.
 */
public final class ActivityWifiFormBinding {
    private final ConstraintLayout rootView;
    public final SmoothCheckBox autoNetTypeCheckBox;
    public final LinearLayout autoNetTypeLinearLayout;
    public final ImageButton findWifiImageButton;
    public final LinearLayout inputLinearLayout;
    public final ConstraintLayout main;
    public final LinearLayout netTypeLinearLayout;
    public final TextInputEditText passwordEditText;
    public final TextInputLayout passwordTextInputLayout;
    public final RippleView saveRippleView;
    public final TextView saveTextView;
    public final ShadowButton setStationIPButton;
    public final TextInputEditText ssidEditText;
    public final FlexboxLayout staticIPLayout;
    public final View statusBar;
    public final TitleBar titleBar;
    public final TextInputLayout wifiNameTextInputLayout;
    public final SmoothCheckBox wiredNetTypeCheckBox;
    public final LinearLayout wiredNetTypeLinearLayout;

    /**
     * Parameters are positional, and several share a type: four LinearLayouts, two
     * TextInputEditTexts, two TextInputLayouts, two SmoothCheckBoxes and two ConstraintLayouts. If
     * two arguments of the same type are swapped in the call in bind, the code still compiles but
     * binds the wrong view. The parameter order, the assignments below and that call must
     * therefore change together.
     */
    private ActivityWifiFormBinding(ConstraintLayout constraintLayout, SmoothCheckBox checkBox, LinearLayout linearLayout, ImageButton imageButton, LinearLayout linearLayout2, ConstraintLayout constraintLayout2, LinearLayout linearLayout3, TextInputEditText textInputEditText, TextInputLayout textInputLayout, RippleView rippleView, TextView textView, ShadowButton shadowButton, TextInputEditText ssidInputEditText, FlexboxLayout flexboxLayout, View view, TitleBar titleBar, TextInputLayout textInputLayout2, SmoothCheckBox checkBox2, LinearLayout linearLayout4) {
        this.rootView = constraintLayout;
        this.autoNetTypeCheckBox = checkBox;
        this.autoNetTypeLinearLayout = linearLayout;
        this.findWifiImageButton = imageButton;
        this.inputLinearLayout = linearLayout2;
        this.main = constraintLayout2;
        this.netTypeLinearLayout = linearLayout3;
        this.passwordEditText = textInputEditText;
        this.passwordTextInputLayout = textInputLayout;
        this.saveRippleView = rippleView;
        this.saveTextView = textView;
        this.setStationIPButton = shadowButton;
        this.ssidEditText = ssidInputEditText;
        this.staticIPLayout = flexboxLayout;
        this.statusBar = view;
        this.titleBar = titleBar;
        this.wifiNameTextInputLayout = textInputLayout2;
        this.wiredNetTypeCheckBox = checkBox2;
        this.wiredNetTypeLinearLayout = linearLayout4;
    }

    /**
     * Ids are checked in alphabetical order, from autoNetTypeCheckBox to
     * wiredNetTypeLinearLayout, and the chain stops at the first null. id is reassigned before
     * each lookup, so the exception names that view. For example, with both statusBar and
     * titleBar absent, the message names statusBar, and titleBar is reported only once
     * statusBar is present.
     */
    public static ActivityWifiFormBinding bind(View view) {
        // This is the first lookup, so on a tree with none of these ids the exception names
        // autoNetTypeCheckBox.
        int id = R.id.autoNetTypeCheckBox;
        SmoothCheckBox checkBox = (SmoothCheckBox) ViewBindings.findChildViewById(view, R.id.autoNetTypeCheckBox);
        if (checkBox != null) {
            id = R.id.autoNetTypeLinearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.autoNetTypeLinearLayout);
            if (linearLayout != null) {
                id = R.id.findWifiImageButton;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.findWifiImageButton);
                if (imageButton != null) {
                    id = R.id.inputLinearLayout;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.inputLinearLayout);
                    if (linearLayout2 != null) {
                        // The cast sits midway through the chain. If any of the first four
                        // children is missing, the NullPointerException comes first. Only once
                        // those four exist does a root that is not a ConstraintLayout throw
                        // ClassCastException.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        id = R.id.netTypeLinearLayout;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.netTypeLinearLayout);
                        if (linearLayout3 != null) {
                            id = R.id.passwordEditText;
                            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.passwordEditText);
                            if (textInputEditText != null) {
                                id = R.id.passwordTextInputLayout;
                                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.passwordTextInputLayout);
                                if (textInputLayout != null) {
                                    id = R.id.saveRippleView;
                                    RippleView rippleView = (RippleView) ViewBindings.findChildViewById(view, R.id.saveRippleView);
                                    if (rippleView != null) {
                                        id = R.id.saveTextView;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.saveTextView);
                                        if (textView != null) {
                                            id = R.id.setStationIPButton;
                                            ShadowButton shadowButton = (ShadowButton) ViewBindings.findChildViewById(view, R.id.setStationIPButton);
                                            if (shadowButton != null) {
                                                id = R.id.ssidEditText;
                                                // This lookup yields the same TextInputEditText type
                                                // as passwordEditText, so only the id tells the two
                                                // apart.
                                                TextInputEditText ssidInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.ssidEditText);
                                                if (ssidInputEditText != null) {
                                                    id = R.id.staticIPLayout;
                                                    FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.staticIPLayout);
                                                    if (flexboxLayout != null) {
                                                        id = R.id.statusBar;
                                                        // statusBar is taken as a plain View with no cast,
                                                        // so a widget of any type carrying this id is
                                                        // accepted.
                                                        View statusBar = ViewBindings.findChildViewById(view, R.id.statusBar);
                                                        if (statusBar != null) {
                                                            id = R.id.titleBar;
                                                            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, R.id.titleBar);
                                                            if (titleBar != null) {
                                                                id = R.id.wifiNameTextInputLayout;
                                                                // wifiNameTextInputLayout and
                                                                // passwordTextInputLayout are both TextInputLayout,
                                                                // so a mixed-up id in the layout is not caught by
                                                                // the cast.
                                                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.wifiNameTextInputLayout);
                                                                if (textInputLayout2 != null) {
                                                                    id = R.id.wiredNetTypeCheckBox;
                                                                    // This is the second SmoothCheckBox, the same type
                                                                    // as autoNetTypeCheckBox, so again only the id
                                                                    // separates them.
                                                                    SmoothCheckBox checkBox2 = (SmoothCheckBox) ViewBindings.findChildViewById(view, R.id.wiredNetTypeCheckBox);
                                                                    if (checkBox2 != null) {
                                                                        id = R.id.wiredNetTypeLinearLayout;
                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.wiredNetTypeLinearLayout);
                                                                        if (linearLayout4 != null) {
                                                                            // constraintLayout is passed in both the first and
                                                                            // sixth positions, becoming rootView and main. They
                                                                            // are one object, so anything done through main
                                                                            // shows through getRoot.
                                                                            return new ActivityWifiFormBinding(constraintLayout, checkBox, linearLayout, imageButton, linearLayout2, constraintLayout, linearLayout3, textInputEditText, textInputLayout, rippleView, textView, shadowButton, ssidInputEditText, flexboxLayout, statusBar, titleBar, textInputLayout2, checkBox2, linearLayout4);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id was last set to the child whose lookup failed, so the message carries that child's
        // name. For example, with titleBar absent, the message ends in id/titleBar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * This matches the three-argument form with no parent and no attach, so the root gets no
     * layout params derived from a parent.
     */
    public static ActivityWifiFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout's own root rather than the parent, and
     * bind needs that root. Attaching is done by hand with addView when z is true, and that path
     * requires a non-null viewGroup.
     */
    public static ActivityWifiFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.activity_wifi_form, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the same ConstraintLayout that main refers to.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
