/*
 * Gives typed access to a layout whose root is a FrameLayout. Ten descendants are exposed as final
 * fields, among them a CheckBox, an ImageView and several TextViews. Either inflate overload
 * inflates the layout and hands the root to bind, and bind also accepts a view inflated elsewhere.
 * bind looks up each id in turn and builds the binding through the private constructor when all
 * are present; otherwise it throws with the name of the first missing id.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;

public final class AdapterStationSwitchHoneybeeListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout contentRelativeLayout;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView honeybeeMacTV;

  @NonNull
  public final TextView honeybeeNameTV;

  @NonNull
  public final TextView honeybeeValueTV;

  @NonNull
  public final ImageView radiusImageView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  /**
   * Found as a platform CheckBox. If the view under this id is not a CheckBox, bind fails with
   * ClassCastException at the assignment.
   */
  @NonNull
  public final CheckBox smoothCheckBox;

  @NonNull
  public final TextView statusTV;

  @NonNull
  public final TextView timeTV;

  private AdapterStationSwitchHoneybeeListItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentRelativeLayout, @NonNull TextView dateTV,
      @NonNull TextView honeybeeMacTV, @NonNull TextView honeybeeNameTV,
      @NonNull TextView honeybeeValueTV, @NonNull ImageView radiusImageView,
      @NonNull LinearLayout rightLinearLayout, @NonNull CheckBox smoothCheckBox,
      @NonNull TextView statusTV, @NonNull TextView timeTV) {
    this.rootView = rootView;
    this.contentRelativeLayout = contentRelativeLayout;
    this.dateTV = dateTV;
    this.honeybeeMacTV = honeybeeMacTV;
    this.honeybeeNameTV = honeybeeNameTV;
    this.honeybeeValueTV = honeybeeValueTV;
    this.radiusImageView = radiusImageView;
    this.rightLinearLayout = rightLinearLayout;
    this.smoothCheckBox = smoothCheckBox;
    this.statusTV = statusTV;
    this.timeTV = timeTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStationSwitchHoneybeeListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStationSwitchHoneybeeListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it, while attachToRoot false keeps
    // the returned view the layout's own FrameLayout root, which is what bind needs.
    View root = inflater.inflate(R.layout.adapter_station_switch_honeybee_list_item_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    // The view is attached before bind checks its ids.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStationSwitchHoneybeeListItemLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that was not found.
    int id;
    missingId: {
      // contentRelativeLayout, radiusImageView and rightLinearLayout reuse the R.id names of the
      // station item binding, but the lookups do not interfere, because each search covers only
      // this rootView's descendants.
      id = R.id.contentRelativeLayout;
      RelativeLayout contentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.honeybeeMacTV;
      TextView honeybeeMacTV = ViewBindings.findChildViewById(rootView, id);
      if (honeybeeMacTV == null) {
        break missingId;
      }

      id = R.id.honeybeeNameTV;
      TextView honeybeeNameTV = ViewBindings.findChildViewById(rootView, id);
      if (honeybeeNameTV == null) {
        break missingId;
      }

      id = R.id.honeybeeValueTV;
      TextView honeybeeValueTV = ViewBindings.findChildViewById(rootView, id);
      if (honeybeeValueTV == null) {
        break missingId;
      }

      id = R.id.radiusImageView;
      ImageView radiusImageView = ViewBindings.findChildViewById(rootView, id);
      if (radiusImageView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      id = R.id.smoothCheckBox;
      CheckBox smoothCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (smoothCheckBox == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView statusTV = ViewBindings.findChildViewById(rootView, id);
      if (statusTV == null) {
        break missingId;
      }

      id = R.id.timeTV;
      TextView timeTV = ViewBindings.findChildViewById(rootView, id);
      if (timeTV == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout; if it is not, this throws
      // ClassCastException even though every lookup succeeded.
      return new AdapterStationSwitchHoneybeeListItemLayoutBinding((FrameLayout) rootView,
          contentRelativeLayout, dateTV, honeybeeMacTV, honeybeeNameTV, honeybeeValueTV,
          radiusImageView, rightLinearLayout, smoothCheckBox, statusTV, timeTV);
    }
    // Reached only after a break, when id holds the id of the missing view. For example, a layout
    // that lacks only timeTV reports timeTV, because every earlier check passed and it is checked
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
