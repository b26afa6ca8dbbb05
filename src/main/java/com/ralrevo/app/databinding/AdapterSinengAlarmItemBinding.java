/*
 * Binds one alarm row with four text views, for code, info, reason and suggestion, under a
 * ConstraintLayout root. inflate builds the tree from its layout, and bind finds all four or
 * throws. Compared with the AdapterQbsAlarmItemBinding row, it shares the code and info IDs but
 * has reason and suggestion views where that row has a time view.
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

public final class AdapterSinengAlarmItemBinding implements ViewBinding {
  /**
   * Returned from getRoot(); bind casts the root to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmCodeTextView;

  @NonNull
  public final TextView alarmInfoTextView;

  @NonNull
  public final TextView alarmReasonTextView;

  @NonNull
  public final TextView alarmSuggestionTextView;

  private AdapterSinengAlarmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmCodeTextView, @NonNull TextView alarmInfoTextView,
      @NonNull TextView alarmReasonTextView, @NonNull TextView alarmSuggestionTextView) {
    this.rootView = rootView;
    this.alarmCodeTextView = alarmCodeTextView;
    this.alarmInfoTextView = alarmInfoTextView;
    this.alarmReasonTextView = alarmReasonTextView;
    this.alarmSuggestionTextView = alarmSuggestionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSinengAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSinengAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root; attaching, when asked for, happens
    // only after inflation.
    View root = inflater.inflate(R.layout.adapter_sineng_alarm_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSinengAlarmItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each search, so a break leaves it on the failed ID; with code and info
    // found but alarmReasonTextView missing, id is R.id.alarmReasonTextView and
    // alarmSuggestionTextView is never searched.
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

      id = R.id.alarmReasonTextView;
      TextView alarmReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmReasonTextView == null) {
        break missingId;
      }

      id = R.id.alarmSuggestionTextView;
      TextView alarmSuggestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (alarmSuggestionTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four children were found.
      return new AdapterSinengAlarmItemBinding((ConstraintLayout) rootView, alarmCodeTextView,
          alarmInfoTextView, alarmReasonTextView, alarmSuggestionTextView);
    }
    // Gives the resource name of the failed ID, such as the one for alarmReasonTextView in the
    // example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
