/*
 * Binds one alarm row: inflate builds the tree from the alarm item layout, and bind finds the
 * code, info and time text views under the ConstraintLayout root. Both inflate overloads go
 * through bind, so an instance always holds all three views.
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

public final class AdapterQbsAlarmItemBinding implements ViewBinding {
  /**
   * Returned from getRoot(); typed as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmCodeTextView;

  @NonNull
  public final TextView alarmInfoTextView;

  @NonNull
  public final TextView alarmTimeTextView;

  private AdapterQbsAlarmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmCodeTextView, @NonNull TextView alarmInfoTextView,
      @NonNull TextView alarmTimeTextView) {
    this.rootView = rootView;
    this.alarmCodeTextView = alarmCodeTextView;
    this.alarmInfoTextView = alarmInfoTextView;
    this.alarmTimeTextView = alarmTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterQbsAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterQbsAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root; attaching, when asked for, happens
    // only after inflation.
    View root = inflater.inflate(R.layout.adapter_qbs_alarm_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterQbsAlarmItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a break, id still holds the last ID searched, which is the missing one; if only
    // alarmTimeTextView is absent, id is R.id.alarmTimeTextView.
    missingId: {
      id = R.id.alarmCodeTextView;
      TextView alarmCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmCodeTextView == null) {
        break missingId;
      }

      id = R.id.alarmInfoTextView;
      TextView alarmInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoTextView == null) {
        break missingId;
      }

      id = R.id.alarmTimeTextView;
      TextView alarmTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimeTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though all
      // three children were found.
      return new AdapterQbsAlarmItemBinding((ConstraintLayout) rootView, alarmCodeTextView,
          alarmInfoTextView, alarmTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
