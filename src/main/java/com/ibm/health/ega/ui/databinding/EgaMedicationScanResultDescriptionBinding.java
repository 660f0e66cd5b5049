/*
 * Binds the medication scan result description layout, a LinearLayout with one header and six
 * detail text rows, and exposes each as a final typed field. inflate builds the view tree and
 * calls bind. bind resolves the seven children in a fixed order and either returns a complete
 * binding or throws for the first child it cannot find. A caller never holds a partly filled
 * binding.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaMedicationScanResultDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven child fields are non-null once the constructor runs, because bind calls the
   * constructor only after every lookup has succeeded.
   */
  @NonNull
  public final EgaDetailViewTextRow egaMedicationRdDosageForm;

  @NonNull
  public final HuiFsHeader egaMedicationRdEntryHeader;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationRdIngredients;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationRdManufacturer;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationRdPackageSize;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationRdPrescriptionRequired;

  @NonNull
  public final EgaDetailViewTextRow egaMedicationRdPzn;

  private EgaMedicationScanResultDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull EgaDetailViewTextRow egaMedicationRdDosageForm,
      @NonNull HuiFsHeader egaMedicationRdEntryHeader,
      @NonNull EgaDetailViewTextRow egaMedicationRdIngredients,
      @NonNull EgaDetailViewTextRow egaMedicationRdManufacturer,
      @NonNull EgaDetailViewTextRow egaMedicationRdPackageSize,
      @NonNull EgaDetailViewTextRow egaMedicationRdPrescriptionRequired,
      @NonNull EgaDetailViewTextRow egaMedicationRdPzn) {
    this.rootView = rootView;
    this.egaMedicationRdDosageForm = egaMedicationRdDosageForm;
    this.egaMedicationRdEntryHeader = egaMedicationRdEntryHeader;
    this.egaMedicationRdIngredients = egaMedicationRdIngredients;
    this.egaMedicationRdManufacturer = egaMedicationRdManufacturer;
    this.egaMedicationRdPackageSize = egaMedicationRdPackageSize;
    this.egaMedicationRdPrescriptionRequired = egaMedicationRdPrescriptionRequired;
    this.egaMedicationRdPzn = egaMedicationRdPzn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationScanResultDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationScanResultDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here; attachment happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_medication_scan_result_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationScanResultDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in a fixed order: dosage form, entry header, ingredients, manufacturer,
    // package size, prescription required, then pzn. The first null exits the block with id still
    // set to that view's ID. So if both the manufacturer and the pzn rows are missing, only the
    // manufacturer is reported.
    missingId: {
      id = R.id.ega_medication_rd_dosage_form;
      EgaDetailViewTextRow egaMedicationRdDosageForm = rootView.findViewById(id);
      if (egaMedicationRdDosageForm == null) {
        break missingId;
      }

      id = R.id.ega_medication_rd_entry_header;
      HuiFsHeader egaMedicationRdEntryHeader = rootView.findViewById(id);
      if (egaMedicationRdEntryHeader == null) {
        break missingId;
      }

      id = R.id.ega_medication_rd_ingredients;
      EgaDetailViewTextRow egaMedicationRdIngredients = rootView.findViewById(id);
      if (egaMedicationRdIngredients == null) {
        break missingId;
      }

      id = R.id.ega_medication_rd_manufacturer;
      EgaDetailViewTextRow egaMedicationRdManufacturer = rootView.findViewById(id);
      if (egaMedicationRdManufacturer == null) {
        break missingId;
      }

      id = R.id.ega_medication_rd_package_size;
      EgaDetailViewTextRow egaMedicationRdPackageSize = rootView.findViewById(id);
      if (egaMedicationRdPackageSize == null) {
        break missingId;
      }

      id = R.id.ega_medication_rd_prescription_required;
      EgaDetailViewTextRow egaMedicationRdPrescriptionRequired = rootView.findViewById(id);
      if (egaMedicationRdPrescriptionRequired == null) {
        break missingId;
      }

      id = R.id.ega_medication_rd_pzn;
      EgaDetailViewTextRow egaMedicationRdPzn = rootView.findViewById(id);
      if (egaMedicationRdPzn == null) {
        break missingId;
      }

      // Six of the arguments share the type EgaDetailViewTextRow, so their order must match the
      // constructor's parameters exactly; swapping two would still compile but wire the wrong
      // rows. The root must be a LinearLayout or the cast throws.
      return new EgaMedicationScanResultDescriptionBinding((LinearLayout) rootView,
          egaMedicationRdDosageForm, egaMedicationRdEntryHeader, egaMedicationRdIngredients,
          egaMedicationRdManufacturer, egaMedicationRdPackageSize, egaMedicationRdPrescriptionRequired,
          egaMedicationRdPzn);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
