/*
 * Inflates fragment_password and binds its three child views, a SuperTextView, a RippleView and a
 * TextView, under a ConstraintLayout root. Both inflate overloads lead to bind, which looks the
 * ids up in order and either builds the binding or throws a NullPointerException naming the first
 * absent id.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView passwordSuperTextView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  /**
   * Called only by bind once all three lookups have returned views, so no field is ever null.
   */
  private FragmentPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView passwordSuperTextView, @NonNull RippleView rippleView,
      @NonNull TextView saveTextView) {
    this.rootView = rootView;
    this.passwordSuperTextView = passwordSuperTextView;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; when attachToParent is true,
    // the parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checked in this order, so when several views are missing, the error names
      // passwordSuperTextView before the others.
      id = R.id.passwordSuperTextView;
      SuperTextView passwordSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordSuperTextView == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown even though all three views were found.
      return new FragmentPasswordBinding((ConstraintLayout) rootView, passwordSuperTextView,
          rippleView, saveTextView);
    }
    // The thrown message carries the full resource name, such as one ending in
    // ":id/saveTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
