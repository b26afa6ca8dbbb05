/*
 * Builds and holds the views of R.layout.activity_notice_setup. inflate creates the layout and
 * passes its root to bind. bind finds the email section, the email text and save views, the
 * station title and list, the status bar and the title bar by id, and stores them in final public
 * fields. Callers show getRoot and reach these views through the fields. bind throws when any of
 * the eight lookups comes back null, so a layout variant without one of these ids cannot be bound.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class ActivityNoticeSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emailSection;

  /**
   * Same object as rootView. It comes from casting the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Typed as SuperTextView, so the layout must declare that class, or a subclass, under this id.
   */
  @NonNull
  public final SuperTextView msgEmailTextView;

  /**
   * Typed as RippleView, so the layout must use that class, or a subclass, under this id.
   */
  @NonNull
  public final RippleView saveEmailRippleView;

  @NonNull
  public final TextView saveEmailTextView;

  @NonNull
  public final TextView stationNoticeTitleTV;

  @NonNull
  public final RecyclerView stationRecyclerView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Three parameters are TextView and two are ConstraintLayout, so a swap between them still
   * compiles. bind must keep this order.
   */
  private ActivityNoticeSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emailSection, @NonNull ConstraintLayout main,
      @NonNull SuperTextView msgEmailTextView, @NonNull RippleView saveEmailRippleView,
      @NonNull TextView saveEmailTextView, @NonNull TextView stationNoticeTitleTV,
      @NonNull RecyclerView stationRecyclerView, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.emailSection = emailSection;
    this.main = main;
    this.msgEmailTextView = msgEmailTextView;
    this.saveEmailRippleView = saveEmailRippleView;
    this.saveEmailTextView = saveEmailTextView;
    this.stationNoticeTitleTV = stationNoticeTitleTV;
    this.stationRecyclerView = stationRecyclerView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.activity_notice_setup, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeSetupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order. If emailSection and titleBar are both absent, the error names
      // emailSection, because the first null ends the search.
      id = R.id.emailSection;
      LinearLayout emailSection = ViewBindings.findChildViewById(rootView, id);
      if (emailSection == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A root of another class with emailSection present
      // throws ClassCastException here, not the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.msgEmailTextView;
      // findChildViewById is generic, so a view of the wrong class under this id throws
      // ClassCastException at this assignment.
      SuperTextView msgEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgEmailTextView == null) {
        break missingId;
      }

      id = R.id.saveEmailRippleView;
      RippleView saveEmailRippleView = ViewBindings.findChildViewById(rootView, id);
      if (saveEmailRippleView == null) {
        break missingId;
      }

      id = R.id.saveEmailTextView;
      TextView saveEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveEmailTextView == null) {
        break missingId;
      }

      id = R.id.stationNoticeTitleTV;
      // This one and saveEmailTextView only need to be TextView or a subclass of it.
      TextView stationNoticeTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (stationNoticeTitleTV == null) {
        break missingId;
      }

      id = R.id.stationRecyclerView;
      RecyclerView stationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stationRecyclerView == null) {
        break missingId;
      }

      // The layout id is statusBar while the field is statusBar.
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

      // The root goes in twice, as rootView and as main, so getRoot and main return one view.
      return new ActivityNoticeSetupBinding((ConstraintLayout) rootView, emailSection, main,
          msgEmailTextView, saveEmailRippleView, saveEmailTextView, stationNoticeTitleTV,
          stationRecyclerView, statusBar, titleBar);
    }
    // Converts the id from the failed step into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
