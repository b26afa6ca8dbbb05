/*
 * Ties the activity_qbs_system_work_mode layout to typed fields for its root, status bar,
 * TabLayout, TitleBar and ViewPager2. Each instance comes from bind, reached directly or through
 * the inflate overloads. An instance exists only if all four children were found; otherwise bind
 * throws, naming the missing one.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityQbsSystemWorkModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityQbsSystemWorkModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull View statusBar, @NonNull TabLayout tabLayout,
      @NonNull TitleBar titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.main = main;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQbsSystemWorkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's parent-dependent layout attributes stay
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQbsSystemWorkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater, which keeps root pointing at the
    // inflated layout; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_qbs_system_work_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQbsSystemWorkModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is main itself, taken by cast because the child search skips the root; it throws
      // ClassCastException for a non-LinearLayout root before any lookup runs.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityQbsSystemWorkModeBinding((LinearLayout) rootView, main, statusBar,
          tabLayout, titleBar, viewPager);
    }
    // Only reached through a break; id then holds the first absent view in lookup order, and
    // getResourceName turns it into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
