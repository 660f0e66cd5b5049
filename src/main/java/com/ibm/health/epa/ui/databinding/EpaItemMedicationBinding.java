/*
 * Gives typed access to the views of the epa_item_medication layout: a divider, three
 * EgaDetailViewTextRow rows and a LinearLayout for ingredients, all under a LinearLayout root.
 * Both inflate overloads inflate the layout and hand its root to bind. bind looks up the five
 * children in a fixed order and constructs the binding only if each one is present. If a child is
 * absent, bind throws instead of returning a partly filled object.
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
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaItemMedicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaDivider epaDivider;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDiagnosedBy;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDrugs;

  /**
   * This child is typed as a LinearLayout container rather than a text row; bind casts whatever
   * view carries epa_document_info_ingredients to that type, so a view of another type there
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout epaDocumentInfoIngredients;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoPrescription;

  private EpaItemMedicationBinding(@NonNull LinearLayout rootView,
      @NonNull EgaDivider epaDivider, @NonNull EgaDetailViewTextRow epaDocumentInfoDiagnosedBy,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDrugs,
      @NonNull LinearLayout epaDocumentInfoIngredients,
      @NonNull EgaDetailViewTextRow epaDocumentInfoPrescription) {
    this.rootView = rootView;
    this.epaDivider = epaDivider;
    this.epaDocumentInfoDiagnosedBy = epaDocumentInfoDiagnosedBy;
    this.epaDocumentInfoDrugs = epaDocumentInfoDrugs;
    this.epaDocumentInfoIngredients = epaDocumentInfoIngredients;
    this.epaDocumentInfoPrescription = epaDocumentInfoPrescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; the addView
    // below does the attaching when asked and needs a non-null parent for it.
    View root = inflater.inflate(R.layout.epa_item_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemMedicationBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.epa_divider;
      EgaDivider epaDivider = rootView.findViewById(id);
      if (epaDivider == null) {
        break missingId;
      }

      id = R.id.epa_document_info_diagnosed_by;
      EgaDetailViewTextRow epaDocumentInfoDiagnosedBy = rootView.findViewById(id);
      if (epaDocumentInfoDiagnosedBy == null) {
        break missingId;
      }

      id = R.id.epa_document_info_drugs;
      EgaDetailViewTextRow epaDocumentInfoDrugs = rootView.findViewById(id);
      if (epaDocumentInfoDrugs == null) {
        break missingId;
      }

      id = R.id.epa_document_info_ingredients;
      LinearLayout epaDocumentInfoIngredients = rootView.findViewById(id);
      if (epaDocumentInfoIngredients == null) {
        break missingId;
      }

      id = R.id.epa_document_info_prescription;
      EgaDetailViewTextRow epaDocumentInfoPrescription = rootView.findViewById(id);
      if (epaDocumentInfoPrescription == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EpaItemMedicationBinding((LinearLayout) rootView, epaDivider,
          epaDocumentInfoDiagnosedBy, epaDocumentInfoDrugs, epaDocumentInfoIngredients,
          epaDocumentInfoPrescription);
    }
    // getResourceName turns the int id back into a readable package:type/entry name. For example,
    // if the divider and the diagnosed-by row are found but epa_document_info_drugs is not, id
    // still holds that id and the message ends with id/epa_document_info_drugs. The lookups after
    // the first miss are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
