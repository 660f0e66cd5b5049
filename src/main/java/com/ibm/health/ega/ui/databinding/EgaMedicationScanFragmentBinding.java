/*
 * Binds the medication scan layout, whose ConstraintLayout root holds one barcode view, and
 * exposes that view as a typed field. inflate creates the layout and hands its root to bind. bind
 * looks up the barcode view and throws with its resource name if the view is absent.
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

public final class EgaMedicationScanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EgaBarcodeViewFotoApparat egaMedicationBarcodeView;

  private EgaMedicationScanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EgaBarcodeViewFotoApparat egaMedicationBarcodeView) {
    this.rootView = rootView;
    this.egaMedicationBarcodeView = egaMedicationBarcodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but not attached; addView attaches it only on
    // request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ega_medication_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationScanFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ega_medication_barcode_view;
      // findViewById searches the root and all its descendants, so a null here means the view
      // passed in has no child with this ID.
      EgaBarcodeViewFotoApparat egaMedicationBarcodeView = rootView.findViewById(id);
      if (egaMedicationBarcodeView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new EgaMedicationScanFragmentBinding((ConstraintLayout) rootView,
          egaMedicationBarcodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
