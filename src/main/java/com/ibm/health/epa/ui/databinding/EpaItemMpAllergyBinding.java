/*
 * Binds the epa_item_mp_allergy layout: a LinearLayout root holding one EgaDetailViewTextRow that
 * is found by id. The inflate overloads inflate the layout and delegate to bind. bind either
 * returns a binding holding both views or throws when the row is absent.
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

public final class EpaItemMpAllergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpAllergy;

  private EpaItemMpAllergyBinding(@NonNull LinearLayout rootView,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpAllergy) {
    this.rootView = rootView;
    this.epaDocumentInfoMpAllergy = epaDocumentInfoMpAllergy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemMpAllergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemMpAllergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; attaching,
    // when asked for, is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_item_mp_allergy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemMpAllergyBinding bind(@NonNull View rootView) {
    // Look up the required view; leave the block with its id if it is missing.
    int id;
    missingId: {
      id = R.id.epa_document_info_mp_allergy;
      EgaDetailViewTextRow epaDocumentInfoMpAllergy = rootView.findViewById(id);
      if (epaDocumentInfoMpAllergy == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new EpaItemMpAllergyBinding((LinearLayout) rootView, epaDocumentInfoMpAllergy);
    }
    // This is reached only when the lookup failed. The message names the id in package:type/entry
    // form, ending in id/epa_document_info_mp_allergy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
