/*
 * Gives typed access to the dental detail screen layout, whose root must be a
 * HuiActionHeaderViewFrame. The root is exposed both by getRoot() and as egaDetailViewFrame. It
 * holds four text rows, a navigation row for costs and a medical-case view. Both inflate overloads
 * inflate without attaching, attach on request, and call bind. bind casts the root first, then
 * resolves the six children in a fixed order, and throws naming the first ID that is absent.
 * Callers can rely on every public field being non-null once a binding exists.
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

public final class EgaDentalDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * The same object as rootView, kept as a public field because the layout root has its own
   * ID-based name.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterDentalAdmissionDate;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterDentalFreeOrderPositions;

  @NonNull
  public final EgaDetailViewNavigationRow egaEncounterDentalNavigationCosts;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterDentalPractitioner;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterDentalTypeOfService;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  private EgaDentalDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame,
      @NonNull EgaDetailViewTextRow egaEncounterDentalAdmissionDate,
      @NonNull EgaDetailViewTextRow egaEncounterDentalFreeOrderPositions,
      @NonNull EgaDetailViewNavigationRow egaEncounterDentalNavigationCosts,
      @NonNull EgaDetailViewTextRow egaEncounterDentalPractitioner,
      @NonNull EgaDetailViewTextRow egaEncounterDentalTypeOfService,
      @NonNull HuiMedicalCase egaMedicalCaseContainer) {
    this.rootView = rootView;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaEncounterDentalAdmissionDate = egaEncounterDentalAdmissionDate;
    this.egaEncounterDentalFreeOrderPositions = egaEncounterDentalFreeOrderPositions;
    this.egaEncounterDentalNavigationCosts = egaEncounterDentalNavigationCosts;
    this.egaEncounterDentalPractitioner = egaEncounterDentalPractitioner;
    this.egaEncounterDentalTypeOfService = egaEncounterDentalTypeOfService;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDentalDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDentalDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. Adding to the parent happens
    // just below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_dental_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDentalDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of the wrong type throws
      // ClassCastException before any missing child can be reported.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;

      // From here each lookup sets id and then checks the result. The first null jumps to the
      // throw below, so for example a layout lacking the practitioner row reports
      // ega_encounter_dental_practitioner, and the type-of-service and medical-case lookups never
      // run.
      id = R.id.ega_encounter_dental_admission_date;
      EgaDetailViewTextRow egaEncounterDentalAdmissionDate = rootView.findViewById(id);
      if (egaEncounterDentalAdmissionDate == null) {
        break missingId;
      }

      id = R.id.ega_encounter_dental_free_order_positions;
      EgaDetailViewTextRow egaEncounterDentalFreeOrderPositions = rootView.findViewById(id);
      if (egaEncounterDentalFreeOrderPositions == null) {
        break missingId;
      }

      id = R.id.ega_encounter_dental_navigation_costs;
      EgaDetailViewNavigationRow egaEncounterDentalNavigationCosts = rootView.findViewById(id);
      if (egaEncounterDentalNavigationCosts == null) {
        break missingId;
      }

      id = R.id.ega_encounter_dental_practitioner;
      EgaDetailViewTextRow egaEncounterDentalPractitioner = rootView.findViewById(id);
      if (egaEncounterDentalPractitioner == null) {
        break missingId;
      }

      id = R.id.ega_encounter_dental_type_of_service;
      EgaDetailViewTextRow egaEncounterDentalTypeOfService = rootView.findViewById(id);
      if (egaEncounterDentalTypeOfService == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_container;
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root is passed twice, once
      // as the private root and once as egaDetailViewFrame.
      return new EgaDentalDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaDetailViewFrame, egaEncounterDentalAdmissionDate, egaEncounterDentalFreeOrderPositions,
          egaEncounterDentalNavigationCosts, egaEncounterDentalPractitioner,
          egaEncounterDentalTypeOfService, egaMedicalCaseContainer);
    }
    // The message uses the resource name of the ID left in id, which is always the first child
    // that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
