/*
 * Binds the anamnesis selection row layout, whose top view is itself the picker field, so no child
 * lookup is needed and the root and the single public field refer to the same view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEgaFsPickerField;

public final class EgaAnamnesisSelectionRowBinding implements ViewBinding {
  @NonNull
  private final HuiEgaFsPickerField rootView;

  @NonNull
  public final HuiEgaFsPickerField egaAnamnesisInputField;

  private EgaAnamnesisSelectionRowBinding(@NonNull HuiEgaFsPickerField rootView,
      @NonNull HuiEgaFsPickerField egaAnamnesisInputField) {
    this.rootView = rootView;
    this.egaAnamnesisInputField = egaAnamnesisInputField;
  }

  @Override
  @NonNull
  public HuiEgaFsPickerField getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisSelectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_anamnesis_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisSelectionRowBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, but a null argument is still rejected here with a
    // NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both the field and the root come from one cast of the same view, so a root of any other type
    // throws ClassCastException.
    HuiEgaFsPickerField egaAnamnesisInputField = (HuiEgaFsPickerField) rootView;
    return new EgaAnamnesisSelectionRowBinding((HuiEgaFsPickerField) rootView,
        egaAnamnesisInputField);
  }
}
