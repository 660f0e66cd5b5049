/*
 * Binds the speciality-selection layout, whose root is itself a HuiSingleSelectableList with no
 * required children. inflate builds R.layout.epa_speciality_select and hands the detached root to
 * bind. bind null-checks the root, casts it and stores it as both rootView and epaSelectableList.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiSingleSelectableList;

import java.util.Objects;

public final class EpaSpecialitySelectBinding implements ViewBinding {
  @NonNull
  private final HuiSingleSelectableList rootView;

  @NonNull
  public final HuiSingleSelectableList epaSelectableList;

  private EpaSpecialitySelectBinding(@NonNull HuiSingleSelectableList rootView,
      @NonNull HuiSingleSelectableList epaSelectableList) {
    this.rootView = rootView;
    this.epaSelectableList = epaSelectableList;
  }

  @Override
  @NonNull
  public HuiSingleSelectableList getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSpecialitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSpecialitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the list itself. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.epa_speciality_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSpecialitySelectBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what stops a null root from producing a
    // binding with null @NonNull fields. A root that is not a list throws ClassCastException on
    // the next line.
    Objects.requireNonNull(rootView, "rootView");

    HuiSingleSelectableList epaSelectableList = (HuiSingleSelectableList) rootView;

    return new EpaSpecialitySelectBinding((HuiSingleSelectableList) rootView, epaSelectableList);
  }
}
