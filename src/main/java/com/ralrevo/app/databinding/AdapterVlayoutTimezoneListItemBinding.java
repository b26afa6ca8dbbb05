/*
 * Binds the timezone list item layout to typed fields. The inflate methods build the view tree
 * from its layout resource and pass the root to bind. bind finds five required children by id
 * under an XUIFrameLayout root and wraps them in one immutable holder. Callers read the public
 * final fields instead of repeating id lookups, and getRoot returns the root to place in a parent.
 * A layout missing any of the five ids fails in bind, not later when a field is used.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;

public final class AdapterVlayoutTimezoneListItemBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  @NonNull
  public final RelativeLayout contentRelativeLayout;

  @NonNull
  public final LinearLayout flagLinearLayout;

  @NonNull
  public final ImageView mImageView;

  @NonNull
  public final TextView mTextView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  private AdapterVlayoutTimezoneListItemBinding(@NonNull XUIFrameLayout rootView,
      @NonNull RelativeLayout contentRelativeLayout, @NonNull LinearLayout flagLinearLayout,
      @NonNull ImageView mImageView, @NonNull TextView mTextView,
      @NonNull LinearLayout rightLinearLayout) {
    this.rootView = rootView;
    this.contentRelativeLayout = contentRelativeLayout;
    this.flagLinearLayout = flagLinearLayout;
    this.mImageView = mImageView;
    this.mTextView = mTextView;
    this.rightLinearLayout = rightLinearLayout;
  }

  @Override
  @NonNull
  public XUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVlayoutTimezoneListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVlayoutTimezoneListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params and the call
    // returns the layout root itself. The root is added by hand when attachToParent is true, so
    // bind sees the same tree either way.
    View root = inflater.inflate(R.layout.adapter_vlayout_timezone_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVlayoutTimezoneListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the id that was not
      // found. For example, if contentRelativeLayout exists but flagLinearLayout is absent, the
      // message names flagLinearLayout's resource.
      id = R.id.contentRelativeLayout;
      RelativeLayout contentRelativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.flagLinearLayout;
      LinearLayout flagLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (flagLinearLayout == null) {
        break missingId;
      }

      id = R.id.mImageView;
      ImageView mImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mImageView == null) {
        break missingId;
      }

      id = R.id.mTextView;
      TextView mTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an XUIFrameLayout; any other root type throws
      // ClassCastException here, even when all five children were found.
      return new AdapterVlayoutTimezoneListItemBinding((XUIFrameLayout) rootView,
          contentRelativeLayout, flagLinearLayout, mImageView, mTextView, rightLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
