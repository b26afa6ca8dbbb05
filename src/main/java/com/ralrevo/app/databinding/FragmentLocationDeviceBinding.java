/*
 * Binds R.layout.fragment_location_device to typed fields. inflate builds the tree and hands its
 * root to bind. bind finds statusBar, tabLayout, titleBar and viewPager by id and passes them,
 * with the root cast to ConstraintLayout, to the private constructor. Each field is set once and
 * refers to a view inside that one tree. A missing id makes bind throw instead of returning a
 * binding.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class FragmentLocationDeviceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 状态栏
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * 标题栏
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentLocationDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View statusBar, @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is done separately
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // statusBar is typed as plain View, so any widget class with this id passes. The other three
      // lookups fail with ClassCastException if the view found is not of the declared class.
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

      // Only reached when all four views were found. id then holds the last successful lookup and
      // is not used, and the root cast fails if the layout root is not a ConstraintLayout.
      return new FragmentLocationDeviceBinding((ConstraintLayout) rootView, statusBar, tabLayout,
          titleBar, viewPager);
    }
    // Turns the id saved before the break into its full resource name, so the exception message
    // identifies the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
