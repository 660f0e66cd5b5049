/*
 * Exposes the views of the epa_item_mp_block layout: a title TextView, a divider, two
 * EgaDetailViewTextRow rows and two LinearLayout containers, all under a LinearLayout root.
 * Inflating goes through inflate, which hands the fresh root to bind; bind can also be called on
 * an existing hierarchy. bind looks up the six children in a fixed order and builds the binding
 * only when every one is found. Otherwise it throws, naming the first missing id. The fields are
 * final and set once in the private constructor.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaItemMpBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaDivider epaDivider;

  /**
   * This field is typed LinearLayout, as is epaDocumentInfoMpMedications. bind's assignment casts
   * the view found under the id, so a view of another type there throws ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final LinearLayout epaDocumentInfoMpAdditionalNotes;

  /**
   * This is a plain TextView, the only child here that is not one of the shared row or divider
   * widgets.
   */
  @NonNull
  public final TextView epaDocumentInfoMpBlockTitle;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationRecipe;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpMedicationRecipeHint;

  @NonNull
  public final LinearLayout epaDocumentInfoMpMedications;

  private EpaItemMpBlockBinding(@NonNull LinearLayout rootView, @NonNull EgaDivider epaDivider,
      @NonNull LinearLayout epaDocumentInfoMpAdditionalNotes,
      @NonNull TextView epaDocumentInfoMpBlockTitle,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationRecipe,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpMedicationRecipeHint,
      @NonNull LinearLayout epaDocumentInfoMpMedications) {
    this.rootView = rootView;
    this.epaDivider = epaDivider;
    this.epaDocumentInfoMpAdditionalNotes = epaDocumentInfoMpAdditionalNotes;
    this.epaDocumentInfoMpBlockTitle = epaDocumentInfoMpBlockTitle;
    this.epaDocumentInfoMpMedicationRecipe = epaDocumentInfoMpMedicationRecipe;
    this.epaDocumentInfoMpMedicationRecipeHint = epaDocumentInfoMpMedicationRecipeHint;
    this.epaDocumentInfoMpMedications = epaDocumentInfoMpMedications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemMpBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemMpBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind expects; the
    // parent only supplies layout parameters until addView attaches the view below.
    View root = inflater.inflate(R.layout.epa_item_mp_block, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemMpBlockBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.epa_divider;
      // findViewById searches the root and all its descendants, so a matching id anywhere in the
      // inflated tree satisfies the lookup, not only a direct child.
      EgaDivider epaDivider = rootView.findViewById(id);
      if (epaDivider == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_additional_notes;
      LinearLayout epaDocumentInfoMpAdditionalNotes = rootView.findViewById(id);
      if (epaDocumentInfoMpAdditionalNotes == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_block_title;
      TextView epaDocumentInfoMpBlockTitle = rootView.findViewById(id);
      if (epaDocumentInfoMpBlockTitle == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_recipe;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationRecipe = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationRecipe == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_recipe_hint;
      EgaDetailViewTextRow epaDocumentInfoMpMedicationRecipeHint = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationRecipeHint == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medications;
      LinearLayout epaDocumentInfoMpMedications = rootView.findViewById(id);
      if (epaDocumentInfoMpMedications == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new EpaItemMpBlockBinding((LinearLayout) rootView, epaDivider,
          epaDocumentInfoMpAdditionalNotes, epaDocumentInfoMpBlockTitle,
          epaDocumentInfoMpMedicationRecipe, epaDocumentInfoMpMedicationRecipeHint,
          epaDocumentInfoMpMedications);
    }
    // Example: if the first five lookups succeed and only epa_document_info_mp_medications is
    // missing, id was last set to that value, so the message ends in
    // id/epa_document_info_mp_medications.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
