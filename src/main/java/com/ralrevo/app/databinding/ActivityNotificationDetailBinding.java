/*
 * Builds and holds the views of R.layout.activity_notification_detail, whose root is a
 * LinearLayout rather than a ConstraintLayout. inflate creates the layout and passes its root to
 * bind. bind casts the root, finds the status bar, title bar and the message, time and title text
 * views by id, and keeps them in final public fields. Callers show getRoot and fill the text views
 * through those fields. A missing id makes bind throw.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public final class ActivityNotificationDetailBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the other screens. Code that expects getRoot to return a
   * ConstraintLayout does not apply to this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, produced by the cast in bind.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three TextView parameters sit side by side, so swapping them still compiles. bind must pass
   * message, time and title in this order.
   */
  private ActivityNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull View statusBar, @NonNull TitleBar titleBar,
      @NonNull TextView tvMessage, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.main = main;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers get the layout type without casting.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no container layout params for the root, and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent, for bind to use.
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Cast first, so a root that is not a LinearLayout throws ClassCastException before any
      // child is checked.
      LinearLayout main = (LinearLayout) rootView;

      // The layout id is statusBar, not statusBar.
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

      // The three text views are checked in the order message, time, title. The first one missing
      // is the one named in the error.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityNotificationDetailBinding((LinearLayout) rootView, main, statusBar,
          titleBar, tvMessage, tvTime, tvTitle);
    }
    // The id from the failed step is turned into its resource name so the exception message shows
    // a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
