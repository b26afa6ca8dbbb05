/*
 * Maps the honeybee setup layout to typed fields: two images, a flexbox row, a button, a ripple
 * container, a save label, a tab bar and a ViewPager2. The inflate overloads inflate the layout
 * and delegate to bind. bind looks up each of the eight children in turn and constructs the
 * binding only when none is missing. The first absent view stops the process with an exception
 * naming its resource entry.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;
import com.xuexiang.xui.widget.button.RippleView;

/**
 * Each public field is final and set once by the private constructor, which only bind calls after
 * all lookups succeed.
 */
public final class FragmentSetupHoneybeeBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView beeboxImageView;

  @NonNull
  public final ImageView beehiveImageView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final XUIAlphaButton newStringButton;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentSetupHoneybeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView beeboxImageView, @NonNull ImageView beehiveImageView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull XUIAlphaButton newStringButton,
      @NonNull RippleView rippleView, @NonNull TextView saveTextView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.beeboxImageView = beeboxImageView;
    this.beehiveImageView = beehiveImageView;
    this.flexboxLayout = flexboxLayout;
    this.newStringButton = newStringButton;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupHoneybeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupHoneybeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false so that the returned view is the layout's root, which bind casts.
    // The parent only contributes LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_setup_honeybee, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupHoneybeeBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path can report which view was absent.
    int id;
    // Breaking out of this labeled block skips the return and goes to the throw. Only a run where
    // all eight views are found constructs the binding.
    missingId: {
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

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.newStringButton;
      XUIAlphaButton newStringButton = ViewBindings.findChildViewById(rootView, id);
      if (newStringButton == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // child checks have passed.
      return new FragmentSetupHoneybeeBinding((ConstraintLayout) rootView, beeboxImageView,
          beehiveImageView, flexboxLayout, newStringButton, rippleView, saveTextView, tabLayout,
          viewPager);
    }
    // If every view up to the tab bar is present but the ViewPager2 is not, id still holds
    // R.id.viewPager. The message then ends with package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
