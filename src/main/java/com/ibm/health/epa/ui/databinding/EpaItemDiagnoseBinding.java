/*
 * Binds the epa_item_diagnose layout: a LinearLayout root with a divider and three detail text
 * rows for the diagnosis, its code and who diagnosed it. The inflate overloads create the tree and
 * pass it to bind. bind looks up the divider first, then the three rows, and returns an instance
 * whose final fields all point into that single tree. It throws a NullPointerException naming the
 * first ID it cannot find.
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

public final class EpaItemDiagnoseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EgaDivider epaDivider;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDiagnose;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDiagnoseCode;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDiagnoseDiagnosedBy;

  private EpaItemDiagnoseBinding(@NonNull LinearLayout rootView, @NonNull EgaDivider epaDivider,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDiagnose,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDiagnoseCode,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDiagnoseDiagnosedBy) {
    this.rootView = rootView;
    this.epaDivider = epaDivider;
    this.epaDocumentInfoDiagnose = epaDocumentInfoDiagnose;
    this.epaDocumentInfoDiagnoseCode = epaDocumentInfoDiagnoseCode;
    this.epaDocumentInfoDiagnoseDiagnosedBy = epaDocumentInfoDiagnoseDiagnosedBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaItemDiagnoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaItemDiagnoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater leaves attaching to the code below, so the returned view is this item's root;
    // the parent still drives layout params, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.epa_item_diagnose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaItemDiagnoseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the four lookups, so a break reports the first absent view. The
    // order is divider, diagnosis, code, diagnosed-by, so a layout lacking both the code row and
    // the diagnosed-by row reports only epa_document_info_diagnose_code.
    missingId: {
      id = R.id.epa_divider;
      EgaDivider epaDivider = rootView.findViewById(id);
      if (epaDivider == null) {
        break missingId;
      }

      id = R.id.epa_document_info_diagnose;
      EgaDetailViewTextRow epaDocumentInfoDiagnose = rootView.findViewById(id);
      if (epaDocumentInfoDiagnose == null) {
        break missingId;
      }

      id = R.id.epa_document_info_diagnose_code;
      EgaDetailViewTextRow epaDocumentInfoDiagnoseCode = rootView.findViewById(id);
      if (epaDocumentInfoDiagnoseCode == null) {
        break missingId;
      }

      id = R.id.epa_document_info_diagnose_diagnosed_by;
      EgaDetailViewTextRow epaDocumentInfoDiagnoseDiagnosedBy = rootView.findViewById(id);
      if (epaDocumentInfoDiagnoseDiagnosedBy == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every child was found; a root of another type throws
      // a ClassCastException rather than the missing-view error.
      return new EpaItemDiagnoseBinding((LinearLayout) rootView, epaDivider,
          epaDocumentInfoDiagnose, epaDocumentInfoDiagnoseCode, epaDocumentInfoDiagnoseDiagnosedBy);
    }
    // getResourceName turns the failing ID into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
