/*
 * Binds the ega_encounter_detail_activity layout, whose HuiActionHeaderViewFrame root is also
 * exposed as egaDetailViewFrame. Below the root are four text rows, two navigation rows each
 * paired with a divider, and a HuiMedicalCase container. inflate builds the tree and passes it to
 * bind, which resolves the nine child views in a fixed sequence. bind returns a binding only when
 * every child is present; otherwise it throws naming the first id it could not find.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiMedicalCase;
import com.ibm.health.ui.detailview.row.EgaDetailViewNavigationRow;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;
import com.ibm.health.ui.separator.EgaDivider;

public final class EgaEncounterDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Holds the same object as rootView, since bind assigns both from the root cast.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterAmbulantAdmissionDate;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterAmbulantFreeOrderPositions;

  @NonNull
  public final EgaDetailViewNavigationRow egaEncounterAmbulantNavigationCosts;

  /**
   * Each navigation row has a separate divider view with its own id, and bind requires both
   * members of each pair to exist.
   */
  @NonNull
  public final EgaDivider egaEncounterAmbulantNavigationCostsDivider;

  @NonNull
  public final EgaDetailViewNavigationRow egaEncounterAmbulantNavigationDiagnoses;

  @NonNull
  public final EgaDivider egaEncounterAmbulantNavigationDiagnosesDivider;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterAmbulantPractitioner;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterAmbulantTypeOfService;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  /**
   * Private, so the only way to build an instance is through bind, after all nine lookups have
   * returned non-null views.
   */
  private EgaEncounterDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame,
      @NonNull EgaDetailViewTextRow egaEncounterAmbulantAdmissionDate,
      @NonNull EgaDetailViewTextRow egaEncounterAmbulantFreeOrderPositions,
      @NonNull EgaDetailViewNavigationRow egaEncounterAmbulantNavigationCosts,
      @NonNull EgaDivider egaEncounterAmbulantNavigationCostsDivider,
      @NonNull EgaDetailViewNavigationRow egaEncounterAmbulantNavigationDiagnoses,
      @NonNull EgaDivider egaEncounterAmbulantNavigationDiagnosesDivider,
      @NonNull EgaDetailViewTextRow egaEncounterAmbulantPractitioner,
      @NonNull EgaDetailViewTextRow egaEncounterAmbulantTypeOfService,
      @NonNull HuiMedicalCase egaMedicalCaseContainer) {
    this.rootView = rootView;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaEncounterAmbulantAdmissionDate = egaEncounterAmbulantAdmissionDate;
    this.egaEncounterAmbulantFreeOrderPositions = egaEncounterAmbulantFreeOrderPositions;
    this.egaEncounterAmbulantNavigationCosts = egaEncounterAmbulantNavigationCosts;
    this.egaEncounterAmbulantNavigationCostsDivider = egaEncounterAmbulantNavigationCostsDivider;
    this.egaEncounterAmbulantNavigationDiagnoses = egaEncounterAmbulantNavigationDiagnoses;
    this.egaEncounterAmbulantNavigationDiagnosesDivider = egaEncounterAmbulantNavigationDiagnosesDivider;
    this.egaEncounterAmbulantPractitioner = egaEncounterAmbulantPractitioner;
    this.egaEncounterAmbulantTypeOfService = egaEncounterAmbulantTypeOfService;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaEncounterDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaEncounterDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attach false the inflater returns root,
    // and the manual addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_encounter_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaEncounterDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The frame needs no lookup because the root itself is that view. The cast throws
      // ClassCastException for a root of another class before any id is checked.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;

      // id is assigned before every break, so an early exit from the labelled block leaves it
      // holding the failing id. For example, with only the diagnoses divider missing, the
      // admission date, free order positions, costs row, costs divider and diagnoses row resolve,
      // and the exception then names ega_encounter_ambulant_navigation_diagnoses_divider.
      id = R.id.ega_encounter_ambulant_admission_date;
      EgaDetailViewTextRow egaEncounterAmbulantAdmissionDate = rootView.findViewById(id);
      if (egaEncounterAmbulantAdmissionDate == null) {
        break missingId;
      }

      id = R.id.ega_encounter_ambulant_free_order_positions;
      EgaDetailViewTextRow egaEncounterAmbulantFreeOrderPositions = rootView.findViewById(id);
      if (egaEncounterAmbulantFreeOrderPositions == null) {
        break missingId;
      }

      id = R.id.ega_encounter_ambulant_navigation_costs;
      EgaDetailViewNavigationRow egaEncounterAmbulantNavigationCosts = rootView.findViewById(id);
      if (egaEncounterAmbulantNavigationCosts == null) {
        break missingId;
      }

      id = R.id.ega_encounter_ambulant_navigation_costs_divider;
      EgaDivider egaEncounterAmbulantNavigationCostsDivider = rootView.findViewById(id);
      if (egaEncounterAmbulantNavigationCostsDivider == null) {
        break missingId;
      }

      id = R.id.ega_encounter_ambulant_navigation_diagnoses;
      EgaDetailViewNavigationRow egaEncounterAmbulantNavigationDiagnoses = rootView.findViewById(id);
      if (egaEncounterAmbulantNavigationDiagnoses == null) {
        break missingId;
      }

      id = R.id.ega_encounter_ambulant_navigation_diagnoses_divider;
      EgaDivider egaEncounterAmbulantNavigationDiagnosesDivider = rootView.findViewById(id);
      if (egaEncounterAmbulantNavigationDiagnosesDivider == null) {
        break missingId;
      }

      id = R.id.ega_encounter_ambulant_practitioner;
      EgaDetailViewTextRow egaEncounterAmbulantPractitioner = rootView.findViewById(id);
      if (egaEncounterAmbulantPractitioner == null) {
        break missingId;
      }

      id = R.id.ega_encounter_ambulant_type_of_service;
      EgaDetailViewTextRow egaEncounterAmbulantTypeOfService = rootView.findViewById(id);
      if (egaEncounterAmbulantTypeOfService == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_container;
      // Last lookup, so a missing medical case container is reported only when all eight rows and
      // dividers before it were found.
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; both casts target the same
      // object, so rootView and egaDetailViewFrame end up identical.
      return new EgaEncounterDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaDetailViewFrame, egaEncounterAmbulantAdmissionDate,
          egaEncounterAmbulantFreeOrderPositions, egaEncounterAmbulantNavigationCosts,
          egaEncounterAmbulantNavigationCostsDivider, egaEncounterAmbulantNavigationDiagnoses,
          egaEncounterAmbulantNavigationDiagnosesDivider, egaEncounterAmbulantPractitioner,
          egaEncounterAmbulantTypeOfService, egaMedicalCaseContainer);
    }
    // getResourceName converts the stored id to its package:type/name string, and concat appends
    // it to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
