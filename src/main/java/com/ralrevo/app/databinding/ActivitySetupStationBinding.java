/*
 * Binds the activity_setup_station layout, whose root ConstraintLayout holds a ViewPager2, a
 * StepsView, a status bar view and a TitleBar. inflate creates the view tree, and bind resolves
 * the four children by id. bind returns a binding with every field set, or throws
 * NullPointerException for the first child that is absent.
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

import com.ralrevo.app.R;
import com.ralrevo.app.view.StepsView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivitySetupStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 contentViewPager;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final StepsView setUpStepsView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySetupStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 contentViewPager, @NonNull ConstraintLayout main,
      @NonNull StepsView setUpStepsView, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.main = main;
    this.setUpStepsView = setUpStepsView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; when attachToParent is true, addView below does it
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setup_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupStationBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id left on the view that was not found; lookups run in
    // the order contentViewPager, setUpStepsView, statusBar, titleBar.
    missingId: {
      id = R.id.contentViewPager;
      ViewPager2 contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      // The root doubles as main; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.setUpStepsView;
      StepsView setUpStepsView = ViewBindings.findChildViewById(rootView, id);
      if (setUpStepsView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySetupStationBinding((ConstraintLayout) rootView, contentViewPager, main,
          setUpStepsView, statusBar, titleBar);
    }
    // For example, a layout without setUpStepsView leaves id equal to R.id.setUpStepsView, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
