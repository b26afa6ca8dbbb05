/*
 * Binds the views of the fragment_qbs_system_work_mode1 layout to typed final fields so callers
 * can reach them without their own view lookups. Either inflate overload builds the layout from
 * XML and passes its root to bind, or a caller with an already inflated root calls bind directly.
 * bind looks up all fifteen required children by resource id and only then calls the private
 * constructor, so a returned instance has every field set. A missing view instead ends in a
 * NullPointerException naming that id.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class FragmentQbsSystemWorkMode1Binding {
  /**
   * Outermost view of the layout; bind casts the view it is given to FrameLayout, so a layout
   * whose root is another type fails there with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the child found under the id of the same name and is set once by the
   * constructor.
   */
  @NonNull
  public final RadioButton battFirstRadioButton;

  @NonNull
  public final CheckBox gridPeakShavingCheckBox;

  @NonNull
  public final EditText gridPeakShavingPowerEditText;

  @NonNull
  public final RadioButton loadFirstRadioButton;

  @NonNull
  public final EditText maxSellPowerEditText;

  @NonNull
  public final EditText maxSolarPowerEditText;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final RadioButton sellingFirstRadioButton;

  @NonNull
  public final CheckBox solarSell1CheckBox;

  @NonNull
  public final CheckBox solarSell2CheckBox;

  @NonNull
  public final LinearLayout workMode1LinearLayout;

  @NonNull
  public final RadioGroup workMode1RadioGroup;

  @NonNull
  public final EditText zeroExportPowerEditText;

  @NonNull
  public final RadioButton zeroExportToCTRadioButton;

  @NonNull
  public final RadioButton zeroExportToLoadRadioButton;

  private FragmentQbsSystemWorkMode1Binding(@NonNull FrameLayout rootView,
      @NonNull RadioButton battFirstRadioButton, @NonNull CheckBox gridPeakShavingCheckBox,
      @NonNull EditText gridPeakShavingPowerEditText, @NonNull RadioButton loadFirstRadioButton,
      @NonNull EditText maxSellPowerEditText, @NonNull EditText maxSolarPowerEditText,
      @NonNull ShadowButton saveShadowButton, @NonNull RadioButton sellingFirstRadioButton,
      @NonNull CheckBox solarSell1CheckBox, @NonNull CheckBox solarSell2CheckBox,
      @NonNull LinearLayout workMode1LinearLayout, @NonNull RadioGroup workMode1RadioGroup,
      @NonNull EditText zeroExportPowerEditText, @NonNull RadioButton zeroExportToCTRadioButton,
      @NonNull RadioButton zeroExportToLoadRadioButton) {
    this.rootView = rootView;
    this.battFirstRadioButton = battFirstRadioButton;
    this.gridPeakShavingCheckBox = gridPeakShavingCheckBox;
    this.gridPeakShavingPowerEditText = gridPeakShavingPowerEditText;
    this.loadFirstRadioButton = loadFirstRadioButton;
    this.maxSellPowerEditText = maxSellPowerEditText;
    this.maxSolarPowerEditText = maxSolarPowerEditText;
    this.saveShadowButton = saveShadowButton;
    this.sellingFirstRadioButton = sellingFirstRadioButton;
    this.solarSell1CheckBox = solarSell1CheckBox;
    this.solarSell2CheckBox = solarSell2CheckBox;
    this.workMode1LinearLayout = workMode1LinearLayout;
    this.workMode1RadioGroup = workMode1RadioGroup;
    this.zeroExportPowerEditText = zeroExportPowerEditText;
    this.zeroExportToCTRadioButton = zeroExportToCTRadioButton;
    this.zeroExportToLoadRadioButton = zeroExportToLoadRadioButton;
  }

  /**
   * Returns the view passed to bind; with inflate it is the freshly inflated layout root, already
   * added to the parent when attachToParent was true.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQbsSystemWorkMode1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no ViewGroup to build layout params from, so layout_*
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsSystemWorkMode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it while leaving
    // attachment to the addView below; inflating with true would return the parent instead of the
    // layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_qbs_system_work_mode1, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQbsSystemWorkMode1Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts binding.
    int id;
    // id is declared before the labeled block and reassigned before every lookup, so after a break
    // it still holds the id whose lookup failed.
    missingId: {
      id = R.id.battFirstRadioButton;
      // The generic result is cast to the variable's type, so a view found under this id but of
      // another class fails here with ClassCastException instead of being reported as missing.
      RadioButton battFirstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (battFirstRadioButton == null) {
        break missingId;
      }

      id = R.id.gridPeakShavingCheckBox;
      CheckBox gridPeakShavingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gridPeakShavingCheckBox == null) {
        break missingId;
      }

      id = R.id.gridPeakShavingPowerEditText;
      EditText gridPeakShavingPowerEditText = ViewBindings.findChildViewById(rootView, id);
      if (gridPeakShavingPowerEditText == null) {
        break missingId;
      }

      id = R.id.loadFirstRadioButton;
      RadioButton loadFirstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (loadFirstRadioButton == null) {
        break missingId;
      }

      id = R.id.maxSellPowerEditText;
      EditText maxSellPowerEditText = ViewBindings.findChildViewById(rootView, id);
      if (maxSellPowerEditText == null) {
        break missingId;
      }

      id = R.id.maxSolarPowerEditText;
      EditText maxSolarPowerEditText = ViewBindings.findChildViewById(rootView, id);
      if (maxSolarPowerEditText == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.sellingFirstRadioButton;
      RadioButton sellingFirstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (sellingFirstRadioButton == null) {
        break missingId;
      }

      id = R.id.solarSell1CheckBox;
      CheckBox solarSell1CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (solarSell1CheckBox == null) {
        break missingId;
      }

      id = R.id.solarSell2CheckBox;
      CheckBox solarSell2CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (solarSell2CheckBox == null) {
        break missingId;
      }

      id = R.id.workMode1LinearLayout;
      LinearLayout workMode1LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (workMode1LinearLayout == null) {
        break missingId;
      }

      id = R.id.workMode1RadioGroup;
      RadioGroup workMode1RadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (workMode1RadioGroup == null) {
        break missingId;
      }

      id = R.id.zeroExportPowerEditText;
      EditText zeroExportPowerEditText = ViewBindings.findChildViewById(rootView, id);
      if (zeroExportPowerEditText == null) {
        break missingId;
      }

      id = R.id.zeroExportToCTRadioButton;
      RadioButton zeroExportToCTRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroExportToCTRadioButton == null) {
        break missingId;
      }

      id = R.id.zeroExportToLoadRadioButton;
      RadioButton zeroExportToLoadRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroExportToLoadRadioButton == null) {
        break missingId;
      }

      // All fifteen lookups succeeded; the arguments follow the constructor's parameter order.
      return new FragmentQbsSystemWorkMode1Binding((FrameLayout) rootView, battFirstRadioButton,
          gridPeakShavingCheckBox, gridPeakShavingPowerEditText, loadFirstRadioButton,
          maxSellPowerEditText, maxSolarPowerEditText, saveShadowButton, sellingFirstRadioButton,
          solarSell1CheckBox, solarSell2CheckBox, workMode1LinearLayout, workMode1RadioGroup,
          zeroExportPowerEditText, zeroExportToCTRadioButton, zeroExportToLoadRadioButton);
    }
    // Reached only through a break. getResourceName gives a name of the form "package:type/entry",
    // e.g. "com.ralrevo.app:id/saveShadowButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a fully bound instance or an exception, never null; if only
    // gridPeakShavingCheckBox is absent, the battFirstRadioButton lookup succeeds first and the
    // message ends in gridPeakShavingCheckBox's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
