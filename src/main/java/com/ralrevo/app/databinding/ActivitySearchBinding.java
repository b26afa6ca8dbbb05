/*
 * Binds the activity_search layout under a ConstraintLayout root, giving typed access to a
 * ListView, a search-box LinearLayout, a ClearEditText, a status bar and a title bar. The inflate
 * methods create the view tree and forward its root to bind. bind looks up each required child by
 * id and returns a binding of final references, or throws a NullPointerException naming the first
 * id not found.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same root in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout searchBoxLinearLayout;

  @NonNull
  public final ClearEditText searchEditView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only from bind after all five lookups succeed, so no argument is null.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listView,
      @NonNull ConstraintLayout main, @NonNull LinearLayout searchBoxLinearLayout,
      @NonNull ClearEditText searchEditView, @NonNull View statusBar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.main = main;
    this.searchBoxLinearLayout = searchBoxLinearLayout;
    this.searchEditView = searchEditView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout's root, which bind expects;
    // attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the field names alphabetically, starting with R.id.listView, so when
   * several ids are absent only the earliest one is reported.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // No lookup happens here, so id still refers to R.id.listView. A wrong root type surfaces
      // as ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.searchBoxLinearLayout;
      LinearLayout searchBoxLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxLinearLayout == null) {
        break missingId;
      }

      id = R.id.searchEditView;
      ClearEditText searchEditView = ViewBindings.findChildViewById(rootView, id);
      if (searchEditView == null) {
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

      return new ActivitySearchBinding((ConstraintLayout) rootView, listView, main,
          searchBoxLinearLayout, searchEditView, statusBar, titleBar);
    }
    // Resolves the failing id to its resource name, for example one ending in ":id/searchEditView"
    // if that is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
