/*
 * Holds typed references to the station screen's views: a ViewPager2 for content, a JPTabBar, a
 * title bar and a status bar, all under a ConstraintLayout root. inflate creates
 * R.layout.activity_station and calls bind, which looks up each required id and either builds the
 * binding or throws, naming the first id it cannot find.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.jpeng.jptabbar.JPTabBar;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityStationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 contentViewPager;

  @NonNull
  public final JPTabBar jpTabBar;

  /**
   * Same instance as rootView and getRoot(). It is cast from the root, not looked up.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivityStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 contentViewPager, @NonNull JPTabBar jpTabBar,
      @NonNull ConstraintLayout main, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.jpTabBar = jpTabBar;
    this.main = main;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, only supplies layout params, and the root is attached afterward by addView.
    // This requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Checked in the order contentViewPager, jpTabBar, statusBar, titleBar. If both jpTabBar and
      // titleBar are absent, only jpTabBar is reported.
      id = R.id.contentViewPager;
      ViewPager2 contentViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.jpTabBar;
      JPTabBar jpTabBar = (JPTabBar) ViewBindings.findChildViewById(rootView, id);
      if (jpTabBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This happens only after
      // both earlier lookups succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.statusBar;
      // No cast is applied, so any view type under statusBar is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityStationBinding((ConstraintLayout) rootView, contentViewPager, jpTabBar,
          main, statusBar, titleBar);
    }
    // id is the id that failed, turned into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
