/*
 * Wraps a layout whose only view is a HuiConfirm, which is both the root and the
 * epaRepresentativeConfirmEmail field. With no child lookups, bind cannot report a missing ID; it
 * fails only on a null view or on a root of another type.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiConfirm;

public final class EpaAddRepresentativeConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiConfirm rootView;

  @NonNull
  public final HuiConfirm epaRepresentativeConfirmEmail;

  /**
   * Both arguments receive the same view from bind.
   */
  private EpaAddRepresentativeConfirmationFragmentBinding(@NonNull HuiConfirm rootView,
      @NonNull HuiConfirm epaRepresentativeConfirmEmail) {
    this.rootView = rootView;
    this.epaRepresentativeConfirmEmail = epaRepresentativeConfirmEmail;
  }

  @Override
  @NonNull
  public HuiConfirm getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaAddRepresentativeConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaAddRepresentativeConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_add_representative_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaAddRepresentativeConfirmationFragmentBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this check is the only null handling, and its message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a HuiConfirm; inflate reaches this
    // same cast through bind.
    HuiConfirm epaRepresentativeConfirmEmail = (HuiConfirm) rootView;

    return new EpaAddRepresentativeConfirmationFragmentBinding((HuiConfirm) rootView,
        epaRepresentativeConfirmEmail);
  }
}
