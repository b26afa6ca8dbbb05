/*
 * Gives typed access to the nine views of the beehive setup layout: an add button, two image
 * views, lists, a scroll view, a title row and a save control. inflate turns the layout resource
 * into a view tree and passes its root to bind. bind fetches each child by ID and builds the
 * binding only once all are found. Otherwise it throws, naming the first view that was missing.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.RippleView;

/**
 * Instances exist only after a successful bind, so every public field is non-null and final for
 * the binding's lifetime.
 */
public final class FragmentSetupBeehiveBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as a ConstraintLayout. All other fields are
   * descendants found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageView beeboxImageView;

  @NonNull
  public final ImageView beehiveImageView;

  @NonNull
  public final LinearLayout imageLinearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final FlexboxLayout titleFlexboxLayout;

  /**
   * Private, so bind is the only caller. It passes views it has already confirmed to exist.
   */
  private FragmentSetupBeehiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageView beeboxImageView,
      @NonNull ImageView beehiveImageView, @NonNull LinearLayout imageLinearLayout,
      @NonNull RecyclerView recyclerView, @NonNull RippleView rippleView,
      @NonNull TextView saveTextView, @NonNull ScrollView scrollview,
      @NonNull FlexboxLayout titleFlexboxLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.beeboxImageView = beeboxImageView;
    this.beehiveImageView = beehiveImageView;
    this.imageLinearLayout = imageLinearLayout;
    this.recyclerView = recyclerView;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.scrollview = scrollview;
    this.titleFlexboxLayout = titleFlexboxLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupBeehiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root then gets no LayoutParams
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupBeehiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root instead of the parent, which
    // the cast in bind depends on. The parent, if any, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_setup_beehive, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupBeehiveBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left early it still names the view that was
    // not found.
    int id;
    // Each null result breaks out of this block. Reaching the return means all nine lookups
    // succeeded.
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.beeboxImageView;
      ImageView beeboxImageView = ViewBindings.findChildViewById(rootView, id);
      if (beeboxImageView == null) {
        break missingId;
      }

      id = R.id.beehiveImageView;
      ImageView beehiveImageView = ViewBindings.findChildViewById(rootView, id);
      if (beehiveImageView == null) {
        break missingId;
      }

      id = R.id.imageLinearLayout;
      LinearLayout imageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLinearLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.titleFlexboxLayout;
      FlexboxLayout titleFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleFlexboxLayout == null) {
        break missingId;
      }

      // Cast to ConstraintLayout. A root of another type throws ClassCastException here, even
      // though every child was found.
      return new FragmentSetupBeehiveBinding((ConstraintLayout) rootView, addButton, beeboxImageView,
          beehiveImageView, imageLinearLayout, recyclerView, rippleView, saveTextView, scrollview,
          titleFlexboxLayout);
    }
    // The resource name is in package:id/entry form. If only the scroll view were absent, the
    // message would end in package:id/scrollview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
