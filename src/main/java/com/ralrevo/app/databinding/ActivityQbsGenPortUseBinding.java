/*
 * Binds the activity_qbs_gen_port_use layout to typed final fields, so callers reach each widget
 * without their own id lookups. Every instance comes from bind. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up each required child by id in a fixed order,
 * and throws, naming the view's resource name, at the first one that is absent. The private
 * constructor only stores references, so any binding that exists holds a non-null reference in
 * every field; each call yields a new object over the given tree.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.ralrevo.app.view.XRadioGroup;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

public final class ActivityQbsGenPortUseBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same cast root here and to main,
   * so both fields hold one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRadioGroup genPortUseXRadioGroup;

  @NonNull
  public final SwitchButton generatorConnectToGridInputSwitchButton;

  @NonNull
  public final EditText generatorInputRatedPowerEditText;

  @NonNull
  public final RadioButton generatorInputRatedPowerRadioButton;

  /**
   * Not found by lookup: bind casts the root itself into this field, so it is always the object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RadioButton noneRadioButton;

  @NonNull
  public final EditText offSocEditText;

  @NonNull
  public final EditText offVoltEditText;

  @NonNull
  public final SwitchButton onGridAlwaysOnSwitchButton;

  @NonNull
  public final EditText onSocEditText;

  @NonNull
  public final EditText onVoltEditText;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final EditText smartLoadOutputEditText;

  @NonNull
  public final RadioButton smartLoadOutputRadioButton;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores each
   * reference as given and checks nothing itself.
   */
  private ActivityQbsGenPortUseBinding(@NonNull LinearLayout rootView,
      @NonNull XRadioGroup genPortUseXRadioGroup,
      @NonNull SwitchButton generatorConnectToGridInputSwitchButton,
      @NonNull EditText generatorInputRatedPowerEditText,
      @NonNull RadioButton generatorInputRatedPowerRadioButton, @NonNull LinearLayout main,
      @NonNull RadioButton noneRadioButton, @NonNull EditText offSocEditText,
      @NonNull EditText offVoltEditText, @NonNull SwitchButton onGridAlwaysOnSwitchButton,
      @NonNull EditText onSocEditText, @NonNull EditText onVoltEditText,
      @NonNull ShadowButton saveShadowButton, @NonNull EditText smartLoadOutputEditText,
      @NonNull RadioButton smartLoadOutputRadioButton, @NonNull View statusBar,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.genPortUseXRadioGroup = genPortUseXRadioGroup;
    this.generatorConnectToGridInputSwitchButton = generatorConnectToGridInputSwitchButton;
    this.generatorInputRatedPowerEditText = generatorInputRatedPowerEditText;
    this.generatorInputRatedPowerRadioButton = generatorInputRatedPowerRadioButton;
    this.main = main;
    this.noneRadioButton = noneRadioButton;
    this.offSocEditText = offSocEditText;
    this.offVoltEditText = offVoltEditText;
    this.onGridAlwaysOnSwitchButton = onGridAlwaysOnSwitchButton;
    this.onSocEditText = onSocEditText;
    this.onVoltEditText = onVoltEditText;
    this.saveShadowButton = saveShadowButton;
    this.smartLoadOutputEditText = smartLoadOutputEditText;
    this.smartLoadOutputRadioButton = smartLoadOutputRadioButton;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes that depend on a parent are not resolved and the
   * root is left unattached.
   */
  @NonNull
  public static ActivityQbsGenPortUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQbsGenPortUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are generated for it; attaching
    // stays false here and is done by hand below, so the inflater returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_qbs_gen_port_use, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQbsGenPortUseBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the first absent view in the order below;
    // with both offSocEditText and titleBar absent, the message names offSocEditText.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception code after it; the
    // block itself ends only in the return.
    missingId: {
      id = R.id.genPortUseXRadioGroup;
      // findChildViewById searches the subtrees of the root's children, not the root, and returns
      // null on no match; the assignment also casts, so a view with this id but another class
      // throws ClassCastException instead of breaking.
      XRadioGroup genPortUseXRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genPortUseXRadioGroup == null) {
        break missingId;
      }

      id = R.id.generatorConnectToGridInputSwitchButton;
      SwitchButton generatorConnectToGridInputSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (generatorConnectToGridInputSwitchButton == null) {
        break missingId;
      }

      id = R.id.generatorInputRatedPowerEditText;
      EditText generatorInputRatedPowerEditText = ViewBindings.findChildViewById(rootView, id);
      if (generatorInputRatedPowerEditText == null) {
        break missingId;
      }

      id = R.id.generatorInputRatedPowerRadioButton;
      RadioButton generatorInputRatedPowerRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (generatorInputRatedPowerRadioButton == null) {
        break missingId;
      }

      // Taken by cast, since the child search never returns the root itself; a root that is not a
      // LinearLayout fails here with ClassCastException, but only after the four lookups above
      // succeed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.noneRadioButton;
      RadioButton noneRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (noneRadioButton == null) {
        break missingId;
      }

      id = R.id.offSocEditText;
      EditText offSocEditText = ViewBindings.findChildViewById(rootView, id);
      if (offSocEditText == null) {
        break missingId;
      }

      id = R.id.offVoltEditText;
      EditText offVoltEditText = ViewBindings.findChildViewById(rootView, id);
      if (offVoltEditText == null) {
        break missingId;
      }

      id = R.id.onGridAlwaysOnSwitchButton;
      SwitchButton onGridAlwaysOnSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (onGridAlwaysOnSwitchButton == null) {
        break missingId;
      }

      id = R.id.onSocEditText;
      EditText onSocEditText = ViewBindings.findChildViewById(rootView, id);
      if (onSocEditText == null) {
        break missingId;
      }

      id = R.id.onVoltEditText;
      EditText onVoltEditText = ViewBindings.findChildViewById(rootView, id);
      if (onVoltEditText == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.smartLoadOutputEditText;
      EditText smartLoadOutputEditText = ViewBindings.findChildViewById(rootView, id);
      if (smartLoadOutputEditText == null) {
        break missingId;
      }

      id = R.id.smartLoadOutputRadioButton;
      RadioButton smartLoadOutputRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (smartLoadOutputRadioButton == null) {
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

      // Reached only when every lookup returned a view; the root is cast again for rootView, the
      // same object as main.
      return new ActivityQbsGenPortUseBinding((LinearLayout) rootView, genPortUseXRadioGroup,
          generatorConnectToGridInputSwitchButton, generatorInputRatedPowerEditText,
          generatorInputRatedPowerRadioButton, main, noneRadioButton, offSocEditText,
          offVoltEditText, onGridAlwaysOnSwitchButton, onSocEditText, onVoltEditText,
          saveShadowButton, smartLoadOutputEditText, smartLoadOutputRadioButton, statusBar,
          titleBar);
    }
    // Reached only through a break. The message carries the full resource name, e.g.
    // "com.ralrevo.app:id/titleBar" when titleBar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
