/*
 * Binds the adapter_edit_honeybee_item layout: the inflate overloads build it and call bind. bind
 * resolves five children, two of them SuperTextView widgets from the XUI library, and returns them
 * with the LinearLayout root in one immutable holder. A missing child stops binding with a
 * NullPointerException that names its id.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class AdapterEditHoneybeeItemBinding {
  private final LinearLayout rootView;

  public final TextView honeybeeMacTV;

  public final SuperTextView inputModeTV;

  public final SuperTextView moduleTV;

  public final ImageView removeHoneybeeIV;

  public final ImageView replaceHoneybeeIV;

  /**
   * Reachable only from bind, which has already rejected null for each argument.
   */
  private AdapterEditHoneybeeItemBinding(LinearLayout rootView, TextView honeybeeMacTV,
      SuperTextView inputModeTV, SuperTextView moduleTV, ImageView removeHoneybeeIV,
      ImageView replaceHoneybeeIV) {
    this.rootView = rootView;
    this.honeybeeMacTV = honeybeeMacTV;
    this.inputModeTV = inputModeTV;
    this.moduleTV = moduleTV;
    this.removeHoneybeeIV = removeHoneybeeIV;
    this.replaceHoneybeeIV = replaceHoneybeeIV;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdapterEditHoneybeeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it is used only to build layout params, unless attachToParent asks for
   * the root to be added to it as well.
   */
  public static AdapterEditHoneybeeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The attach flag is kept false here so the returned view is the item root itself. The manual
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.adapter_edit_honeybee_item, parent, false);
    // A true flag with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterEditHoneybeeItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are resolved in the order they are declared, and the first one not found ends the
      // search, so later missing views go unreported.
      id = R.id.honeybeeMacTV;
      TextView honeybeeMacTV = ViewBindings.findChildViewById(rootView, id);
      if (honeybeeMacTV == null) {
        break missingId;
      }

      id = R.id.inputModeTV;
      SuperTextView inputModeTV = ViewBindings.findChildViewById(rootView, id);
      if (inputModeTV == null) {
        break missingId;
      }

      id = R.id.moduleTV;
      SuperTextView moduleTV = ViewBindings.findChildViewById(rootView, id);
      if (moduleTV == null) {
        break missingId;
      }

      id = R.id.removeHoneybeeIV;
      ImageView removeHoneybeeIV = ViewBindings.findChildViewById(rootView, id);
      if (removeHoneybeeIV == null) {
        break missingId;
      }

      id = R.id.replaceHoneybeeIV;
      ImageView replaceHoneybeeIV = ViewBindings.findChildViewById(rootView, id);
      if (replaceHoneybeeIV == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new AdapterEditHoneybeeItemBinding((LinearLayout) rootView, honeybeeMacTV,
          inputModeTV, moduleTV, removeHoneybeeIV, replaceHoneybeeIV);
    }
    // id is the constant of the lookup that broke out, turned into its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
