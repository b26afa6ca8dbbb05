/*
 * Binds the inverter-and-module setup layout to typed fields: two add buttons, two RecyclerViews,
 * a ripple container, a save label and a scroll view. inflate creates the view tree and calls
 * bind. bind resolves the seven children by ID in a fixed order. An instance is built only when
 * all resolve; otherwise a NullPointerException names the first missing one.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.widget.button.RippleView;

public final class FragmentSetupInverterAndModuleBinding implements ViewBinding {
  /**
   * Root view of the layout. The seven public fields are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addInverterButton;

  @NonNull
  public final ImageButton addModuleButton;

  @NonNull
  public final RecyclerView inverterRecyclerView;

  @NonNull
  public final RecyclerView moduleRecyclerView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Private, reachable only from bind, which passes in views already checked for null.
   */
  private FragmentSetupInverterAndModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addInverterButton, @NonNull ImageButton addModuleButton,
      @NonNull RecyclerView inverterRecyclerView, @NonNull RecyclerView moduleRecyclerView,
      @NonNull RippleView rippleView, @NonNull TextView saveTextView,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.addInverterButton = addInverterButton;
    this.addModuleButton = addModuleButton;
    this.inverterRecyclerView = inverterRecyclerView;
    this.moduleRecyclerView = moduleRecyclerView;
    this.rippleView = rippleView;
    this.saveTextView = saveTextView;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupInverterAndModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is left unattached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupInverterAndModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind casts to
    // ConstraintLayout. Attaching, when asked for, happens below.
    View root = inflater.inflate(R.layout.fragment_setup_inverter_and_module, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupInverterAndModuleBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so it identifies the failing view when the block is
    // exited early.
    int id;
    // Any null lookup breaks to the throw after this block. Only a complete set reaches the
    // constructor.
    missingId: {
      id = R.id.addInverterButton;
      ImageButton addInverterButton = ViewBindings.findChildViewById(rootView, id);
      if (addInverterButton == null) {
        break missingId;
      }

      id = R.id.addModuleButton;
      ImageButton addModuleButton = ViewBindings.findChildViewById(rootView, id);
      if (addModuleButton == null) {
        break missingId;
      }

      id = R.id.inverterRecyclerView;
      RecyclerView inverterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inverterRecyclerView == null) {
        break missingId;
      }

      id = R.id.moduleRecyclerView;
      RecyclerView moduleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moduleRecyclerView == null) {
        break missingId;
      }

      id = R.id.rippleView;
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. Otherwise ClassCastException is thrown here,
      // after all seven lookups succeed.
      return new FragmentSetupInverterAndModuleBinding((ConstraintLayout) rootView,
          addInverterButton, addModuleButton, inverterRecyclerView, moduleRecyclerView, rippleView,
          saveTextView, scrollview);
    }
    // With both buttons and both lists found but the ripple container absent, the message ends
    // with package:id/rippleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
