/*
 * Wraps the inflated fragment_qbs_grid_setting2 layout and gives callers typed, final access to
 * its text fields, two check boxes and save button. Control runs from either inflate overload,
 * through bind, to the private constructor. bind finds every child before it builds anything, so
 * an instance either holds all twenty-one views or is never created. No other state is kept.
 * getRoot returns the root view that bind was handed.
 */
package com.ralrevo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.shadowbutton.ShadowButton;

/**
 * Holds the root FrameLayout of fragment_qbs_grid_setting2 and its twenty-one required children:
 * twenty text and check fields plus the save button. Only bind creates instances, so none of these
 * fields is ever null.
 */
public final class FragmentQbsGridSetting2Binding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast once to FrameLayout, so getRoot needs no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field is set once, in the constructor, and is never reassigned, so callers can keep any
   * of these references for as long as they keep the binding.
   */
  @NonNull
  public final EditText hf1HzEditText;

  @NonNull
  public final EditText hf1SEditText;

  @NonNull
  public final EditText hf2HzEditText;

  @NonNull
  public final EditText hf2SEditText;

  @NonNull
  public final EditText hv1SEditText;

  @NonNull
  public final EditText hv1VEditText;

  @NonNull
  public final EditText hv2SEditText;

  @NonNull
  public final EditText hv2VEditText;

  @NonNull
  public final EditText lf1HzEditText;

  @NonNull
  public final EditText lf1SEditText;

  @NonNull
  public final EditText lf2HzEditText;

  @NonNull
  public final EditText lf2SEditText;

  /**
   * lhfrtEnaleCheckBox and lhvrtEnaleCheckBox are the only CheckBox fields; their lookups expect a
   * CheckBox under these IDs, and every other field except the save button is an EditText.
   */
  @NonNull
  public final CheckBox lhfrtEnaleCheckBox;

  @NonNull
  public final CheckBox lhvrtEnaleCheckBox;

  @NonNull
  public final EditText lv1SEditText;

  @NonNull
  public final EditText lv1VEditText;

  @NonNull
  public final EditText lv2SEditText;

  @NonNull
  public final EditText lv2VEditText;

  @NonNull
  public final EditText lv3SEditText;

  @NonNull
  public final EditText lv3VEditText;

  @NonNull
  public final ShadowButton saveShadowButton;

  /**
   * Called from bind alone, once all children are resolved; with twenty EditText and CheckBox
   * parameters side by side, argument order is the only thing keeping each view in its matching
   * field.
   */
  private FragmentQbsGridSetting2Binding(@NonNull FrameLayout rootView, @NonNull EditText hf1HzEditText,
      @NonNull EditText hf1SEditText, @NonNull EditText hf2HzEditText,
      @NonNull EditText hf2SEditText, @NonNull EditText hv1SEditText,
      @NonNull EditText hv1VEditText, @NonNull EditText hv2SEditText,
      @NonNull EditText hv2VEditText, @NonNull EditText lf1HzEditText,
      @NonNull EditText lf1SEditText, @NonNull EditText lf2HzEditText,
      @NonNull EditText lf2SEditText, @NonNull CheckBox lhfrtEnaleCheckBox,
      @NonNull CheckBox lhvrtEnaleCheckBox, @NonNull EditText lv1SEditText,
      @NonNull EditText lv1VEditText, @NonNull EditText lv2SEditText,
      @NonNull EditText lv2VEditText, @NonNull EditText lv3SEditText,
      @NonNull EditText lv3VEditText, @NonNull ShadowButton saveShadowButton) {
    this.rootView = rootView;
    this.hf1HzEditText = hf1HzEditText;
    this.hf1SEditText = hf1SEditText;
    this.hf2HzEditText = hf2HzEditText;
    this.hf2SEditText = hf2SEditText;
    this.hv1SEditText = hv1SEditText;
    this.hv1VEditText = hv1VEditText;
    this.hv2SEditText = hv2SEditText;
    this.hv2VEditText = hv2VEditText;
    this.lf1HzEditText = lf1HzEditText;
    this.lf1SEditText = lf1SEditText;
    this.lf2HzEditText = lf2HzEditText;
    this.lf2SEditText = lf2SEditText;
    this.lhfrtEnaleCheckBox = lhfrtEnaleCheckBox;
    this.lhvrtEnaleCheckBox = lhvrtEnaleCheckBox;
    this.lv1SEditText = lv1SEditText;
    this.lv1VEditText = lv1VEditText;
    this.lv2SEditText = lv2SEditText;
    this.lv2VEditText = lv2VEditText;
    this.lv3SEditText = lv3SEditText;
    this.lv3VEditText = lv3VEditText;
    this.saveShadowButton = saveShadowButton;
  }

  /**
   * Required by ViewBinding; returns the stored FrameLayout, which is the same object on every
   * call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then has no
   * parent-generated layout params until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentQbsGridSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls the inflater with attachToRoot false even when attachment is wanted, because that form
   * returns the inflated root itself, which is what bind must receive.
   */
  @NonNull
  public static FragmentQbsGridSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qbs_grid_setting2, parent, false);
    // Manual attachment needs a real parent; passing true with a null parent throws
    // NullPointerException from addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a failed lookup here leaves the view already added to
    // parent.
    return bind(root);
  }

  /**
   * The root must be a FrameLayout; a different root type passes every lookup and then fails with
   * ClassCastException at the cast in the return statement.
   */
  @NonNull
  public static FragmentQbsGridSetting2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On each break, id holds the ID of the lookup that failed. With twenty-one lookups, a layout
    // missing only saveShadowButton passes twenty checks first; if hf1HzEditText and lv2SEditText
    // are both absent, hf1HzEditText is named because it is tried first.
    missingId: {
      id = R.id.hf1HzEditText;
      EditText hf1HzEditText = ViewBindings.findChildViewById(rootView, id);
      if (hf1HzEditText == null) {
        break missingId;
      }

      id = R.id.hf1SEditText;
      EditText hf1SEditText = ViewBindings.findChildViewById(rootView, id);
      if (hf1SEditText == null) {
        break missingId;
      }

      id = R.id.hf2HzEditText;
      EditText hf2HzEditText = ViewBindings.findChildViewById(rootView, id);
      if (hf2HzEditText == null) {
        break missingId;
      }

      id = R.id.hf2SEditText;
      EditText hf2SEditText = ViewBindings.findChildViewById(rootView, id);
      if (hf2SEditText == null) {
        break missingId;
      }

      id = R.id.hv1SEditText;
      EditText hv1SEditText = ViewBindings.findChildViewById(rootView, id);
      if (hv1SEditText == null) {
        break missingId;
      }

      id = R.id.hv1VEditText;
      EditText hv1VEditText = ViewBindings.findChildViewById(rootView, id);
      if (hv1VEditText == null) {
        break missingId;
      }

      id = R.id.hv2SEditText;
      EditText hv2SEditText = ViewBindings.findChildViewById(rootView, id);
      if (hv2SEditText == null) {
        break missingId;
      }

      id = R.id.hv2VEditText;
      EditText hv2VEditText = ViewBindings.findChildViewById(rootView, id);
      if (hv2VEditText == null) {
        break missingId;
      }

      id = R.id.lf1HzEditText;
      EditText lf1HzEditText = ViewBindings.findChildViewById(rootView, id);
      if (lf1HzEditText == null) {
        break missingId;
      }

      id = R.id.lf1SEditText;
      EditText lf1SEditText = ViewBindings.findChildViewById(rootView, id);
      if (lf1SEditText == null) {
        break missingId;
      }

      id = R.id.lf2HzEditText;
      EditText lf2HzEditText = ViewBindings.findChildViewById(rootView, id);
      if (lf2HzEditText == null) {
        break missingId;
      }

      id = R.id.lf2SEditText;
      EditText lf2SEditText = ViewBindings.findChildViewById(rootView, id);
      if (lf2SEditText == null) {
        break missingId;
      }

      // If this ID belongs to a view that is not a CheckBox, the assignment's cast throws
      // ClassCastException rather than the missing-view exception.
      id = R.id.lhfrtEnaleCheckBox;
      CheckBox lhfrtEnaleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (lhfrtEnaleCheckBox == null) {
        break missingId;
      }

      id = R.id.lhvrtEnaleCheckBox;
      CheckBox lhvrtEnaleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (lhvrtEnaleCheckBox == null) {
        break missingId;
      }

      id = R.id.lv1SEditText;
      EditText lv1SEditText = ViewBindings.findChildViewById(rootView, id);
      if (lv1SEditText == null) {
        break missingId;
      }

      id = R.id.lv1VEditText;
      EditText lv1VEditText = ViewBindings.findChildViewById(rootView, id);
      if (lv1VEditText == null) {
        break missingId;
      }

      id = R.id.lv2SEditText;
      EditText lv2SEditText = ViewBindings.findChildViewById(rootView, id);
      if (lv2SEditText == null) {
        break missingId;
      }

      id = R.id.lv2VEditText;
      EditText lv2VEditText = ViewBindings.findChildViewById(rootView, id);
      if (lv2VEditText == null) {
        break missingId;
      }

      id = R.id.lv3SEditText;
      EditText lv3SEditText = ViewBindings.findChildViewById(rootView, id);
      if (lv3SEditText == null) {
        break missingId;
      }

      id = R.id.lv3VEditText;
      EditText lv3VEditText = ViewBindings.findChildViewById(rootView, id);
      if (lv3VEditText == null) {
        break missingId;
      }

      id = R.id.saveShadowButton;
      ShadowButton saveShadowButton = ViewBindings.findChildViewById(rootView, id);
      if (saveShadowButton == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the argument list mirrors the
      // constructor's parameter order exactly.
      return new FragmentQbsGridSetting2Binding((FrameLayout) rootView, hf1HzEditText, hf1SEditText,
          hf2HzEditText, hf2SEditText, hv1SEditText, hv1VEditText, hv2SEditText, hv2VEditText,
          lf1HzEditText, lf1SEditText, lf2HzEditText, lf2SEditText, lhfrtEnaleCheckBox,
          lhvrtEnaleCheckBox, lv1SEditText, lv1VEditText, lv2SEditText, lv2VEditText, lv3SEditText,
          lv3VEditText, saveShadowButton);
    }
    // Reached only through a break. For example, a missing lv3SEditText produces "Missing required
    // view with ID: com.ralrevo.app:id/lv3SEditText".
    String missingId = rootView.getResources().getResourceName(id);
    // The message names exactly one ID, the first one missing in lookup order, even when several
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
