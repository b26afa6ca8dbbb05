/*
 * Binds the views of the fragment_qbs_system_work_mode2 layout to typed final fields: forty-five
 * children plus the FrameLayout root. Most children come in six numbered sets, one per index 1 to
 * 6, each made of a battery EditText, a batteryUnit TextView, gen and grid CheckBoxes, a power
 * EditText, and timeStart and timeStop TextViews; the rest are a save button, a timeOfUse CheckBox
 * and a LinearLayout. inflate builds the layout and hands its root to bind, which looks up every
 * child by id before calling the private constructor. A returned binding therefore has all fields
 * set, and a missing view raises NullPointerException naming it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

public final class FragmentQbsSystemWorkMode2Binding {
  /**
   * Outermost view of the layout; bind casts its argument to FrameLayout, so a root of any other
   * type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The numbered groups are separate fields rather than arrays, so code that walks all six rows
   * must name each index; adding a seventh row takes a new field, constructor parameter, lookup
   * block and constructor argument, all kept in the same relative position.
   */
  @NonNull
  public final EditText battery1EditText;

  @NonNull
  public final EditText battery2EditText;

  @NonNull
  public final EditText battery3EditText;

  @NonNull
  public final EditText battery4EditText;

  @NonNull
  public final EditText battery5EditText;

  @NonNull
  public final EditText battery6EditText;

  /**
   * Index n here lines up with index n of the battery, gen, grid, power, timeStart and timeStop
   * groups only by naming; nothing in this class ties a row's views together.
   */
  @NonNull
  public final TextView batteryUnit1TextView;

  @NonNull
  public final TextView batteryUnit2TextView;

  @NonNull
  public final TextView batteryUnit3TextView;

  @NonNull
  public final TextView batteryUnit4TextView;

  @NonNull
  public final TextView batteryUnit5TextView;

  @NonNull
  public final TextView batteryUnit6TextView;

  /**
   * Six gen CheckBoxes, one per index; each is bound on its own, and checked state is left
   * entirely to callers.
   */
  @NonNull
  public final CheckBox gen1CheckBox;

  @NonNull
  public final CheckBox gen2CheckBox;

  @NonNull
  public final CheckBox gen3CheckBox;

  @NonNull
  public final CheckBox gen4CheckBox;

  @NonNull
  public final CheckBox gen5CheckBox;

  @NonNull
  public final CheckBox gen6CheckBox;

  /**
   * Six grid CheckBoxes, looked up right after the gen group, so when both groups have gaps the
   * gen gap is the one reported.
   */
  @NonNull
  public final CheckBox grid1CheckBox;

  @NonNull
  public final CheckBox grid2CheckBox;

  @NonNull
  public final CheckBox grid3CheckBox;

  @NonNull
  public final CheckBox grid4CheckBox;

  @NonNull
  public final CheckBox grid5CheckBox;

  @NonNull
  public final CheckBox grid6CheckBox;

  /**
   * Six power EditTexts; like the battery EditTexts they are bound as EditText, so a layout that
   * declares a plain TextView under one of these ids fails in bind with ClassCastException.
   */
  @NonNull
  public final EditText power1EditText;

  @NonNull
  public final EditText power2EditText;

  @NonNull
  public final EditText power3EditText;

  @NonNull
  public final EditText power4EditText;

  @NonNull
  public final EditText power5EditText;

  @NonNull
  public final EditText power6EditText;

  /**
   * ShadowButton comes from the XUI library rather than the platform; it is found and cast the
   * same way as the platform widgets.
   */
  @NonNull
  public final ShadowButton saveShadowButton;

  /**
   * The only unnumbered CheckBox: a single instance for the whole layout, unlike the per-index gen
   * and grid boxes.
   */
  @NonNull
  public final CheckBox timeOfUseCheckBox;

  /**
   * Declared as TextView, so callers get no EditText-specific API from these fields; since
   * EditText extends TextView, an EditText under one of these ids would still bind, but the
   * reverse swap fails in bind.
   */
  @NonNull
  public final TextView timeStart1TextView;

  @NonNull
  public final TextView timeStart2TextView;

  @NonNull
  public final TextView timeStart3TextView;

  @NonNull
  public final TextView timeStart4TextView;

  @NonNull
  public final TextView timeStart5TextView;

  @NonNull
  public final TextView timeStart6TextView;

  /**
   * Stop-time views pair with the start-time views of the same index by name only.
   */
  @NonNull
  public final TextView timeStop1TextView;

  @NonNull
  public final TextView timeStop2TextView;

  @NonNull
  public final TextView timeStop3TextView;

  @NonNull
  public final TextView timeStop4TextView;

  @NonNull
  public final TextView timeStop5TextView;

  @NonNull
  public final TextView timeStop6TextView;

  /**
   * Looked up last, so it is reported only when every other child was found.
   */
  @NonNull
  public final LinearLayout workMode2LinearLayout;

  /**
   * Takes the root and all forty-five children in the same order as the lookups in bind; with this
   * many same-typed parameters, swapping two arguments of one type compiles silently, so the order
   * must be kept in step with bind.
   */
  private FragmentQbsSystemWorkMode2Binding(@NonNull FrameLayout rootView,
      @NonNull EditText battery1EditText, @NonNull EditText battery2EditText,
      @NonNull EditText battery3EditText, @NonNull EditText battery4EditText,
      @NonNull EditText battery5EditText, @NonNull EditText battery6EditText,
      @NonNull TextView batteryUnit1TextView, @NonNull TextView batteryUnit2TextView,
      @NonNull TextView batteryUnit3TextView, @NonNull TextView batteryUnit4TextView,
      @NonNull TextView batteryUnit5TextView, @NonNull TextView batteryUnit6TextView,
      @NonNull CheckBox gen1CheckBox, @NonNull CheckBox gen2CheckBox, @NonNull CheckBox gen3CheckBox,
      @NonNull CheckBox gen4CheckBox, @NonNull CheckBox gen5CheckBox, @NonNull CheckBox gen6CheckBox,
      @NonNull CheckBox grid1CheckBox, @NonNull CheckBox grid2CheckBox,
      @NonNull CheckBox grid3CheckBox, @NonNull CheckBox grid4CheckBox,
      @NonNull CheckBox grid5CheckBox, @NonNull CheckBox grid6CheckBox,
      @NonNull EditText power1EditText, @NonNull EditText power2EditText,
      @NonNull EditText power3EditText, @NonNull EditText power4EditText,
      @NonNull EditText power5EditText, @NonNull EditText power6EditText,
      @NonNull ShadowButton saveShadowButton, @NonNull CheckBox timeOfUseCheckBox,
      @NonNull TextView timeStart1TextView, @NonNull TextView timeStart2TextView,
      @NonNull TextView timeStart3TextView, @NonNull TextView timeStart4TextView,
      @NonNull TextView timeStart5TextView, @NonNull TextView timeStart6TextView,
      @NonNull TextView timeStop1TextView, @NonNull TextView timeStop2TextView,
      @NonNull TextView timeStop3TextView, @NonNull TextView timeStop4TextView,
      @NonNull TextView timeStop5TextView, @NonNull TextView timeStop6TextView,
      @NonNull LinearLayout workMode2LinearLayout) {
    this.rootView = rootView;
    this.battery1EditText = battery1EditText;
    this.battery2EditText = battery2EditText;
    this.battery3EditText = battery3EditText;
    this.battery4EditText = battery4EditText;
    this.battery5EditText = battery5EditText;
    this.battery6EditText = battery6EditText;
    this.batteryUnit1TextView = batteryUnit1TextView;
    this.batteryUnit2TextView = batteryUnit2TextView;
    this.batteryUnit3TextView = batteryUnit3TextView;
    this.batteryUnit4TextView = batteryUnit4TextView;
    this.batteryUnit5TextView = batteryUnit5TextView;
    this.batteryUnit6TextView = batteryUnit6TextView;
    this.gen1CheckBox = gen1CheckBox;
    this.gen2CheckBox = gen2CheckBox;
    this.gen3CheckBox = gen3CheckBox;
    this.gen4CheckBox = gen4CheckBox;
    this.gen5CheckBox = gen5CheckBox;
    this.gen6CheckBox = gen6CheckBox;
    this.grid1CheckBox = grid1CheckBox;
    this.grid2CheckBox = grid2CheckBox;
    this.grid3CheckBox = grid3CheckBox;
    this.grid4CheckBox = grid4CheckBox;
    this.grid5CheckBox = grid5CheckBox;
    this.grid6CheckBox = grid6CheckBox;
    this.power1EditText = power1EditText;
    this.power2EditText = power2EditText;
    this.power3EditText = power3EditText;
    this.power4EditText = power4EditText;
    this.power5EditText = power5EditText;
    this.power6EditText = power6EditText;
    this.saveShadowButton = saveShadowButton;
    this.timeOfUseCheckBox = timeOfUseCheckBox;
    this.timeStart1TextView = timeStart1TextView;
    this.timeStart2TextView = timeStart2TextView;
    this.timeStart3TextView = timeStart3TextView;
    this.timeStart4TextView = timeStart4TextView;
    this.timeStart5TextView = timeStart5TextView;
    this.timeStart6TextView = timeStart6TextView;
    this.timeStop1TextView = timeStop1TextView;
    this.timeStop2TextView = timeStop2TextView;
    this.timeStop3TextView = timeStop3TextView;
    this.timeStop4TextView = timeStop4TextView;
    this.timeStop5TextView = timeStop5TextView;
    this.timeStop6TextView = timeStop6TextView;
    this.workMode2LinearLayout = workMode2LinearLayout;
  }

  /**
   * Returns the exact view given to bind, already attached to the parent when inflate was called
   * with attachToParent true.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQbsSystemWorkMode2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater cannot build layout params for the root element and
    // its layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQbsSystemWorkMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent still yields layout params from that parent,
    // while returning the layout root that bind needs rather than the parent.
    View root = inflater.inflate(R.layout.fragment_qbs_system_work_mode2, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView; the parent
    // is required whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the same root that was just attached, so getRoot and the parent's
    // new child are one view.
    return bind(root);
  }

  @NonNull
  public static FragmentQbsSystemWorkMode2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one aborts binding.
    int id;
    // id lives outside the block so that after any break it still names the lookup that failed;
    // each block writes it before searching.
    missingId: {
      // Lookups run in alphabetical field order, so the first absent id in that order is the one
      // reported; with battery3EditText and gen1CheckBox both absent, the error names
      // battery3EditText and gen1CheckBox is never searched for.
      id = R.id.battery1EditText;
      EditText battery1EditText = ViewBindings.findChildViewById(rootView, id);
      if (battery1EditText == null) {
        break missingId;
      }

      id = R.id.battery2EditText;
      EditText battery2EditText = ViewBindings.findChildViewById(rootView, id);
      if (battery2EditText == null) {
        break missingId;
      }

      id = R.id.battery3EditText;
      EditText battery3EditText = ViewBindings.findChildViewById(rootView, id);
      if (battery3EditText == null) {
        break missingId;
      }

      id = R.id.battery4EditText;
      EditText battery4EditText = ViewBindings.findChildViewById(rootView, id);
      if (battery4EditText == null) {
        break missingId;
      }

      id = R.id.battery5EditText;
      EditText battery5EditText = ViewBindings.findChildViewById(rootView, id);
      if (battery5EditText == null) {
        break missingId;
      }

      id = R.id.battery6EditText;
      EditText battery6EditText = ViewBindings.findChildViewById(rootView, id);
      if (battery6EditText == null) {
        break missingId;
      }

      // The unit TextViews are looked up only after all six battery EditTexts were found.
      id = R.id.batteryUnit1TextView;
      TextView batteryUnit1TextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryUnit1TextView == null) {
        break missingId;
      }

      id = R.id.batteryUnit2TextView;
      TextView batteryUnit2TextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryUnit2TextView == null) {
        break missingId;
      }

      id = R.id.batteryUnit3TextView;
      TextView batteryUnit3TextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryUnit3TextView == null) {
        break missingId;
      }

      id = R.id.batteryUnit4TextView;
      TextView batteryUnit4TextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryUnit4TextView == null) {
        break missingId;
      }

      id = R.id.batteryUnit5TextView;
      TextView batteryUnit5TextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryUnit5TextView == null) {
        break missingId;
      }

      id = R.id.batteryUnit6TextView;
      TextView batteryUnit6TextView = ViewBindings.findChildViewById(rootView, id);
      if (batteryUnit6TextView == null) {
        break missingId;
      }

      // Each generic lookup result is cast to the local variable's type, so a view under this id
      // that is not a CheckBox throws ClassCastException here instead of taking the missing-view
      // path.
      id = R.id.gen1CheckBox;
      CheckBox gen1CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gen1CheckBox == null) {
        break missingId;
      }

      id = R.id.gen2CheckBox;
      CheckBox gen2CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gen2CheckBox == null) {
        break missingId;
      }

      id = R.id.gen3CheckBox;
      CheckBox gen3CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gen3CheckBox == null) {
        break missingId;
      }

      id = R.id.gen4CheckBox;
      CheckBox gen4CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gen4CheckBox == null) {
        break missingId;
      }

      id = R.id.gen5CheckBox;
      CheckBox gen5CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gen5CheckBox == null) {
        break missingId;
      }

      id = R.id.gen6CheckBox;
      CheckBox gen6CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gen6CheckBox == null) {
        break missingId;
      }

      id = R.id.grid1CheckBox;
      CheckBox grid1CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (grid1CheckBox == null) {
        break missingId;
      }

      id = R.id.grid2CheckBox;
      CheckBox grid2CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (grid2CheckBox == null) {
        break missingId;
      }

      id = R.id.grid3CheckBox;
      CheckBox grid3CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (grid3CheckBox == null) {
        break missingId;
      }

      id = R.id.grid4CheckBox;
      CheckBox grid4CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (grid4CheckBox == null) {
        break missingId;
      }

      id = R.id.grid5CheckBox;
      CheckBox grid5CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (grid5CheckBox == null) {
        break missingId;
      }

      id = R.id.grid6CheckBox;
      CheckBox grid6CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (grid6CheckBox == null) {
        break missingId;
      }

      // The power group follows grid; reaching here means all thirty-six views of the first six
      // groups, through grid6CheckBox, were found.
      id = R.id.power1EditText;
      EditText power1EditText = ViewBindings.findChildViewById(rootView, id);
      if (power1EditText == null) {
        break missingId;
      }

      id = R.id.power2EditText;
      EditText power2EditText = ViewBindings.findChildViewById(rootView, id);
      if (power2EditText == null) {
        break missingId;
      }

      id = R.id.power3EditText;
      EditText power3EditText = ViewBindings.findChildViewById(rootView, id);
      if (power3EditText == null) {
        break missingId;
      }

      id = R.id.power4EditText;
      EditText power4EditText = ViewBindings.findChildViewById(rootView, id);
      if (power4EditText == null) {
        break missingId;
      }

      id = R.id.power5EditText;
      EditText power5EditText = ViewBindings.findChildViewById(rootView, id);
      if (power5EditText == null) {
        break missingId;
      }

      id = R.id.power6EditText;
      EditText power6EditText = ViewBindings.findChildViewById(rootView, id);
      if (power6EditText == null) {
        break missingId;
      }

      // The two unnumbered views sit between the power and timeStart groups in the lookup order.
      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.timeOfUseCheckBox;
      CheckBox timeOfUseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (timeOfUseCheckBox == null) {
        break missingId;
      }

      // Start-time lookups for indexes 1 to 6, followed by the matching stop-time lookups.
      id = R.id.timeStart1TextView;
      TextView timeStart1TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStart1TextView == null) {
        break missingId;
      }

      id = R.id.timeStart2TextView;
      TextView timeStart2TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStart2TextView == null) {
        break missingId;
      }

      id = R.id.timeStart3TextView;
      TextView timeStart3TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStart3TextView == null) {
        break missingId;
      }

      id = R.id.timeStart4TextView;
      TextView timeStart4TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStart4TextView == null) {
        break missingId;
      }

      id = R.id.timeStart5TextView;
      TextView timeStart5TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStart5TextView == null) {
        break missingId;
      }

      id = R.id.timeStart6TextView;
      TextView timeStart6TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStart6TextView == null) {
        break missingId;
      }

      id = R.id.timeStop1TextView;
      TextView timeStop1TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStop1TextView == null) {
        break missingId;
      }

      id = R.id.timeStop2TextView;
      TextView timeStop2TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStop2TextView == null) {
        break missingId;
      }

      id = R.id.timeStop3TextView;
      TextView timeStop3TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStop3TextView == null) {
        break missingId;
      }

      id = R.id.timeStop4TextView;
      TextView timeStop4TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStop4TextView == null) {
        break missingId;
      }

      id = R.id.timeStop5TextView;
      TextView timeStop5TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStop5TextView == null) {
        break missingId;
      }

      id = R.id.timeStop6TextView;
      TextView timeStop6TextView = ViewBindings.findChildViewById(rootView, id);
      if (timeStop6TextView == null) {
        break missingId;
      }

      // Final lookup; passing this check is the only route to the constructor.
      id = R.id.workMode2LinearLayout;
      LinearLayout workMode2LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (workMode2LinearLayout == null) {
        break missingId;
      }

      // All forty-five views were found; the argument order matches the constructor's parameter
      // list one for one.
      return new FragmentQbsSystemWorkMode2Binding((FrameLayout) rootView, battery1EditText,
          battery2EditText, battery3EditText, battery4EditText, battery5EditText, battery6EditText,
          batteryUnit1TextView, batteryUnit2TextView, batteryUnit3TextView, batteryUnit4TextView,
          batteryUnit5TextView, batteryUnit6TextView, gen1CheckBox, gen2CheckBox, gen3CheckBox,
          gen4CheckBox, gen5CheckBox, gen6CheckBox, grid1CheckBox, grid2CheckBox, grid3CheckBox,
          grid4CheckBox, grid5CheckBox, grid6CheckBox, power1EditText, power2EditText,
          power3EditText, power4EditText, power5EditText, power6EditText, saveShadowButton,
          timeOfUseCheckBox, timeStart1TextView, timeStart2TextView, timeStart3TextView,
          timeStart4TextView, timeStart5TextView, timeStart6TextView, timeStop1TextView,
          timeStop2TextView, timeStop3TextView, timeStop4TextView, timeStop5TextView,
          timeStop6TextView, workMode2LinearLayout);
    }
    // Reached only through a break. The name has the form "package:type/entry", e.g.
    // "com.ralrevo.app:id/battery3EditText".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers receive either a complete binding or this
    // exception carrying the failed id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
