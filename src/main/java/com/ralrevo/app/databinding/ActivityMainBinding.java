/*
 * Builds and holds the views of R.layout.activity_main: a ViewPager2 for the content and a
 * JPTabBar. inflate creates the layout and passes its root to bind. bind finds both children by id
 * and, only after that, casts the root to ConstraintLayout. getRoot and the main field return the
 * same view.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jpeng.jptabbar.JPTabBar;
import com.ralrevo.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 contentViewPager;

  @NonNull
  public final JPTabBar jpTabBar;

  /**
   * Same object as rootView. It comes from a cast in bind, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The argument order must match the fields. bind passes the root twice, once as rootView and
   * once as main.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 contentViewPager, @NonNull JPTabBar jpTabBar,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.jpTabBar = jpTabBar;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root instead of parent, and bind
    // relies on getting that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The two lookups run in field order, so if both ids are missing, contentViewPager is the
      // one reported.
      id = R.id.contentViewPager;
      ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.jpTabBar;
      JPTabBar jpTabBar = ViewBindings.findChildViewById(rootView, id);
      if (jpTabBar == null) {
        break missingId;
      }

      // The cast comes after both lookups. A root of the wrong class with both children present
      // fails here with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, contentViewPager, jpTabBar, main);
    }
    // getResourceName turns the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
