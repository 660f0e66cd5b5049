/*
 * Wraps a layout made of a single HuiEmptyList with no looked-up children, so bind only
 * null-checks and casts the root. EgaPractitionerPractitionersFragmentBinding also calls bind on a
 * child view it finds by ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEmptyList;

public final class EgaPractitionerEmptyViewBinding implements ViewBinding {
  @NonNull
  private final HuiEmptyList rootView;

  private EgaPractitionerEmptyViewBinding(@NonNull HuiEmptyList rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiEmptyList getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaPractitionerEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaPractitionerEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_practitioner_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaPractitionerEmptyViewBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check a null root would yield a binding that holds
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a HuiEmptyList, including a child handed in by
    // another binding.
    return new EgaPractitionerEmptyViewBinding((HuiEmptyList) rootView);
  }
}
