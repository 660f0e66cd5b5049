/*
 * Binds the epa_input_codes_activity layout, whose root is a HuiActionHeaderViewFrame containing a
 * FrameLayout with the ID fragment_container. bind casts the root and looks up that one child,
 * throwing a NullPointerException with its resource name if it is absent. getRoot and
 * epaInputCodesHeaderViewFrame return the same frame.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EpaInputCodesActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Same object as rootView; the header frame is the layout root.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaInputCodesHeaderViewFrame;

  @NonNull
  public final FrameLayout fragmentContainer;

  private EpaInputCodesActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame epaInputCodesHeaderViewFrame,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.epaInputCodesHeaderViewFrame = epaInputCodesHeaderViewFrame;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaInputCodesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaInputCodesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the result is this layout's root; the optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_input_codes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaInputCodesActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header frame is the root itself, so it is read before id is first set and needs no
      // null check; a root of another type throws a ClassCastException here.
      HuiActionHeaderViewFrame epaInputCodesHeaderViewFrame = (HuiActionHeaderViewFrame) rootView;

      // This is the only lookup that can break out, so id is always assigned before the error path
      // reads it.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new EpaInputCodesActivityBinding((HuiActionHeaderViewFrame) rootView,
          epaInputCodesHeaderViewFrame, fragmentContainer);
    }
    // Reached only when fragment_container is absent; getResourceName converts that ID into its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
