/*
 * Gives typed access to the views of an inflated layout whose root is a LinearLayout. It exposes
 * thirty-six descendant views as public final fields, so callers never have to look them up by id
 * again. Control enters through either inflate overload, which inflates the layout and passes its
 * root to bind, or through bind directly on a view that was inflated elsewhere. bind checks the
 * ids in a fixed order. When all of them are present, it builds the binding through the private
 * constructor; otherwise it throws with the name of the first id it could not find. After
 * construction the fields never change, so one instance keeps pointing at the same views for as
 * long as the caller holds it.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.ralrevo.app.view.SwipeLayout;

/**
 * Instances come only from bind, because the constructor is private, so no binding can exist
 * without all of its views having been found first.
 */
public final class AdapterStationItemLayoutBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, cast to LinearLayout; getRoot returns it. It is the
   * only field that is not public.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLinearLayout;

  @NonNull
  public final RelativeLayout contentRelativeLayout;

  /**
   * deleteTextView, editTextView and shareTextView are plain TextViews, and this class registers
   * no listeners on them or on any other view, so any click handling is wired by whoever holds the
   * binding.
   */
  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final TextView editTextView;

  /**
   * The honeybee, hornet, inverter, queenbee, scoutbee and smartbee groups each follow the same
   * pattern of a LinearLayout container, an ImageView and a count TextView. All eighteen views are
   * found under the same root and checked like the rest.
   */
  @NonNull
  public final TextView honeybeeCountTextView;

  @NonNull
  public final ImageView honeybeeImageView;

  @NonNull
  public final LinearLayout honeybeeLinearLayout;

  @NonNull
  public final TextView hornetCountTextView;

  @NonNull
  public final ImageView hornetImageView;

  @NonNull
  public final LinearLayout hornetLinearLayout;

  @NonNull
  public final LinearLayout imageLinearLayout;

  @NonNull
  public final TextView inverterCountTextView;

  @NonNull
  public final ImageView inverterImageView;

  @NonNull
  public final LinearLayout inverterLinearLayout;

  @NonNull
  public final LinearLayout moreOptLinearLayout;

  @NonNull
  public final TextView queenbeeCountTextView;

  @NonNull
  public final ImageView queenbeeImageView;

  @NonNull
  public final LinearLayout queenbeeLinearLayout;

  @NonNull
  public final ImageView radiusImageView;

  @NonNull
  public final LinearLayout rightLinearLayout;

  @NonNull
  public final TextView scoutbeeCountTextView;

  @NonNull
  public final ImageView scoutbeeImageView;

  @NonNull
  public final LinearLayout scoutbeeLinearLayout;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final TextView smartbeeCountTextView;

  @NonNull
  public final ImageView smartbeeImageView;

  @NonNull
  public final LinearLayout smartbeeLinearLayout;

  @NonNull
  public final TextView stationAddressTextView;

  @NonNull
  public final TextView stationNameTextView;

  @NonNull
  public final TextView stationNoTextView;

  @NonNull
  public final TextView stationPowerTextView;

  @NonNull
  public final TextView statusTextView;

  /**
   * Typed as the app's own SwipeLayout rather than as a platform class. If the view found under
   * this id is of another type, the implicit cast at the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final LinearLayout switchBtnLinearLayout;

  /**
   * Declared as an ImageButton even though its name ends in ImageView; bind assigns the lookup
   * result to this type, so the view under this id must be an ImageButton.
   */
  @NonNull
  public final ImageButton switchImageView;

  @NonNull
  public final LinearLayout switchLinearLayout;

  /**
   * Only stores references and performs no lookups or checks, so it relies on bind to supply
   * non-null views in exactly this parameter order. Adding a view means adding a field, a
   * parameter, an assignment and a lookup in bind, with all four kept in step.
   */
  private AdapterStationItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLinearLayout, @NonNull RelativeLayout contentRelativeLayout,
      @NonNull TextView deleteTextView, @NonNull TextView editTextView,
      @NonNull TextView honeybeeCountTextView, @NonNull ImageView honeybeeImageView,
      @NonNull LinearLayout honeybeeLinearLayout, @NonNull TextView hornetCountTextView,
      @NonNull ImageView hornetImageView, @NonNull LinearLayout hornetLinearLayout,
      @NonNull LinearLayout imageLinearLayout, @NonNull TextView inverterCountTextView,
      @NonNull ImageView inverterImageView, @NonNull LinearLayout inverterLinearLayout,
      @NonNull LinearLayout moreOptLinearLayout, @NonNull TextView queenbeeCountTextView,
      @NonNull ImageView queenbeeImageView, @NonNull LinearLayout queenbeeLinearLayout,
      @NonNull ImageView radiusImageView, @NonNull LinearLayout rightLinearLayout,
      @NonNull TextView scoutbeeCountTextView, @NonNull ImageView scoutbeeImageView,
      @NonNull LinearLayout scoutbeeLinearLayout, @NonNull TextView shareTextView,
      @NonNull TextView smartbeeCountTextView, @NonNull ImageView smartbeeImageView,
      @NonNull LinearLayout smartbeeLinearLayout, @NonNull TextView stationAddressTextView,
      @NonNull TextView stationNameTextView, @NonNull TextView stationNoTextView,
      @NonNull TextView stationPowerTextView, @NonNull TextView statusTextView,
      @NonNull SwipeLayout swipeLayout, @NonNull LinearLayout switchBtnLinearLayout,
      @NonNull ImageButton switchImageView, @NonNull LinearLayout switchLinearLayout) {
    // Because the fields are final, each reference is fixed once it is assigned here and cannot be
    // redirected later.
    this.rootView = rootView;
    this.contentLinearLayout = contentLinearLayout;
    this.contentRelativeLayout = contentRelativeLayout;
    this.deleteTextView = deleteTextView;
    this.editTextView = editTextView;
    this.honeybeeCountTextView = honeybeeCountTextView;
    this.honeybeeImageView = honeybeeImageView;
    this.honeybeeLinearLayout = honeybeeLinearLayout;
    this.hornetCountTextView = hornetCountTextView;
    this.hornetImageView = hornetImageView;
    this.hornetLinearLayout = hornetLinearLayout;
    this.imageLinearLayout = imageLinearLayout;
    this.inverterCountTextView = inverterCountTextView;
    this.inverterImageView = inverterImageView;
    this.inverterLinearLayout = inverterLinearLayout;
    this.moreOptLinearLayout = moreOptLinearLayout;
    this.queenbeeCountTextView = queenbeeCountTextView;
    this.queenbeeImageView = queenbeeImageView;
    this.queenbeeLinearLayout = queenbeeLinearLayout;
    this.radiusImageView = radiusImageView;
    this.rightLinearLayout = rightLinearLayout;
    this.scoutbeeCountTextView = scoutbeeCountTextView;
    this.scoutbeeImageView = scoutbeeImageView;
    this.scoutbeeLinearLayout = scoutbeeLinearLayout;
    this.shareTextView = shareTextView;
    this.smartbeeCountTextView = smartbeeCountTextView;
    this.smartbeeImageView = smartbeeImageView;
    this.smartbeeLinearLayout = smartbeeLinearLayout;
    this.stationAddressTextView = stationAddressTextView;
    this.stationNameTextView = stationNameTextView;
    this.stationNoTextView = stationNoTextView;
    this.stationPowerTextView = stationPowerTextView;
    this.statusTextView = statusTextView;
    this.swipeLayout = swipeLayout;
    this.switchBtnLinearLayout = switchBtnLinearLayout;
    this.switchImageView = switchImageView;
    this.switchLinearLayout = switchLinearLayout;
  }

  /**
   * Implements ViewBinding with a covariant LinearLayout return, so callers get the root without
   * casting it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The false is what makes the null
    // parent acceptable, since the other overload dereferences parent only when attachToParent is
    // true.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static AdapterStationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // params from parent but leaves the view detached. With true, the inflater would return parent
    // itself rather than the layout's root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.adapter_station_item_layout, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind then throws for a missing id, the view has
      // already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, but rootView itself must be a
   * LinearLayout or the cast at construction throws ClassCastException. For example, if both
   * statusTextView and swipeLayout were absent, the search stops at statusTextView because it is
   * checked first, and only that id is reported.
   */
  @NonNull
  public static AdapterStationItemLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first required view that was not found.
    int id;
    // Each failed lookup leaves the labelled block with a single break, while full success returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.contentLinearLayout;
      // findChildViewById searches rootView's descendants for the id and returns null when nothing
      // matches. The result is assigned to the declared type without a written cast.
      LinearLayout contentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLinearLayout == null) {
        break missingId;
      }

      id = R.id.contentRelativeLayout;
      RelativeLayout contentRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentRelativeLayout == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.editTextView;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.honeybeeCountTextView;
      TextView honeybeeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (honeybeeCountTextView == null) {
        break missingId;
      }

      id = R.id.honeybeeImageView;
      ImageView honeybeeImageView = ViewBindings.findChildViewById(rootView, id);
      if (honeybeeImageView == null) {
        break missingId;
      }

      id = R.id.honeybeeLinearLayout;
      LinearLayout honeybeeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (honeybeeLinearLayout == null) {
        break missingId;
      }

      id = R.id.hornetCountTextView;
      TextView hornetCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (hornetCountTextView == null) {
        break missingId;
      }

      id = R.id.hornetImageView;
      ImageView hornetImageView = ViewBindings.findChildViewById(rootView, id);
      if (hornetImageView == null) {
        break missingId;
      }

      id = R.id.hornetLinearLayout;
      LinearLayout hornetLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (hornetLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageLinearLayout;
      LinearLayout imageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLinearLayout == null) {
        break missingId;
      }

      id = R.id.inverterCountTextView;
      TextView inverterCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (inverterCountTextView == null) {
        break missingId;
      }

      id = R.id.inverterImageView;
      ImageView inverterImageView = ViewBindings.findChildViewById(rootView, id);
      if (inverterImageView == null) {
        break missingId;
      }

      id = R.id.inverterLinearLayout;
      LinearLayout inverterLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inverterLinearLayout == null) {
        break missingId;
      }

      id = R.id.moreOptLinearLayout;
      LinearLayout moreOptLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreOptLinearLayout == null) {
        break missingId;
      }

      id = R.id.queenbeeCountTextView;
      TextView queenbeeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (queenbeeCountTextView == null) {
        break missingId;
      }

      id = R.id.queenbeeImageView;
      ImageView queenbeeImageView = ViewBindings.findChildViewById(rootView, id);
      if (queenbeeImageView == null) {
        break missingId;
      }

      id = R.id.queenbeeLinearLayout;
      LinearLayout queenbeeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (queenbeeLinearLayout == null) {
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

      id = R.id.scoutbeeCountTextView;
      TextView scoutbeeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoutbeeCountTextView == null) {
        break missingId;
      }

      id = R.id.scoutbeeImageView;
      ImageView scoutbeeImageView = ViewBindings.findChildViewById(rootView, id);
      if (scoutbeeImageView == null) {
        break missingId;
      }

      id = R.id.scoutbeeLinearLayout;
      LinearLayout scoutbeeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoutbeeLinearLayout == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.smartbeeCountTextView;
      TextView smartbeeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (smartbeeCountTextView == null) {
        break missingId;
      }

      id = R.id.smartbeeImageView;
      ImageView smartbeeImageView = ViewBindings.findChildViewById(rootView, id);
      if (smartbeeImageView == null) {
        break missingId;
      }

      id = R.id.smartbeeLinearLayout;
      LinearLayout smartbeeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartbeeLinearLayout == null) {
        break missingId;
      }

      id = R.id.stationAddressTextView;
      TextView stationAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationAddressTextView == null) {
        break missingId;
      }

      id = R.id.stationNameTextView;
      TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextView == null) {
        break missingId;
      }

      id = R.id.stationNoTextView;
      TextView stationNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNoTextView == null) {
        break missingId;
      }

      id = R.id.stationPowerTextView;
      TextView stationPowerTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationPowerTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.switchBtnLinearLayout;
      LinearLayout switchBtnLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchBtnLinearLayout == null) {
        break missingId;
      }

      id = R.id.switchImageView;
      ImageButton switchImageView = ViewBindings.findChildViewById(rootView, id);
      if (switchImageView == null) {
        break missingId;
      }

      id = R.id.switchLinearLayout;
      LinearLayout switchLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLinearLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded. The argument order must match the
      // constructor's parameters: many arguments share a type, so a swap would still compile but
      // would wire a field to the wrong view.
      return new AdapterStationItemLayoutBinding((LinearLayout) rootView, contentLinearLayout,
          contentRelativeLayout, deleteTextView, editTextView, honeybeeCountTextView,
          honeybeeImageView, honeybeeLinearLayout, hornetCountTextView, hornetImageView,
          hornetLinearLayout, imageLinearLayout, inverterCountTextView, inverterImageView,
          inverterLinearLayout, moreOptLinearLayout, queenbeeCountTextView, queenbeeImageView,
          queenbeeLinearLayout, radiusImageView, rightLinearLayout, scoutbeeCountTextView,
          scoutbeeImageView, scoutbeeLinearLayout, shareTextView, smartbeeCountTextView,
          smartbeeImageView, smartbeeLinearLayout, stationAddressTextView, stationNameTextView,
          stationNoTextView, stationPowerTextView, statusTextView, swipeLayout, switchBtnLinearLayout,
          switchImageView, switchLinearLayout);
    }
    // The name has the form package:id/entry, for example com.ralrevo.app:id/swipeLayout. This makes
    // the message point at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a binding with a gap, keeps every field non-null. The
    // message reads, for example, "Missing required view with ID:
    // com.ralrevo.app:id/statusTextView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
