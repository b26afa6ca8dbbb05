/*
 * Wraps the inflated fragment_qbs_grid_setting1 layout so callers reach its radio buttons, text
 * fields, radio group and save button through typed final fields instead of repeated lookups. Both
 * inflate overloads inflate the layout and hand its root to bind, and a caller that already has an
 * inflated view can call bind directly. bind resolves every child ID first and only then calls the
 * private constructor, which copies the views into the fields. If any ID is absent it throws, and
 * no instance exists. An instance holds nothing but these view references, and getRoot returns the
 * same view that bind received.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Holds the root FrameLayout of fragment_qbs_grid_setting1 and its sixteen required children.
 * Instances come only from bind, which rejects any missing child, so every field is non-null once
 * the binding exists.
 */
public final class FragmentQbsGridSetting1Binding implements ViewBinding {
  /**
   * The view given to bind, stored under its FrameLayout type so getRoot returns it without a
   * further cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public and final, so callers read and wire these views directly, and no field can be
   * reassigned after bind.
   */
  @NonNull
  public final RadioButton fiftyFrequencyRadioButton;

  @NonNull
  public final EditText freqHighEditText;

  @NonNull
  public final EditText freqLowEditText;

  @NonNull
  public final RadioGroup frequencyRadioGroup;

  @NonNull
  public final RadioButton generalStandardRadioButton;

  @NonNull
  public final EditText pfEditText;

  @NonNull
  public final RadioButton phase120280RadioButton;

  @NonNull
  public final EditText reconnectionTimeEditText;

  @NonNull
  public final ShadowButton saveShadowButton;

  @NonNull
  public final RadioButton singlePhaseRadioButton;

  @NonNull
  public final RadioButton sixtyFrequencyRadioButton;

  @NonNull
  public final RadioButton splitPhase120240RadioButton;

  @NonNull
  public final RadioButton srdUl1741RadioButton;

  @NonNull
  public final RadioButton ul1741Ieee1547RadioButton;

  @NonNull
  public final EditText voltHighEditText;

  @NonNull
  public final EditText voltLowEditText;

  /**
   * Private so that bind, after every lookup has succeeded, is the only caller; the arguments are
   * stored as given, with no checks here.
   */
  private FragmentQbsGridSetting1Binding(@NonNull FrameLayout rootView,
      @NonNull RadioButton fiftyFrequencyRadioButton, @NonNull EditText freqHighEditText,
      @NonNull EditText freqLowEditText, @NonNull RadioGroup frequencyRadioGroup,
      @NonNull RadioButton generalStandardRadioButton, @NonNull EditText pfEditText,
      @NonNull RadioButton phase120280RadioButton, @NonNull EditText reconnectionTimeEditText,
      @NonNull ShadowButton saveShadowButton, @NonNull RadioButton singlePhaseRadioButton,
      @NonNull RadioButton sixtyFrequencyRadioButton,
      @NonNull RadioButton splitPhase120240RadioButton, @NonNull RadioButton srdUl1741RadioButton,
      @NonNull RadioButton ul1741Ieee1547RadioButton, @NonNull EditText voltHighEditText,
      @NonNull EditText voltLowEditText) {
    this.rootView = rootView;
    this.fiftyFrequencyRadioButton = fiftyFrequencyRadioButton;
    this.freqHighEditText = freqHighEditText;
    this.freqLowEditText = freqLowEditText;
    this.frequencyRadioGroup = frequencyRadioGroup;
    this.generalStandardRadioButton = generalStandardRadioButton;
    this.pfEditText = pfEditText;
    this.phase120280RadioButton = phase120280RadioButton;
    this.reconnectionTimeEditText = reconnectionTimeEditText;
    this.saveShadowButton = saveShadowButton;
    this.singlePhaseRadioButton = singlePhaseRadioButton;
    this.sixtyFrequencyRadioButton = sixtyFrequencyRadioButton;
    this.splitPhase120240RadioButton = splitPhase120240RadioButton;
    this.srdUl1741RadioButton = srdUl1741RadioButton;
    this.ul1741Ieee1547RadioButton = ul1741Ieee1547RadioButton;
    this.voltHighEditText = voltHighEditText;
    this.voltLowEditText = voltLowEditText;
  }

