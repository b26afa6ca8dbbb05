/*
 * Gives typed access to a layout whose root is an XUIFrameLayout and exposes five descendants,
 * including an XUI RadiusImageView. The inflate overloads create the view and hand its root to
 * bind. bind looks up each id in order and either builds the binding through the private
 * constructor or throws with the name of the first missing id.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIFrameLayout;

public final class AdapterVlayoutGroupHoneybeeListItemBinding implements ViewBinding {
  @NonNull
  private final XUIFrameLayout rootView;

  @NonNull
  public final RelativeLayout contentRelativeLayout;

  @NonNull
  public final LinearLayout flagLinearLayout;

  /**
   * Typed as RadiusImageView rather than as a platform ImageView, so the view under this id must
   * be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RadiusImageView mImageView;

  @NonNull
  public final TextView mTextView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  private AdapterVlayoutGroupHoneybeeListItemBinding(@NonNull XUIFrameLayout rootView,
      @NonNull RelativeLayout contentRelativeLayout, @NonNull LinearLayout flagLinearLayout,
      @NonNull RadiusImageView mImageView, @NonNull TextView mTextView,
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
  public static AdapterVlayoutGroupHoneybeeListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVlayoutGroupHoneybeeListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; attachToRoot false makes the inflater return the
    // XUIFrameLayout root instead of parent.
    View root = inflater.inflate(R.layout.adapter_vlayout_group_honeybee_list_item, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVlayoutGroupHoneybeeListItemBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.contentRelativeLayout;
      RelativeLayout contentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.flagLinearLayout;
      LinearLayout flagLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagLinearLayout == null) {
        break missingId;
      }

      id = R.id.mImageView;
      RadiusImageView mImageView = ViewBindings.findChildViewById(rootView, id);
      if (mImageView == null) {
        break missingId;
      }

      id = R.id.mTextView;
      TextView mTextView = ViewBindings.findChildViewById(rootView, id);
      if (mTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // The root is cast to XUIFrameLayout, so a root of another type throws ClassCastException
      // here, after all five lookups have passed.
      return new AdapterVlayoutGroupHoneybeeListItemBinding((XUIFrameLayout) rootView,
          contentRelativeLayout, flagLinearLayout, mImageView, mTextView, rightLinearLayout);
    }
    // Reached only through a break. For instance, if contentRelativeLayout is found but
    // flagLinearLayout is not, id holds flagLinearLayout and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
