/*
 * Binds the adapter_item_tag layout to a holder with a LinearLayout root and one required
 * TextView, found by id. Inflating goes through bind, which throws NullPointerException with the
 * resource name if that view is absent.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevo.app.R;

public final class AdapterItemTagBinding {
  private final LinearLayout rootView;

  public final TextView tvTag;

  /**
   * bind is the only caller, so tvTag is never null.
   */
  private AdapterItemTagBinding(LinearLayout rootView, TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdapterItemTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdapterItemTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so the value passed to bind is the item root, not the
    // parent.
    View root = inflater.inflate(R.layout.adapter_item_tag, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterItemTagBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The Java field is tvTag, but the id looked up is tv_tag, and that id is the one the error
      // reports.
      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new AdapterItemTagBinding((LinearLayout) rootView, tvTag);
    }
    // Only reached when the single lookup above found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
