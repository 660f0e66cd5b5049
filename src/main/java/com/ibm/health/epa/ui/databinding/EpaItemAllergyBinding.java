/*
 * Binds the epa_item_allergy layout: a LinearLayout root with two detail text rows, one for the
 * allergy and one for who diagnosed it, followed by a divider. inflate creates the tree,
 * optionally adds it to a parent and passes it to bind. bind looks up the allergy row, the
 * diagnosed-by row and the divider in that order, throwing a NullPointerException that names the
 * first missing ID.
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

public final class EpaItemAllergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaDetailViewTextRow epaAllergy;

  @NonNull
  public final EgaDetailViewTextRow epaAllergyDiagnosedBy;

  @NonNull
  public final EgaDivider epaDivider;

  private EpaItemAllergyBinding(@NonNull LinearLayout rootView,
      @NonNull EgaDetailViewTextRow epaAllergy,
      @NonNull EgaDetailViewTextRow epaAllergyDiagnosedBy, @NonNull EgaDivider epaDivider) {
    this.rootView = rootView;
    this.epaAllergy = epaAllergy;
    this.epaAllergyDiagnosedBy = epaAllergyDiagnosedBy;
    this.epaDivider = epaDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemAllergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemAllergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the item root; the parent only
    // supplies layout params, and attaching below requires it to be non-null.
    View root = inflater.inflate(R.layout.epa_item_allergy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemAllergyBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed; with both rows present but epa_divider
    // absent, the message names epa_divider.
    missingId: {
      id = R.id.epa_allergy;
      EgaDetailViewTextRow epaAllergy = rootView.findViewById(id);
      if (epaAllergy == null) {
        break missingId;
      }

      id = R.id.epa_allergy_diagnosed_by;
      EgaDetailViewTextRow epaAllergyDiagnosedBy = rootView.findViewById(id);
      if (epaAllergyDiagnosedBy == null) {
        break missingId;
      }

      id = R.id.epa_divider;
      EgaDivider epaDivider = rootView.findViewById(id);
      if (epaDivider == null) {
        break missingId;
      }

      // The root cast comes after all lookups succeed; a root that is not a LinearLayout throws a
      // ClassCastException.
      return new EpaItemAllergyBinding((LinearLayout) rootView, epaAllergy, epaAllergyDiagnosedBy,
          epaDivider);
    }
    // Converts the ID in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
