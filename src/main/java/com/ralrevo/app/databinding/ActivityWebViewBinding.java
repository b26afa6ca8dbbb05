/*
 * Binds the activity_web_view layout. inflate builds the view tree and passes it to bind, which
 * finds the WebView, the status bar view and the TitleBar by id and wraps them, with the root, in
 * a holder of final fields. The root ConstraintLayout fills both main and rootView. The other
 * fields are never null, because bind throws before construction when any child is missing.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityWebViewBinding {
    public final ConstraintLayout main;
    public final WebView myWebView;
    private final ConstraintLayout rootView;
    public final View statusBar;
    public final TitleBar titleBar;

    private ActivityWebViewBinding(ConstraintLayout rootView, ConstraintLayout main, WebView myWebView, View statusBar, TitleBar titleBar) {
        this.rootView = rootView;
        this.main = main;
        this.myWebView = myWebView;
        this.statusBar = statusBar;
        this.titleBar = titleBar;
    }

    /**
     * Lookup order is myWebView, statusBar, titleBar. When several are missing, the message
     * names only the first in that order. A child whose id matches but whose type differs throws
     * ClassCastException instead.
     */
    public static ActivityWebViewBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.myWebView;
        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.myWebView);
        if (webView != null) {
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(view, R.id.statusBar);
            if (statusBar != null) {
                id = R.id.titleBar;
                TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(view, R.id.titleBar);
                if (titleBar != null) {
                    return new ActivityWebViewBinding(constraintLayout, constraintLayout, webView, statusBar, titleBar);
                }
            }
        }
        // This is reached only after a lookup returns null. getResourceName turns the last id
        // assigned into its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityWebViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false lets the parent supply only layout params and returns the
     * layout's own root for bind. The view is added by hand when z is true, so a null viewGroup is
     * allowed only with z false.
     */
    public static ActivityWebViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.activity_web_view, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
