/*
 * Binds the ega_medication_imported_detail_fragment layout to public final fields: the root
 * HuiActionHeaderViewFrame, a medical-case container, one EgaDetailViewTableRowSummary for costs
 * and twelve EgaDetailViewTextRow detail rows. inflate creates the view tree and hands it to bind.
 * bind finds every child by id in a fixed order, then either returns an instance with every field
 * set or throws. The private constructor sets each field once, so an instance always points into
 * the single view tree it was built from.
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
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRowSummary;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaMedicationImportedDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Holds the same object as rootView, because the frame is the layout's root rather than a child
   * found by id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailAuthored;

  /**
   * This is the only row of type EgaDetailViewTableRowSummary; every other detail row is an
   * EgaDetailViewTextRow.
   */
  @NonNull
  public final EgaDetailViewTableRowSummary egaMedicationDetailCosts;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailDosageform;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailIngredients;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailManufacturer;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailNote;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPackageSize;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPharmacy;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPractitioner;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPrescription;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPurchase;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailPzn;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationDetailQuantity;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * parameter order must match the argument order of the call at the end of bind.
   */
  private EgaMedicationImportedDetailFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame,
      @NonNull HuiMedicalCase egaMedicalCaseContainer,
      @NonNull EgaDetailViewTextRow egaMedicationDetailAuthored,
      @NonNull EgaDetailViewTableRowSummary egaMedicationDetailCosts,
      @NonNull EgaDetailViewTextRow egaMedicationDetailDosageform,
      @NonNull EgaDetailViewTextRow egaMedicationDetailIngredients,
      @NonNull EgaDetailViewTextRow egaMedicationDetailManufacturer,
      @NonNull EgaDetailViewTextRow egaMedicationDetailNote,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPackageSize,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPharmacy,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPractitioner,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPrescription,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPurchase,
      @NonNull EgaDetailViewTextRow egaMedicationDetailPzn,
      @NonNull EgaDetailViewTextRow egaMedicationDetailQuantity) {
    this.rootView = rootView;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
    this.egaMedicationDetailAuthored = egaMedicationDetailAuthored;
    this.egaMedicationDetailCosts = egaMedicationDetailCosts;
    this.egaMedicationDetailDosageform = egaMedicationDetailDosageform;
    this.egaMedicationDetailIngredients = egaMedicationDetailIngredients;
    this.egaMedicationDetailManufacturer = egaMedicationDetailManufacturer;
    this.egaMedicationDetailNote = egaMedicationDetailNote;
    this.egaMedicationDetailPackageSize = egaMedicationDetailPackageSize;
    this.egaMedicationDetailPharmacy = egaMedicationDetailPharmacy;
    this.egaMedicationDetailPractitioner = egaMedicationDetailPractitioner;
    this.egaMedicationDetailPrescription = egaMedicationDetailPrescription;
    this.egaMedicationDetailPurchase = egaMedicationDetailPurchase;
    this.egaMedicationDetailPzn = egaMedicationDetailPzn;
    this.egaMedicationDetailQuantity = egaMedicationDetailQuantity;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationImportedDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationImportedDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ega_medication_imported_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationImportedDetailFragmentBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      // The frame needs no lookup because the root is cast directly. A root of another class
      // therefore fails here with ClassCastException, before any id is checked and without the
      // missing-view message.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;
      // Lookups run in this order and stop at the first miss, so only the earliest absent view is
      // named. For example, if both the authored and costs rows are missing, the message names
      // ega_medication_detail_authored.
      id = R.id.ega_medical_case_container;
      // findViewById searches rootView and its descendants. Its result is cast to the declared
      // type, so a view with this id but a different class throws ClassCastException instead of
      // reaching the null check.
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_authored;
      EgaDetailViewTextRow egaMedicationDetailAuthored = rootView.findViewById(id);
      if (egaMedicationDetailAuthored == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_costs;
      EgaDetailViewTableRowSummary egaMedicationDetailCosts = rootView.findViewById(id);
      if (egaMedicationDetailCosts == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_dosageform;
      EgaDetailViewTextRow egaMedicationDetailDosageform = rootView.findViewById(id);
      if (egaMedicationDetailDosageform == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_ingredients;
      EgaDetailViewTextRow egaMedicationDetailIngredients = rootView.findViewById(id);
      if (egaMedicationDetailIngredients == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_manufacturer;
      EgaDetailViewTextRow egaMedicationDetailManufacturer = rootView.findViewById(id);
      if (egaMedicationDetailManufacturer == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_note;
      EgaDetailViewTextRow egaMedicationDetailNote = rootView.findViewById(id);
      if (egaMedicationDetailNote == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_package_size;
      EgaDetailViewTextRow egaMedicationDetailPackageSize = rootView.findViewById(id);
      if (egaMedicationDetailPackageSize == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_pharmacy;
      EgaDetailViewTextRow egaMedicationDetailPharmacy = rootView.findViewById(id);
      if (egaMedicationDetailPharmacy == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_practitioner;
      EgaDetailViewTextRow egaMedicationDetailPractitioner = rootView.findViewById(id);
      if (egaMedicationDetailPractitioner == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_prescription;
      EgaDetailViewTextRow egaMedicationDetailPrescription = rootView.findViewById(id);
      if (egaMedicationDetailPrescription == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_purchase;
      EgaDetailViewTextRow egaMedicationDetailPurchase = rootView.findViewById(id);
      if (egaMedicationDetailPurchase == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_pzn;
      EgaDetailViewTextRow egaMedicationDetailPzn = rootView.findViewById(id);
      if (egaMedicationDetailPzn == null) {
        break missingId;
      }

      id = R.id.ega_medication_detail_quantity;
      EgaDetailViewTextRow egaMedicationDetailQuantity = rootView.findViewById(id);
      if (egaMedicationDetailQuantity == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as egaDetailViewFrame,
      // so both fields refer to the same frame.
      return new EgaMedicationImportedDetailFragmentBinding((HuiActionHeaderViewFrame) rootView,
          egaDetailViewFrame, egaMedicalCaseContainer, egaMedicationDetailAuthored,
          egaMedicationDetailCosts, egaMedicationDetailDosageform, egaMedicationDetailIngredients,
          egaMedicationDetailManufacturer, egaMedicationDetailNote, egaMedicationDetailPackageSize,
          egaMedicationDetailPharmacy, egaMedicationDetailPractitioner,
          egaMedicationDetailPrescription, egaMedicationDetailPurchase, egaMedicationDetailPzn,
          egaMedicationDetailQuantity);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like :id/ega_medication_detail_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
