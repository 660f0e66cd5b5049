/*
 * Binds the immunization detail layout, whose root is a HuiActionHeaderViewFrame, to typed
 * references: four EgaDetailViewTextRow rows for batch, date, type and vaccine, plus the frame
 * itself. The inflate overloads load the layout and pass it to bind. Bind casts the root and then
 * finds the four rows by ID in turn, throwing on the first one that is absent. Both rootView and
 * egaDetailViewFrame end up pointing at the same root object.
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
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaImmunizationDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an ID lookup, so it
   * can never be the missing view.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  @NonNull
  public final EgaDetailViewTextRow egaImmunizationDetailBatch;

  @NonNull
  public final EgaDetailViewTextRow egaImmunizationDetailDate;

  @NonNull
  public final EgaDetailViewTextRow egaImmunizationDetailType;

  @NonNull
  public final EgaDetailViewTextRow egaImmunizationDetailVaccine;

  private EgaImmunizationDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame,
      @NonNull EgaDetailViewTextRow egaImmunizationDetailBatch,
      @NonNull EgaDetailViewTextRow egaImmunizationDetailDate,
      @NonNull EgaDetailViewTextRow egaImmunizationDetailType,
      @NonNull EgaDetailViewTextRow egaImmunizationDetailVaccine) {
    this.rootView = rootView;
    this.egaDetailViewFrame = egaDetailViewFrame;
    this.egaImmunizationDetailBatch = egaImmunizationDetailBatch;
    this.egaImmunizationDetailDate = egaImmunizationDetailDate;
    this.egaImmunizationDetailType = egaImmunizationDetailType;
    this.egaImmunizationDetailVaccine = egaImmunizationDetailVaccine;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does no attaching, so the caller must place getRoot() into a hierarchy.
   */
  @NonNull
  public static EgaImmunizationDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaImmunizationDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. Attaching happens through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_immunization_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaImmunizationDetailActivityBinding bind(@NonNull View rootView) {
    // A break from the labelled block leaves id set to the row that was not found. The return
    // inside the block is the success path.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any row is checked.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;
      id = R.id.ega_immunization_detail_batch;
      EgaDetailViewTextRow egaImmunizationDetailBatch = rootView.findViewById(id);
      if (egaImmunizationDetailBatch == null) {
        break missingId;
      }

      id = R.id.ega_immunization_detail_date;
      EgaDetailViewTextRow egaImmunizationDetailDate = rootView.findViewById(id);
      if (egaImmunizationDetailDate == null) {
        break missingId;
      }

      id = R.id.ega_immunization_detail_type;
      EgaDetailViewTextRow egaImmunizationDetailType = rootView.findViewById(id);
      if (egaImmunizationDetailType == null) {
        break missingId;
      }

      id = R.id.ega_immunization_detail_vaccine;
      EgaDetailViewTextRow egaImmunizationDetailVaccine = rootView.findViewById(id);
      if (egaImmunizationDetailVaccine == null) {
        break missingId;
      }

      return new EgaImmunizationDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaDetailViewFrame, egaImmunizationDetailBatch, egaImmunizationDetailDate,
          egaImmunizationDetailType, egaImmunizationDetailVaccine);
    }
    // Resolves the ID to its resource name for the message. This line is reached only through one
    // of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
