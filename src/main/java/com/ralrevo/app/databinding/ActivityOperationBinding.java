/*
 * Binds the activity_operation layout to typed fields. The inflate methods build the view tree and
 * hand its root to bind, which searches that tree for each required child by ID and passes the
 * results to the private constructor. bind can also be called directly on a root that is already
 * inflated. Once built, the object holds only final references, so reading a field never repeats a
 * search, and the root LinearLayout is reachable both through getRoot() and as main. A layout
 * missing any required ID fails in bind with a NullPointerException naming that ID.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class ActivityOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton catIpButton;

  @NonNull
  public final ShadowButton catWifiButton;

  @NonNull
  public final ShadowButton disconnectPLCButton;

  @NonNull
  public final TextView ipTextView;

  @NonNull
  public final TextView macTextView;

  /**
   * Filled by casting the root rather than by an ID search, so it exists only when the layout's
   * root is a LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final RadiusImageView radiusImageView;

  @NonNull
  public final ShadowButton rebootButton;

  @NonNull
  public final ShadowButton resetServerUrlButton;

  @NonNull
  public final ShadowButton scanRs485Button;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ShadowButton swarmHoneybeeButton;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView timeZoneTextView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShadowButton turnOffButton;

  @NonNull
  public final ShadowButton turnOnButton;

  @NonNull
  public final TextView verTextView;

  @NonNull
  public final ShadowButton wifiButton;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor itself only stores them.
   */
  private ActivityOperationBinding(@NonNull LinearLayout rootView, @NonNull ShadowButton catIpButton,
      @NonNull ShadowButton catWifiButton, @NonNull ShadowButton disconnectPLCButton,
      @NonNull TextView ipTextView, @NonNull TextView macTextView, @NonNull LinearLayout main,
      @NonNull TextView nameTextView, @NonNull RadiusImageView radiusImageView,
      @NonNull ShadowButton rebootButton, @NonNull ShadowButton resetServerUrlButton,
      @NonNull ShadowButton scanRs485Button, @NonNull View statusBar,
      @NonNull ShadowButton swarmHoneybeeButton, @NonNull TextView timeTextView,
      @NonNull TextView timeZoneTextView, @NonNull TitleBar titleBar,
      @NonNull ShadowButton turnOffButton, @NonNull ShadowButton turnOnButton,
      @NonNull TextView verTextView, @NonNull ShadowButton wifiButton) {
    this.rootView = rootView;
    this.catIpButton = catIpButton;
    this.catWifiButton = catWifiButton;
    this.disconnectPLCButton = disconnectPLCButton;
    this.ipTextView = ipTextView;
    this.macTextView = macTextView;
    this.main = main;
    this.nameTextView = nameTextView;
    this.radiusImageView = radiusImageView;
    this.rebootButton = rebootButton;
    this.resetServerUrlButton = resetServerUrlButton;
    this.scanRs485Button = scanRs485Button;
    this.statusBar = statusBar;
    this.swarmHoneybeeButton = swarmHoneybeeButton;
    this.timeTextView = timeTextView;
    this.timeZoneTextView = timeZoneTextView;
    this.titleBar = titleBar;
    this.turnOffButton = turnOffButton;
    this.turnOnButton = turnOnButton;
    this.verTextView = verTextView;
    this.wifiButton = wifiButton;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, the top of the hierarchy whose
   * descendants the other fields point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build LayoutParams from, so layout_ attributes
   * on the root are not applied and the view is left unattached.
   */
  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root gets matching LayoutParams; attaching is
   * always refused there and done by addView below instead. A true attachToParent with a null
   * parent throws at addView.
   */
  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a child still throws even when the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOperationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this labeled block to the lines after it; only a run in
    // which all 19 searched views are found reaches the return inside.
    missingId: {
      id = R.id.catIpButton;
      // findChildViewById looks through the children of rootView, not rootView itself, and yields
      // null when no descendant has the ID; a found view of another type fails the cast to
      // ShadowButton.
      ShadowButton catIpButton = ViewBindings.findChildViewById(rootView, id);
      if (catIpButton == null) {
        break missingId;
      }

      id = R.id.catWifiButton;
      ShadowButton catWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (catWifiButton == null) {
        break missingId;
      }

      id = R.id.disconnectPLCButton;
      ShadowButton disconnectPLCButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectPLCButton == null) {
        break missingId;
      }

      id = R.id.ipTextView;
      TextView ipTextView = ViewBindings.findChildViewById(rootView, id);
      if (ipTextView == null) {
        break missingId;
      }

      id = R.id.macTextView;
      TextView macTextView = ViewBindings.findChildViewById(rootView, id);
      if (macTextView == null) {
        break missingId;
      }

      // No id is set here because nothing is searched; a root of another type throws
      // ClassCastException instead of the missing-view message.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.radiusImageView;
      RadiusImageView radiusImageView = ViewBindings.findChildViewById(rootView, id);
      if (radiusImageView == null) {
        break missingId;
      }

      id = R.id.rebootButton;
      ShadowButton rebootButton = ViewBindings.findChildViewById(rootView, id);
      if (rebootButton == null) {
        break missingId;
      }

      id = R.id.resetServerUrlButton;
      ShadowButton resetServerUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (resetServerUrlButton == null) {
        break missingId;
      }

      id = R.id.scanRs485Button;
      ShadowButton scanRs485Button = ViewBindings.findChildViewById(rootView, id);
      if (scanRs485Button == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.swarmHoneybeeButton;
      ShadowButton swarmHoneybeeButton = ViewBindings.findChildViewById(rootView, id);
      if (swarmHoneybeeButton == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      TextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.turnOffButton;
      ShadowButton turnOffButton = ViewBindings.findChildViewById(rootView, id);
      if (turnOffButton == null) {
        break missingId;
      }

      id = R.id.turnOnButton;
      ShadowButton turnOnButton = ViewBindings.findChildViewById(rootView, id);
      if (turnOnButton == null) {
        break missingId;
      }

      id = R.id.verTextView;
      TextView verTextView = ViewBindings.findChildViewById(rootView, id);
      if (verTextView == null) {
        break missingId;
      }

      // Searches run in field-name order, which decides the message when several views are
      // missing: with both catWifiButton and wifiButton absent, catWifiButton is found missing
      // first and reported.
      id = R.id.wifiButton;
      ShadowButton wifiButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiButton == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; it is the same instance
      // already held in main.
      return new ActivityOperationBinding((LinearLayout) rootView, catIpButton, catWifiButton,
          disconnectPLCButton, ipTextView, macTextView, main, nameTextView, radiusImageView,
          rebootButton, resetServerUrlButton, scanRs485Button, statusBar, swarmHoneybeeButton,
          timeTextView, timeZoneTextView, titleBar, turnOffButton, turnOnButton, verTextView,
          wifiButton);
    }
    // id still holds the ID of the failed lookup because each step sets it before searching,
    // giving a name such as "com.ralrevo.app:id/rebootButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it reaches the caller through either inflate overload without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
