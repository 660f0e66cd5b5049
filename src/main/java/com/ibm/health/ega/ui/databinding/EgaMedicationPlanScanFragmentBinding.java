/*
 * Binds the medication plan scan layout: a ConstraintLayout root holding one required barcode view
 * of type EgaBarcodeViewFotoApparat. The inflate overloads create the layout and call bind, which
 * looks the barcode view up by id and returns the binding or throws with the resource name of the
 * missing id.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat;

public final class EgaMedicationPlanScanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EgaBarcodeViewFotoApparat egaMedicationBarcodeView;

  private EgaMedicationPlanScanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EgaBarcodeViewFotoApparat egaMedicationBarcodeView) {
    this.rootView = rootView;
    this.egaMedicationBarcodeView = egaMedicationBarcodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static EgaMedicationPlanScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationPlanScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_plan_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a ConstraintLayout containing
   * ega_medication_barcode_view; the cast on the root happens only after the lookup succeeds.
   */
  @NonNull
  public static EgaMedicationPlanScanFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ega_medication_barcode_view;
      EgaBarcodeViewFotoApparat egaMedicationBarcodeView = rootView.findViewById(id);
      if (egaMedicationBarcodeView == null) {
        break missingId;
      }

      return new EgaMedicationPlanScanFragmentBinding((ConstraintLayout) rootView,
          egaMedicationBarcodeView);
    }
    // Reached only when the lookup returned null, so id is always the barcode view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
