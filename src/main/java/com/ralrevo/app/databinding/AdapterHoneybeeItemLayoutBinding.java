/*
 * Binds the adapter_honeybee_item_layout layout to a holder with a LinearLayout root and two
 * TextViews. The inflate overloads create the view tree and delegate to bind, which either returns
 * the holder or throws naming the missing view.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevo.app.R;

public final class AdapterHoneybeeItemLayoutBinding {
  private final LinearLayout rootView;

  public final TextView macTextView;

  public final TextView rsTextView;

  /**
   * Only bind calls this, after checking that neither TextView is null.
   */
  private AdapterHoneybeeItemLayoutBinding(LinearLayout rootView, TextView macTextView,
      TextView rsTextView) {
    this.rootView = rootView;
    this.macTextView = macTextView;
    this.rsTextView = rsTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdapterHoneybeeItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterHoneybeeItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so bind receives the item root. A non-null parent still lends its
    // layout params.
    View root = inflater.inflate(R.layout.adapter_honeybee_item_layout, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterHoneybeeItemLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // macTextView is checked first, so if both views are missing the message names macTextView.
      id = R.id.macTextView;
      TextView macTextView = ViewBindings.findChildViewById(rootView, id);
      if (macTextView == null) {
        break missingId;
      }

      id = R.id.rsTextView;
      TextView rsTextView = ViewBindings.findChildViewById(rootView, id);
      if (rsTextView == null) {
        break missingId;
      }

      return new AdapterHoneybeeItemLayoutBinding((LinearLayout) rootView, macTextView, rsTextView);
    }
    // Runs only after a break, with id naming the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
