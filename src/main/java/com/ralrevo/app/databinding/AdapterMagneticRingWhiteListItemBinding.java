/*
 * Binds the views of one list item that holds a button, two text views, a status text and a nested
 * list. inflate turns the item layout into a view tree, and bind finds the five required children
 * in that tree and wraps them, with the root, in a holder whose fields never change. Both inflate
 * overloads end in bind, so a caller gets either a fully filled object or an exception, and no
 * field is ever null after construction.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;

public final class AdapterMagneticRingWhiteListItemBinding implements ViewBinding {
  /**
   * Root of the inflated item, returned by getRoot() as a LinearLayout; bind guarantees that type
   * by casting the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addGroupButton;

  @NonNull
  public final TextView emptyTextView;

  /**
   * Nested list inside the item; this binding only holds it, and nothing here attaches an adapter
   * or a layout manager.
   */
  @NonNull
  public final RecyclerView groupsRecyclerView;

  @NonNull
  public final TextView ringTitleTextView;

  @NonNull
  public final TextView statusTextView;

  private AdapterMagneticRingWhiteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button addGroupButton, @NonNull TextView emptyTextView,
      @NonNull RecyclerView groupsRecyclerView, @NonNull TextView ringTitleTextView,
      @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.addGroupButton = addGroupButton;
    this.emptyTextView = emptyTextView;
    this.groupsRecyclerView = groupsRecyclerView;
    this.ringTitleTextView = ringTitleTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMagneticRingWhiteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMagneticRingWhiteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the item root itself, which bind
    // needs for its cast; the parent is passed only so layout params can be generated.
    View root = inflater.inflate(R.layout.adapter_magnetic_ring_white_list_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMagneticRingWhiteListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding exactly the
    // ID that was not found; if addGroupButton is found but emptyTextView is not, id ends as
    // R.id.emptyTextView.
    missingId: {
      id = R.id.addGroupButton;
      Button addGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButton == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.groupsRecyclerView;
      RecyclerView groupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.ringTitleTextView;
      TextView ringTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ringTitleTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AdapterMagneticRingWhiteListItemBinding((LinearLayout) rootView, addGroupButton,
          emptyTextView, groupsRecyclerView, ringTitleTextView, statusTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
