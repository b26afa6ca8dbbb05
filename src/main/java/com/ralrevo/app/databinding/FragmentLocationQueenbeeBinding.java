/*
 * Binds R.layout.fragment_location_queenbee to typed fields. inflate builds the tree and passes
 * its root to bind. bind finds recyclerView, refreshLayout, statefulLayout and testButton by id,
 * then calls the private constructor with the root cast to ConstraintLayout. Callers reach the
 * views through these final fields and the root through getRoot. If any of the four ids is absent,
 * bind throws and no binding is created.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public final class FragmentLocationQueenbeeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 列表
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatefulLayout statefulLayout;

  /**
   * Required like the other views: a layout without this id makes bind fail even if the list views
   * are all present.
   */
  @NonNull
  public final Button testButton;

  private FragmentLocationQueenbeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StatefulLayout statefulLayout, @NonNull Button testButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
    this.testButton = testButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationQueenbeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationQueenbeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params for the root. When attachToParent is true the root
    // is added on the following lines, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_location_queenbee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationQueenbeeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order recyclerView, refreshLayout, statefulLayout, testButton. The first
    // null breaks out with id still holding that view's id, so later views are not checked.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statefulLayout;
      StatefulLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.testButton;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast requires the layout root to be
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentLocationQueenbeeBinding((ConstraintLayout) rootView, recyclerView,
          refreshLayout, statefulLayout, testButton);
    }
    // Converts the saved id into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
