/*
 * Wraps the view inflated from the further-diagnoses title layout, whose root must itself be a
 * HuiSectionTitle. That root is exposed both through getRoot() and as egaConditionDiagnosisTitle.
 * Both inflate overloads end in bind, and bind can also be handed an existing view directly.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiSectionTitle;

public final class EgaConditionSectionFurtherDiagnosesTitleBinding implements ViewBinding {
  @NonNull
  private final HuiSectionTitle rootView;

  @NonNull
  public final HuiSectionTitle egaConditionDiagnosisTitle;

  private EgaConditionSectionFurtherDiagnosesTitleBinding(@NonNull HuiSectionTitle rootView,
      @NonNull HuiSectionTitle egaConditionDiagnosisTitle) {
    this.rootView = rootView;
    this.egaConditionDiagnosisTitle = egaConditionDiagnosisTitle;
  }

  @Override
  @NonNull
  public HuiSectionTitle getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaConditionSectionFurtherDiagnosesTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaConditionSectionFurtherDiagnosesTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_condition_section_further_diagnoses_title, parent, false);
    // The parent is passed to the inflater only so that layout parameters can be built for the
    // root. The view is added here, and only when attachToParent is true, which then requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaConditionSectionFurtherDiagnosesTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This field is the root itself rather than a child, so both fields hold one object. A root of
    // another type fails this cast with ClassCastException.
    HuiSectionTitle egaConditionDiagnosisTitle = (HuiSectionTitle) rootView;

    return new EgaConditionSectionFurtherDiagnosesTitleBinding((HuiSectionTitle) rootView, egaConditionDiagnosisTitle);
  }
}
