/*
 * Holds typed references to the views of the epa_item_instruction layout: a LinearLayout root
 * containing a divider and two EgaDetailViewTextRow rows. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated
 * hierarchy straight to bind. bind resolves every child by id before it calls the private
 * constructor, so an instance exists only when all three views were found. The fields are final
 * and never change after construction.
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

public final class EpaItemInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaDivider epaDivider;

  @NonNull
  public final EgaDetailViewTextRow epaInstructionDiagnosedBy;

  @NonNull
  public final EgaDetailViewTextRow epaInstructionTitle;

  private EpaItemInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull EgaDivider epaDivider, @NonNull EgaDetailViewTextRow epaInstructionDiagnosedBy,
      @NonNull EgaDetailViewTextRow epaInstructionTitle) {
    this.rootView = rootView;
    this.epaDivider = epaDivider;
    this.epaInstructionDiagnosedBy = epaInstructionDiagnosedBy;
    this.epaInstructionTitle = epaInstructionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that inflate returns the layout's own root
    // rather than the parent, which is the view bind needs. Passing the parent still lets it
    // supply layout parameters, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.epa_item_instruction, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemInstructionBinding bind(@NonNull View rootView) {
    // Look up each required view; leave the block with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.epa_divider;
      EgaDivider epaDivider = rootView.findViewById(id);
      if (epaDivider == null) {
        break missingId;
      }

      id = R.id.epa_instruction_diagnosed_by;
      EgaDetailViewTextRow epaInstructionDiagnosedBy = rootView.findViewById(id);
      if (epaInstructionDiagnosedBy == null) {
        break missingId;
      }

      id = R.id.epa_instruction_title;
      EgaDetailViewTextRow epaInstructionTitle = rootView.findViewById(id);
      if (epaInstructionTitle == null) {
        break missingId;
      }

      return new EpaItemInstructionBinding((LinearLayout) rootView, epaDivider,
          epaInstructionDiagnosedBy, epaInstructionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
