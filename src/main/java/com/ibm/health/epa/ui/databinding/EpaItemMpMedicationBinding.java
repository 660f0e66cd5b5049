/*
 * Holds typed references to the eleven views of the epa_item_mp_medication layout: a LinearLayout
 * root, a LinearLayout ingredients container and nine EgaDetailViewTextRow rows. The inflate
 * overloads create the hierarchy and pass its root to bind. bind resolves the ten children by id
 * in a fixed order and calls the private constructor only when all of them are present. A missing
 * child stops the lookup at once and becomes a NullPointerException naming that id, so a partly
 * filled binding cannot be produced.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaItemMpMedicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child typed as a container. The view under epa_document_info_mp_ingredients
   * must be a LinearLayout, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout epaDocumentInfoMpIngredients;

  /**
   * From here on every child is an EgaDetailViewTextRow read from its own id. The field order
   * matches both the constructor parameters and the lookup order in bind.
   */
  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationAdditionalInfo;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationArchived;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationDosage;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationHint;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationHintDoctor;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationIntake;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationSection;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationShown;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationTreatmentReason;

  /**
   * The constructor is private, so instances come only from bind, which passes each argument only
   * after its null check.
   */
  private EpaItemMpMedicationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout epaDocumentInfoMpIngredients,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationAdditionalInfo,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationArchived,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationDosage,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationHint,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationHintDoctor,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationIntake,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationSection,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationShown,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationTreatmentReason) {
    this.rootView = rootView;
    this.epaDocumentInfoMpIngredients = epaDocumentInfoMpIngredients;
    this.epaDocumentInfoMpMedicationAdditionalInfo = epaDocumentInfoMpMedicationAdditionalInfo;
    this.epaDocumentInfoMpMedicationArchived = epaDocumentInfoMpMedicationArchived;
    this.epaDocumentInfoMpMedicationDosage = epaDocumentInfoMpMedicationDosage;
    this.epaDocumentInfoMpMedicationHint = epaDocumentInfoMpMedicationHint;
    this.epaDocumentInfoMpMedicationHintDoctor = epaDocumentInfoMpMedicationHintDoctor;
    this.epaDocumentInfoMpMedicationIntake = epaDocumentInfoMpMedicationIntake;
    this.epaDocumentInfoMpMedicationSection = epaDocumentInfoMpMedicationSection;
    this.epaDocumentInfoMpMedicationShown = epaDocumentInfoMpMedicationShown;
    this.epaDocumentInfoMpMedicationTreatmentReason = epaDocumentInfoMpMedicationTreatmentReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemMpMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemMpMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent; bind
    // needs that root, and the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.epa_item_mp_medication, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemMpMedicationBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.epa_document_info_mp_ingredients;
      // findViewById checks the root and every descendant, so these ids only need to be present
      // somewhere in this layout's tree, not directly under the root.
      LinearLayout epaDocumentInfoMpIngredients = rootView.findViewById(id);
      if (epaDocumentInfoMpIngredients == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_additional_info;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationAdditionalInfo = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_archived;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationArchived = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationArchived == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_dosage;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationDosage = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationDosage == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_hint;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationHint = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationHint == null) {
        break missingId;
      }

      // epa_document_info_mp_medication_hint and epa_document_info_mp_medication_hint_doctor are
      // distinct ids, so each row must exist on its own; the earlier lookup does not satisfy this
      // one.
      id = R.id.epa_document_info_mp_medication_hint_doctor;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationHintDoctor = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationHintDoctor == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_intake;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationIntake = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationIntake == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_section;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationSection = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationSection == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_shown;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationShown = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationShown == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_treatment_reason;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationTreatmentReason = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationTreatmentReason == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EpaItemMpMedicationBinding((LinearLayout) rootView, epaDocumentInfoMpIngredients,
          epaDocumentInfoMpMedicationAdditionalInfo, epaDocumentInfoMpMedicationArchived,
          epaDocumentInfoMpMedicationDosage, epaDocumentInfoMpMedicationHint,
          epaDocumentInfoMpMedicationHintDoctor, epaDocumentInfoMpMedicationIntake,
          epaDocumentInfoMpMedicationSection, epaDocumentInfoMpMedicationShown,
          epaDocumentInfoMpMedicationTreatmentReason);
    }
    // Example: if the first six lookups succeed and epa_document_info_mp_medication_intake returns
    // null, the break leaves id holding that value, and the four later ids are never checked.
    // getResourceName then yields a name ending in id/epa_document_info_mp_medication_intake for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
