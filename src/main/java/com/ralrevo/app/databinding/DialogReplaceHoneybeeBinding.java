/*
 * Binds the replace-honeybee dialog layout. inflate creates the LinearLayout-rooted tree from its
 * resource. bind finds an EditText for the new honeybee id and a TextView for the original one,
 * and returns both with the root in an immutable holder. The holder exposes the two views as
 * public final fields, and getRoot gives the view to show.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;

public final class DialogReplaceHoneybeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newHoneybeeIdET;

  @NonNull
  public final TextView originalHoneybeeIdTV;

  private DialogReplaceHoneybeeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newHoneybeeIdET, @NonNull TextView originalHoneybeeIdTV) {
    this.rootView = rootView;
    this.newHoneybeeIdET = newHoneybeeIdET;
    this.originalHoneybeeIdTV = originalHoneybeeIdTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplaceHoneybeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplaceHoneybeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than passed to the inflater. That way the
    // inflater's return value is always the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.dialog_replace_honeybee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplaceHoneybeeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The EditText is looked up first; if it is missing, the TextView is never searched and the
      // message names newHoneybeeIdET.
      id = R.id.newHoneybeeIdET;
      EditText newHoneybeeIdET = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newHoneybeeIdET == null) {
        break missingId;
      }

      id = R.id.originalHoneybeeIdTV;
      TextView originalHoneybeeIdTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalHoneybeeIdTV == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException.
      return new DialogReplaceHoneybeeBinding((LinearLayout) rootView, newHoneybeeIdET,
          originalHoneybeeIdTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
