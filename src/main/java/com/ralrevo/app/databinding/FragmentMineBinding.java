/*
 * Inflates fragment_mine and holds typed references to its twenty child views beside the
 * ConstraintLayout root. The two inflate overloads funnel into bind, which checks each id in a
 * fixed sequence beneath the root. A complete set goes to the private constructor, and the first
 * gap ends the search with a NullPointerException that names the missing resource. Instances are
 * created only through bind, and every field is final, so a binding keeps pointing at one
 * hierarchy for its whole life.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.RippleView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way out, and bind sets it by casting its argument to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView aboutSuperTextView;

  @NonNull
  public final SuperTextView deviceSetWifiSuperTextView;

  @NonNull
  public final LinearLayout editMineInfoLinearLayout;

  @NonNull
  public final SuperTextView feedbackSuperTextView;

  @NonNull
  public final SuperTextView helpSuperTextView;

  @NonNull
  public final SuperTextView languageSetSuperTextView;

  @NonNull
  public final RippleView logoutRippleView;

  @NonNull
  public final TextView logoutTextView;

  @NonNull
  public final LinearLayout mineLinearLayout;

  @NonNull
  public final SuperTextView modifyPasswordSuperTextView;

  @NonNull
  public final RadiusImageView radiusImageView;

  @NonNull
  public final SuperTextView scanLoginSuperTextView;

  /**
   * The field name keeps the lower-case spelling of its resource id, so code refers to it as
   * scrollview, not scrollView.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final SuperTextView shareAppSuperTextView;

  @NonNull
  public final SuperTextView shareSuperTextView;

  @NonNull
  public final LinearLayout stationCountLinearLayout;

  @NonNull
  public final TextView stationNumTextView;

  /**
   * Typed as plain View, so any widget class can carry this id in the layout; callers needing a
   * specific type must cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final SuperTextView technicalSupportSuperTextView;

  @NonNull
  public final TextView usernameTextView;

  /**
   * Private, so instances come only from bind, which passes twenty views already checked as
   * non-null. Many parameters share the SuperTextView, LinearLayout or TextView type, so the
   * argument order in bind must match this list exactly; a swap would compile and silently bind
   * the wrong views.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView aboutSuperTextView,
      @NonNull SuperTextView deviceSetWifiSuperTextView,
      @NonNull LinearLayout editMineInfoLinearLayout,
      @NonNull SuperTextView feedbackSuperTextView, @NonNull SuperTextView helpSuperTextView,
      @NonNull SuperTextView languageSetSuperTextView, @NonNull RippleView logoutRippleView,
      @NonNull TextView logoutTextView, @NonNull LinearLayout mineLinearLayout,
      @NonNull SuperTextView modifyPasswordSuperTextView,
      @NonNull RadiusImageView radiusImageView, @NonNull SuperTextView scanLoginSuperTextView,
      @NonNull ScrollView scrollview, @NonNull SuperTextView shareAppSuperTextView,
      @NonNull SuperTextView shareSuperTextView,
      @NonNull LinearLayout stationCountLinearLayout, @NonNull TextView stationNumTextView,
      @NonNull View statusBar, @NonNull SuperTextView technicalSupportSuperTextView,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.aboutSuperTextView = aboutSuperTextView;
    this.deviceSetWifiSuperTextView = deviceSetWifiSuperTextView;
    this.editMineInfoLinearLayout = editMineInfoLinearLayout;
    this.feedbackSuperTextView = feedbackSuperTextView;
    this.helpSuperTextView = helpSuperTextView;
    this.languageSetSuperTextView = languageSetSuperTextView;
    this.logoutRippleView = logoutRippleView;
    this.logoutTextView = logoutTextView;
    this.mineLinearLayout = mineLinearLayout;
    this.modifyPasswordSuperTextView = modifyPasswordSuperTextView;
    this.radiusImageView = radiusImageView;
    this.scanLoginSuperTextView = scanLoginSuperTextView;
    this.scrollview = scrollview;
    this.shareAppSuperTextView = shareAppSuperTextView;
    this.shareSuperTextView = shareSuperTextView;
    this.stationCountLinearLayout = stationCountLinearLayout;
    this.stationNumTextView = stationNumTextView;
    this.statusBar = statusBar;
    this.technicalSupportSuperTextView = technicalSupportSuperTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root held since bind ran; it is the same object the inflate overloads produced.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the inflater returns
    // the layout root itself rather than the parent. Attaching is then done by hand, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated root, attached or not, so both overloads yield bindings
    // over an identical view tree.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The order of these checks decides which id the error reports. With aboutSuperTextView and
      // scrollview both missing, only aboutSuperTextView is named.
      id = R.id.aboutSuperTextView;
      SuperTextView aboutSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (aboutSuperTextView == null) {
        break missingId;
      }

      id = R.id.deviceSetWifiSuperTextView;
      SuperTextView deviceSetWifiSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetWifiSuperTextView == null) {
        break missingId;
      }

      id = R.id.editMineInfoLinearLayout;
      LinearLayout editMineInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMineInfoLinearLayout == null) {
        break missingId;
      }

      id = R.id.feedbackSuperTextView;
      SuperTextView feedbackSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSuperTextView == null) {
        break missingId;
      }

      id = R.id.helpSuperTextView;
      SuperTextView helpSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (helpSuperTextView == null) {
        break missingId;
      }

      id = R.id.languageSetSuperTextView;
      SuperTextView languageSetSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageSetSuperTextView == null) {
        break missingId;
      }

      id = R.id.logoutRippleView;
      RippleView logoutRippleView = ViewBindings.findChildViewById(rootView, id);
      if (logoutRippleView == null) {
        break missingId;
      }

      id = R.id.logoutTextView;
      TextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.mineLinearLayout;
      LinearLayout mineLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineLinearLayout == null) {
        break missingId;
      }

      id = R.id.modifyPasswordSuperTextView;
      SuperTextView modifyPasswordSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (modifyPasswordSuperTextView == null) {
        break missingId;
      }

      id = R.id.radiusImageView;
      RadiusImageView radiusImageView = ViewBindings.findChildViewById(rootView, id);
      if (radiusImageView == null) {
        break missingId;
      }

      id = R.id.scanLoginSuperTextView;
      SuperTextView scanLoginSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanLoginSuperTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.shareAppSuperTextView;
      SuperTextView shareAppSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareAppSuperTextView == null) {
        break missingId;
      }

      id = R.id.shareSuperTextView;
      SuperTextView shareSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareSuperTextView == null) {
        break missingId;
      }

      id = R.id.stationCountLinearLayout;
      LinearLayout stationCountLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationCountLinearLayout == null) {
        break missingId;
      }

      id = R.id.stationNumTextView;
      TextView stationNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNumTextView == null) {
        break missingId;
      }

      // statusBar is also looked up by other bindings. That causes no clash, because each search
      // is limited to its own root.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.technicalSupportSuperTextView;
      SuperTextView technicalSupportSuperTextView = ViewBindings.findChildViewById(rootView, id);
      if (technicalSupportSuperTextView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view; the cast then requires the root itself
      // to be a ConstraintLayout, or a ClassCastException follows.
      return new FragmentMineBinding((ConstraintLayout) rootView, aboutSuperTextView,
          deviceSetWifiSuperTextView, editMineInfoLinearLayout, feedbackSuperTextView,
          helpSuperTextView, languageSetSuperTextView, logoutRippleView, logoutTextView,
          mineLinearLayout, modifyPasswordSuperTextView, radiusImageView, scanLoginSuperTextView,
          scrollview, shareAppSuperTextView, shareSuperTextView, stationCountLinearLayout,
          stationNumTextView, statusBar, technicalSupportSuperTextView, usernameTextView);
    }
    // getResourceName gives package:id/entry. For example, a missing logoutTextView yields a
    // message ending in ":id/logoutTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure type is NullPointerException, so code that wants to catch a layout mismatch must
    // catch that type; the message is the fixed prefix joined with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
