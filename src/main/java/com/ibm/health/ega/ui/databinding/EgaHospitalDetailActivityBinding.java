/*
 * Holds typed references to the views of the hospital detail layout, so callers reach them through
 * fields instead of repeated lookups. inflate builds the view tree from
 * R.layout.ega_hospital_detail_activity and hands its root to bind. bind casts that root to
 * HuiActionHeaderViewFrame, finds nineteen child views by id and passes them all to the private
 * constructor, which only stores the references. The first absent id stops binding with a
 * NullPointerException that names it, so every field of a returned binding is non-null.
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
import com.ibm.health.ui.detailview.row.EgaDetailViewHeadlineRow;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;
import com.ibm.health.ui.separator.EgaDivider;

/**
 * Instances come only from inflate or bind, because the constructor is private; each public field
 * is final and set once.
 */
public final class EgaHospitalDetailActivityBinding implements ViewBinding {
  /**
   * The layout's root view; getRoot returns it, and egaDetailViewFrame points to this same object.
   */
  @NonNull
  private final HuiActionHeaderViewFrame root;

  /**
   * This is not a separate child view: bind passes the cast root for this parameter as well, so
   * anything done through this field also applies to getRoot().
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalAddress;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalAdmitSource;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalClaim;

  @NonNull
  public final EgaDivider egaEncounterHospitalCostsDivider;

  @NonNull
  public final EgaDetailViewHeadlineRow egaEncounterHospitalCostsInformation;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalDismissingDepartment;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalOtherDepartment;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalPatientNumber;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalPeriod;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalPrincipleDiagnoses;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalProcedure;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalSecondaryDiagnoses;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalTotalCosts;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalTransferAddress;

  @NonNull
  public final EgaDetailViewTextRow egaEncounterHospitalType;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  @NonNull
  public final EgaDivider hospitalAddressDivider;

  @NonNull
  public final EgaDetailViewHeadlineRow hospitalAddressHeadline;

  @NonNull
  public final EgaDetailViewHeadlineRow hospitalBillingInformation;

  /**
   * bind supplies the arguments by position in this exact order. Many parameters share the type
   * EgaDetailViewTextRow, so reordering this list without changing the call in bind would swap
   * rows with no compile error.
   */
  private EgaHospitalDetailActivityBinding(@NonNull HuiActionHeaderViewFrame root,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalAddress,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalAdmitSource,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalClaim,
      @NonNull EgaDivider egaEncounterHospitalCostsDivider,
      @NonNull EgaDetailViewHeadlineRow egaEncounterHospitalCostsInformation,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalDismissingDepartment,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalOtherDepartment,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalPatientNumber,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalPeriod,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalPrincipleDiagnoses,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalProcedure,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalSecondaryDiagnoses,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalTotalCosts,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalTransferAddress,
      @NonNull EgaDetailViewTextRow egaEncounterHospitalType,
      @NonNull HuiMedicalCase egaMedicalCaseContainer, @NonNull EgaDivider hospitalAddressDivider,
      @NonNull EgaDetailViewHeadlineRow hospitalAddressHeadline,
      @NonNull EgaDetailViewHeadlineRow hospitalBillingInformation) {
    this.root = root;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaEncounterHospitalAddress = egaEncounterHospitalAddress;
    this.egaEncounterHospitalAdmitSource = egaEncounterHospitalAdmitSource;
    this.egaEncounterHospitalClaim = egaEncounterHospitalClaim;
    this.egaEncounterHospitalCostsDivider = egaEncounterHospitalCostsDivider;
    this.egaEncounterHospitalCostsInformation = egaEncounterHospitalCostsInformation;
    this.egaEncounterHospitalDismissingDepartment = egaEncounterHospitalDismissingDepartment;
    this.egaEncounterHospitalOtherDepartment = egaEncounterHospitalOtherDepartment;
    this.egaEncounterHospitalPatientNumber = egaEncounterHospitalPatientNumber;
    this.egaEncounterHospitalPeriod = egaEncounterHospitalPeriod;
    this.egaEncounterHospitalPrincipleDiagnoses = egaEncounterHospitalPrincipleDiagnoses;
    this.egaEncounterHospitalProcedure = egaEncounterHospitalProcedure;
    this.egaEncounterHospitalSecondaryDiagnoses = egaEncounterHospitalSecondaryDiagnoses;
    this.egaEncounterHospitalTotalCosts = egaEncounterHospitalTotalCosts;
    this.egaEncounterHospitalTransferAddress = egaEncounterHospitalTransferAddress;
    this.egaEncounterHospitalType = egaEncounterHospitalType;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
    this.hospitalAddressDivider = hospitalAddressDivider;
    this.hospitalAddressHeadline = hospitalAddressHeadline;
    this.hospitalBillingInformation = hospitalBillingInformation;
  }

