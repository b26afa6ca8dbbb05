/*
 * Binds the group honeybees fragment layout. inflate builds the FrameLayout-rooted tree, and bind
 * finds a RecyclerView, a StickyHeadContainer and an included title item, in that order. The
 * included view is bound in turn by AdapterVlayoutGroupItemBinding.bind, so the holder exposes a
 * nested binding rather than a raw view. Any exception that nested bind throws reaches the caller
 * unchanged. getRoot returns the FrameLayout root.
 */
package com.ralrevo.app.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrevo.app.R;
import com.xuexiang.xui.adapter.recyclerview.sticky.StickyHeadContainer;

public final class FragmentGroupHoneybeesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StickyHeadContainer stickyContainer;

  @NonNull
  public final AdapterVlayoutGroupItemBinding titleItemLayout;

  private FragmentGroupHoneybeesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StickyHeadContainer stickyContainer,
      @NonNull AdapterVlayoutGroupItemBinding titleItemLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stickyContainer = stickyContainer;
    this.titleItemLayout = titleItemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupHoneybeesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupHoneybeesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the returned view is the layout root; when
    // attachToParent is true, that root is added to parent afterward.
    View root = inflater.inflate(R.layout.fragment_group_honeybees, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupHoneybeesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stickyContainer;
      StickyHeadContainer stickyContainer = (StickyHeadContainer) ViewBindings.findChildViewById(rootView, id);
      if (stickyContainer == null) {
        break missingId;
      }

      id = R.id.titleItemLayout;
      // The include is looked up as a plain View, because here only its id is needed before it is
      // handed to the nested binding's bind below.
      View titleItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleItemLayout == null) {
        break missingId;
      }
      // This runs only after all three lookups have succeeded. A failure inside this nested bind
      // is not caught, so it propagates instead of reaching the missing-id error below.
      AdapterVlayoutGroupItemBinding binding_titleItemLayout = AdapterVlayoutGroupItemBinding.bind(titleItemLayout);

      return new FragmentGroupHoneybeesBinding((FrameLayout) rootView, recyclerView,
          stickyContainer, binding_titleItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
