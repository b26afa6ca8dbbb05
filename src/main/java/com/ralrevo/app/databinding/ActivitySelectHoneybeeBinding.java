/*
 * Inflates or wraps the activity_select_honeybee layout and exposes its child views as typed,
 * non-null public fields. The activity can then reach the flexbox, the tag flow layout, the
 * select-all switch, the save controls and the title bar without calling findViewById again. Both
 * inflate overloads end in bind, which resolves eight ids in a fixed order and either returns a
 * fully populated instance or throws, so a constructed binding never holds a null view. The root
 * ConstraintLayout is stored twice: as the private rootView returned by getRoot, and as the public
 * main field.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public final class ActivitySelectHoneybeeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root instance here and to main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final FlowTagLayout multiSelectFlowlayout;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final SwitchCompat selectAllButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySelectHoneybeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ConstraintLayout main,
      @NonNull FlowTagLayout multiSelectFlowlayout, @NonNull RippleView rippleView,
      @NonNull TextView saveTextView, @NonNull ScrollView scrollview,
      @NonNull SwitchCompat selectAllButton, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.main = main;
    this.multiSelectFlowlayout = multiSelectFlowlayout;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.scrollview = scrollview;
    this.selectAllButton = selectAllButton;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectHoneybeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no parent layout params and is attached nowhere; the
    // caller adds getRoot to the window or a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectHoneybeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment forced off, so parent only supplies layout params. Attaching, when
    // requested, is done by addView below, and a true attachToParent then needs a non-null parent
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_select_honeybee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectHoneybeeBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id it was seeking,
    // so the code after the block can name exactly that view. Because lookups run in this order,
    // the first missing view is the one reported.
    missingId: {
      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      // The root itself is the main view, so no lookup is needed; the cast throws
      // ClassCastException if the layout's root element is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.multiSelectFlowlayout;
      FlowTagLayout multiSelectFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectFlowlayout == null) {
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

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      SwitchCompat selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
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

      // Reached only when all eight lookups returned a view; rootView is cast again for the
      // private field and is the same instance as main.
      return new ActivitySelectHoneybeeBinding((ConstraintLayout) rootView, flexboxLayout, main,
          multiSelectFlowlayout, rippleView, saveTextView, scrollview, selectAllButton, statusBar,
          titleBar);
    }
    // Converts the numeric id into its resource name for the message. For example, a missing
    // rippleView leaves id equal to R.id.rippleView, so the message ends with id/rippleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
