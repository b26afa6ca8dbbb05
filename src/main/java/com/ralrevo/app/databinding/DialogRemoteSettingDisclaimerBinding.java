/*
 * Binds the remote-setting disclaimer dialog layout. inflate builds the LinearLayout-rooted view
 * from its resource, and bind finds the one required CheckBox. The root and the box are wrapped
 * together in an immutable holder. A caller can place getRoot in a dialog and reach the checkbox
 * through the public field.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;

public final class DialogRemoteSettingDisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox disclaimerAcceptedCheckBox;

  private DialogRemoteSettingDisclaimerBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox disclaimerAcceptedCheckBox) {
    this.rootView = rootView;
    this.disclaimerAcceptedCheckBox = disclaimerAcceptedCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoteSettingDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent, so the root is inflated without layout params from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoteSettingDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_remote_setting_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoteSettingDisclaimerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id is assigned before the lookup so the error path below can turn it into the resource
      // name of the missing CheckBox.
      id = R.id.disclaimerAcceptedCheckBox;
      CheckBox disclaimerAcceptedCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (disclaimerAcceptedCheckBox == null) {
        break missingId;
      }

      return new DialogRemoteSettingDisclaimerBinding((LinearLayout) rootView,
          disclaimerAcceptedCheckBox);
    }
    // getResourceName converts the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