  /**
   * Narrows the ViewBinding return type to HuiActionHeaderViewFrame, so callers need no cast.
   */
  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until a caller adds it.
   */
  @NonNull
  public static EgaHospitalDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static EgaHospitalDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToRoot were true, inflate would return parent instead of the layout's root.
    // Attaching is therefore done separately below, and bind always receives the layout's own
    // root; parent is still passed so the inflater can build layout params for the root that fit
    // it.
    View root = inflater.inflate(R.layout.ega_hospital_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that matches the layout, not only one built by inflate. The root must
   * itself be a HuiActionHeaderViewFrame, and each of the nineteen ids must resolve, within
   * rootView's tree, to a view of the declared field type.
   */
  @NonNull
  public static EgaHospitalDetailActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path after the block can name the one
    // that failed.
    int id;
    // A null lookup breaks out of this labeled block; only a pass where every lookup succeeds
    // reaches the return inside it.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with a missing-id error.
      HuiActionHeaderViewFrame root = (HuiActionHeaderViewFrame) rootView;
      id = R.id.ega_encounter_hospital_address;
      EgaDetailViewTextRow egaEncounterHospitalAddress = rootView.findViewById(id);
      if (egaEncounterHospitalAddress == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_admit_source;
      EgaDetailViewTextRow egaEncounterHospitalAdmitSource = rootView.findViewById(id);
      if (egaEncounterHospitalAdmitSource == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_claim;
      EgaDetailViewTextRow egaEncounterHospitalClaim = rootView.findViewById(id);
      if (egaEncounterHospitalClaim == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_costs_divider;
      EgaDivider egaEncounterHospitalCostsDivider = rootView.findViewById(id);
      if (egaEncounterHospitalCostsDivider == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_costs_information;
      EgaDetailViewHeadlineRow egaEncounterHospitalCostsInformation = rootView.findViewById(id);
      if (egaEncounterHospitalCostsInformation == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_dismissing_department;
      EgaDetailViewTextRow egaEncounterHospitalDismissingDepartment = rootView.findViewById(id);
      if (egaEncounterHospitalDismissingDepartment == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_other_department;
      EgaDetailViewTextRow egaEncounterHospitalOtherDepartment = rootView.findViewById(id);
      if (egaEncounterHospitalOtherDepartment == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_patient_number;
      EgaDetailViewTextRow egaEncounterHospitalPatientNumber = rootView.findViewById(id);
      if (egaEncounterHospitalPatientNumber == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_period;
      EgaDetailViewTextRow egaEncounterHospitalPeriod = rootView.findViewById(id);
      if (egaEncounterHospitalPeriod == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_principle_diagnoses;
      EgaDetailViewTextRow egaEncounterHospitalPrincipleDiagnoses = rootView.findViewById(id);
      if (egaEncounterHospitalPrincipleDiagnoses == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_procedure;
      EgaDetailViewTextRow egaEncounterHospitalProcedure = rootView.findViewById(id);
      if (egaEncounterHospitalProcedure == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_secondary_diagnoses;
      EgaDetailViewTextRow egaEncounterHospitalSecondaryDiagnoses = rootView.findViewById(id);
      if (egaEncounterHospitalSecondaryDiagnoses == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_total_costs;
      EgaDetailViewTextRow egaEncounterHospitalTotalCosts = rootView.findViewById(id);
      if (egaEncounterHospitalTotalCosts == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_transfer_address;
      EgaDetailViewTextRow egaEncounterHospitalTransferAddress = rootView.findViewById(id);
      if (egaEncounterHospitalTransferAddress == null) {
        break missingId;
      }

      id = R.id.ega_encounter_hospital_type;
      EgaDetailViewTextRow egaEncounterHospitalType = rootView.findViewById(id);
      if (egaEncounterHospitalType == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_container;
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      id = R.id.hospital_address_divider;
      EgaDivider hospitalAddressDivider = rootView.findViewById(id);
      if (hospitalAddressDivider == null) {
        break missingId;
      }

      id = R.id.hospital_address_headline;
      EgaDetailViewHeadlineRow hospitalAddressHeadline = rootView.findViewById(id);
      if (hospitalAddressHeadline == null) {
        break missingId;
      }

      id = R.id.hospital_billing_information;
      EgaDetailViewHeadlineRow hospitalBillingInformation = rootView.findViewById(id);
      if (hospitalBillingInformation == null) {
        break missingId;
      }

      // rootView and root are the same object; it fills both the private root and
      // egaDetailViewFrame.
      return new EgaHospitalDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          root, egaEncounterHospitalAddress, egaEncounterHospitalAdmitSource,
          egaEncounterHospitalClaim, egaEncounterHospitalCostsDivider,
          egaEncounterHospitalCostsInformation, egaEncounterHospitalDismissingDepartment,
          egaEncounterHospitalOtherDepartment, egaEncounterHospitalPatientNumber,
          egaEncounterHospitalPeriod, egaEncounterHospitalPrincipleDiagnoses,
          egaEncounterHospitalProcedure, egaEncounterHospitalSecondaryDiagnoses,
          egaEncounterHospitalTotalCosts, egaEncounterHospitalTransferAddress,
          egaEncounterHospitalType, egaMedicalCaseContainer, hospitalAddressDivider,
          hospitalAddressHeadline, hospitalBillingInformation);
    }
    // Turns the numeric id into its resource name. For example, if ega_encounter_hospital_claim is
    // the first absent row, the message names package:id/ega_encounter_hospital_claim. The lookups
    // after it are never tried, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // One bind call raises one exception, even when several required ids are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
