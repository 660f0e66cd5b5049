/*
 * Holds the views of the ega_condition_diagnose layout: a LinearLayout root, five
 * EgaDetailViewTextRow children and an EgaDivider. bind looks the six children up by id one after
 * another, keeping the id of the current lookup so the failure message can name it, and exposes
 * the root a second time as egaDiagnoseLayout. Instances come only from bind, directly or through
 * either inflate overload, so every public field is non-null for the binding's lifetime.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;
import com.ibm.health.ui.separator.EgaDivider;

public final class EgaConditionDiagnoseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaDetailViewTextRow egaConditionDiagnosisBodySite;

  @NonNull
  public final EgaDetailViewTextRow egaConditionDiagnosisCertainty;

  /**
   * The view under ega_condition_diagnosis_divider must be an EgaDivider: findViewById's generic
   * result is cast at the assignment in bind, and a different class throws ClassCastException
   * there.
   */
  @NonNull
  public final EgaDivider egaConditionDiagnosisDivider;

  @NonNull
  public final EgaDetailViewTextRow egaConditionDiagnosisText;

  @NonNull
  public final EgaDetailViewTextRow egaConditionDiagnosisType;

  @NonNull
  public final EgaDetailViewTextRow egaConditionDoctor;

  @NonNull
  public final LinearLayout egaDiagnoseLayout;

  /**
   * Private, so only bind calls it, and bind has null-checked every argument beforehand.
   */
  private EgaConditionDiagnoseBinding(@NonNull LinearLayout rootView,
      @NonNull EgaDetailViewTextRow egaConditionDiagnosisBodySite,
      @NonNull EgaDetailViewTextRow egaConditionDiagnosisCertainty,
      @NonNull EgaDivider egaConditionDiagnosisDivider,
      @NonNull EgaDetailViewTextRow egaConditionDiagnosisText,
      @NonNull EgaDetailViewTextRow egaConditionDiagnosisType,
      @NonNull EgaDetailViewTextRow egaConditionDoctor, @NonNull LinearLayout egaDiagnoseLayout) {
    this.rootView = rootView;
    this.egaConditionDiagnosisBodySite = egaConditionDiagnosisBodySite;
    this.egaConditionDiagnosisCertainty = egaConditionDiagnosisCertainty;
    this.egaConditionDiagnosisDivider = egaConditionDiagnosisDivider;
    this.egaConditionDiagnosisText = egaConditionDiagnosisText;
    this.egaConditionDiagnosisType = egaConditionDiagnosisType;
    this.egaConditionDoctor = egaConditionDoctor;
    this.egaDiagnoseLayout = egaDiagnoseLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaConditionDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaConditionDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; that flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ega_condition_diagnose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaConditionDiagnoseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Six lookups in a fixed order: body site, certainty, divider, text, type, doctor. If
      // certainty and doctor are both missing, id is ega_condition_diagnosis_certainty when the
      // break happens, and that name goes into the message.
      id = R.id.ega_condition_diagnosis_body_site;
      EgaDetailViewTextRow egaConditionDiagnosisBodySite = rootView.findViewById(id);
      if (egaConditionDiagnosisBodySite == null) {
        break missingId;
      }

      id = R.id.ega_condition_diagnosis_certainty;
      EgaDetailViewTextRow egaConditionDiagnosisCertainty = rootView.findViewById(id);
      if (egaConditionDiagnosisCertainty == null) {
        break missingId;
      }

      id = R.id.ega_condition_diagnosis_divider;
      EgaDivider egaConditionDiagnosisDivider = rootView.findViewById(id);
      if (egaConditionDiagnosisDivider == null) {
        break missingId;
      }

      id = R.id.ega_condition_diagnosis_text;
      EgaDetailViewTextRow egaConditionDiagnosisText = rootView.findViewById(id);
      if (egaConditionDiagnosisText == null) {
        break missingId;
      }

      id = R.id.ega_condition_diagnosis_type;
      EgaDetailViewTextRow egaConditionDiagnosisType = rootView.findViewById(id);
      if (egaConditionDiagnosisType == null) {
        break missingId;
      }

      id = R.id.ega_condition_doctor;
      EgaDetailViewTextRow egaConditionDoctor = rootView.findViewById(id);
      if (egaConditionDoctor == null) {
        break missingId;
      }

      // Reached only after all six children are found; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout egaDiagnoseLayout = (LinearLayout) rootView;

      return new EgaConditionDiagnoseBinding((LinearLayout) rootView, egaConditionDiagnosisBodySite,
          egaConditionDiagnosisCertainty, egaConditionDiagnosisDivider, egaConditionDiagnosisText,
          egaConditionDiagnosisType, egaConditionDoctor, egaDiagnoseLayout);
    }
    // Turns the stored int id into its resource name for the message; the thrown type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
