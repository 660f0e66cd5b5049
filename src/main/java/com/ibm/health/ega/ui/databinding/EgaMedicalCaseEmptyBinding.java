/*
 * Wraps the ega_medical_case_empty layout, whose root is a HuiEmptyList with no children bound.
 * inflate builds the tree and bind only casts the root. Because no lookups are made, binding
 * cannot report a missing view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEmptyList;

import java.util.Objects;

public final class EgaMedicalCaseEmptyBinding implements ViewBinding {
  private final HuiEmptyList rootView;

  private EgaMedicalCaseEmptyBinding(HuiEmptyList rootView) {
    this.rootView = rootView;
  }

  @Override
  public HuiEmptyList getRoot() {
    return rootView;
  }

  public static EgaMedicalCaseEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EgaMedicalCaseEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Inflates unattached; parent may be null unless attachToRoot is true, in which case addView
    // is called on it.
    View view = inflater.inflate(R.layout.ega_medical_case_empty, parent, false);
    if (attachToRoot) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static EgaMedicalCaseEmptyBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException carrying the label rootView before the cast.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a HuiEmptyList fails here with ClassCastException.
    return new EgaMedicalCaseEmptyBinding((HuiEmptyList) rootView);
  }
}