  /**
   * Implements ViewBinding; each call returns the same FrameLayout that bind was given, so callers
   * can attach or return the whole layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent, and whoever
   * adds it to a container later must provide them.
   */
  @NonNull
  public static FragmentQbsGridSetting1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the call returns the layout's own root rather than the
   * parent, which bind needs; parent, when given, still supplies layout params.
   */
  @NonNull
  public static FragmentQbsGridSetting1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qbs_grid_setting1, parent, false);
    // The root is added by hand after inflation, which needs a non-null parent; a true flag with a
    // null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception is thrown with the
    // root already inside parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains these IDs, but the root must also be a FrameLayout; that
   * is checked only by the cast at the end, so a wrong root type fails with ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static FragmentQbsGridSetting1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the block with id still holding the ID just tried. The order of lookups
    // therefore decides which child is named: if both freqHighEditText and voltLowEditText are
    // absent, freqHighEditText is reported because it is checked second and voltLowEditText last.
    missingId: {
      id = R.id.fiftyFrequencyRadioButton;
      RadioButton fiftyFrequencyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (fiftyFrequencyRadioButton == null) {
        break missingId;
      }

      id = R.id.freqHighEditText;
      EditText freqHighEditText = ViewBindings.findChildViewById(rootView, id);
      if (freqHighEditText == null) {
        break missingId;
      }

      id = R.id.freqLowEditText;
      EditText freqLowEditText = ViewBindings.findChildViewById(rootView, id);
      if (freqLowEditText == null) {
        break missingId;
      }

      id = R.id.frequencyRadioGroup;
      RadioGroup frequencyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (frequencyRadioGroup == null) {
        break missingId;
      }

      id = R.id.generalStandardRadioButton;
      RadioButton generalStandardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (generalStandardRadioButton == null) {
        break missingId;
      }

      id = R.id.pfEditText;
      EditText pfEditText = ViewBindings.findChildViewById(rootView, id);
      if (pfEditText == null) {
        break missingId;
      }

      id = R.id.phase120280RadioButton;
      RadioButton phase120280RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (phase120280RadioButton == null) {
        break missingId;
      }

      id = R.id.reconnectionTimeEditText;
      EditText reconnectionTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (reconnectionTimeEditText == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      // A view found under this ID but of another class fails the assignment's cast with
      // ClassCastException instead of producing the missing-ID message.
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      id = R.id.singlePhaseRadioButton;
      RadioButton singlePhaseRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (singlePhaseRadioButton == null) {
        break missingId;
      }

      id = R.id.sixtyFrequencyRadioButton;
      RadioButton sixtyFrequencyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (sixtyFrequencyRadioButton == null) {
        break missingId;
      }

      id = R.id.splitPhase120240RadioButton;
      RadioButton splitPhase120240RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (splitPhase120240RadioButton == null) {
        break missingId;
      }

      id = R.id.srdUl1741RadioButton;
      RadioButton srdUl1741RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (srdUl1741RadioButton == null) {
        break missingId;
      }

      id = R.id.ul1741Ieee1547RadioButton;
      RadioButton ul1741Ieee1547RadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ul1741Ieee1547RadioButton == null) {
        break missingId;
      }

      id = R.id.voltHighEditText;
      EditText voltHighEditText = ViewBindings.findChildViewById(rootView, id);
      if (voltHighEditText == null) {
        break missingId;
      }

      id = R.id.voltLowEditText;
      EditText voltLowEditText = ViewBindings.findChildViewById(rootView, id);
      if (voltLowEditText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The arguments must follow the
      // constructor's parameter order, because many share a type and a swap would still compile.
      return new FragmentQbsGridSetting1Binding((FrameLayout) rootView, fiftyFrequencyRadioButton,
          freqHighEditText, freqLowEditText, frequencyRadioGroup, generalStandardRadioButton,
          pfEditText, phase120280RadioButton, reconnectionTimeEditText, saveShadowButton,
          singlePhaseRadioButton, sixtyFrequencyRadioButton, splitPhase120240RadioButton,
          srdUl1741RadioButton, ul1741Ieee1547RadioButton, voltHighEditText, voltLowEditText);
    }
    // getResourceName gives the full "package:type/entry" form. A missing freqLowEditText ends the
    // message with "com.ralrevo.app:id/freqLowEditText".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither inflate nor bind declares it and callers need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
