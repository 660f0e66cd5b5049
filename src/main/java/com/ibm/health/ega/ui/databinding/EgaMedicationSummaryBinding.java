/*
 * Gives typed, non-null access to the views of the ega_medication_summary layout. That layout is a
 * scrolling form of text-input layouts, each paired with its edit field, plus option pickers, a
 * picker field, a header and a container for optional entries. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * to bind directly. bind looks up every view by ID and calls the private constructor only when all
 * of them are found, so a finished binding never holds a null field. A missing view aborts with an
 * exception naming its ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEgaFsPickerField;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsOptionPicker;

/**
 * Holds one final reference per bound view, each set once in the constructor, so the binding
 * reflects the view tree as it stood when bind ran.
 */
public final class EgaMedicationSummaryBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the same root into both this field and
   * egaMedicationScrollview, so the two always refer to one object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HuiFsOptionPicker egaMedicationActiveMedicationPicker;

  @NonNull
  public final HuiEgaFsPickerField egaMedicationDosageForm;

  /**
   * Each TextInputLayout field has a matching ...Edit field for the TextInputEditText inside it;
   * bind looks the two up by separate IDs, so a layout missing either one fails.
   */
  @NonNull
  public final TextInputLayout egaMedicationEntryDate;

  @NonNull
  public final TextInputEditText egaMedicationEntryDateEdit;

  @NonNull
  public final HuiFsHeader egaMedicationEntryHeader;

  @NonNull
  public final TextInputLayout egaMedicationEntryName;

  @NonNull
  public final TextInputEditText egaMedicationEntryNameEdit;

  @NonNull
  public final TextInputLayout egaMedicationManufacturer;

  @NonNull
  public final TextInputEditText egaMedicationManufacturerEdit;

  @NonNull
  public final TextInputLayout egaMedicationNote;

  @NonNull
  public final TextInputEditText egaMedicationNoteEdit;

  @NonNull
  public final LinearLayout egaMedicationOptionalsContainer;

  @NonNull
  public final TextInputLayout egaMedicationPackageQuantity;

  @NonNull
  public final TextInputEditText egaMedicationPackageQuantityEdit;

  @NonNull
  public final TextInputLayout egaMedicationPharmacy;

  @NonNull
  public final TextInputEditText egaMedicationPharmacyEdit;

  @NonNull
  public final TextInputLayout egaMedicationPrescriber;

  @NonNull
  public final TextInputEditText egaMedicationPrescriberEdit;

  @NonNull
  public final HuiFsOptionPicker egaMedicationPrescriptionRequired;

  @NonNull
  public final TextInputLayout egaMedicationPzn;

  @NonNull
  public final TextInputEditText egaMedicationPznEdit;

  @NonNull
  public final HuiFsOptionPicker egaMedicationQuantityOfPackages;

  /**
   * Not found by ID like the other fields: bind sets it to the root view itself, so it equals what
   * getRoot returns.
   */
  @NonNull
  public final ScrollView egaMedicationScrollview;

  @NonNull
  public final TextInputLayout egaMedicationSubstance;

  @NonNull
  public final TextInputEditText egaMedicationSubstanceEdit;

  @NonNull
  public final HuiFsOptionPicker egaMedicationUnit;

  /**
   * Private, so instances come only from bind, which passes views already checked for null in
   * field order; the constructor only stores them and checks nothing itself.
   */
  private EgaMedicationSummaryBinding(@NonNull ScrollView rootView,
      @NonNull HuiFsOptionPicker egaMedicationActiveMedicationPicker,
      @NonNull HuiEgaFsPickerField egaMedicationDosageForm,
      @NonNull TextInputLayout egaMedicationEntryDate,
      @NonNull TextInputEditText egaMedicationEntryDateEdit,
      @NonNull HuiFsHeader egaMedicationEntryHeader,
      @NonNull TextInputLayout egaMedicationEntryName,
      @NonNull TextInputEditText egaMedicationEntryNameEdit,
      @NonNull TextInputLayout egaMedicationManufacturer,
      @NonNull TextInputEditText egaMedicationManufacturerEdit,
      @NonNull TextInputLayout egaMedicationNote, @NonNull TextInputEditText egaMedicationNoteEdit,
      @NonNull LinearLayout egaMedicationOptionalsContainer,
      @NonNull TextInputLayout egaMedicationPackageQuantity,
      @NonNull TextInputEditText egaMedicationPackageQuantityEdit,
      @NonNull TextInputLayout egaMedicationPharmacy,
      @NonNull TextInputEditText egaMedicationPharmacyEdit,
      @NonNull TextInputLayout egaMedicationPrescriber,
      @NonNull TextInputEditText egaMedicationPrescriberEdit,
      @NonNull HuiFsOptionPicker egaMedicationPrescriptionRequired,
      @NonNull TextInputLayout egaMedicationPzn,
      @NonNull TextInputEditText egaMedicationPznEdit,
      @NonNull HuiFsOptionPicker egaMedicationQuantityOfPackages,
      @NonNull ScrollView egaMedicationScrollview, @NonNull TextInputLayout egaMedicationSubstance,
      @NonNull TextInputEditText egaMedicationSubstanceEdit,
      @NonNull HuiFsOptionPicker egaMedicationUnit) {
    this.rootView = rootView;
    this.egaMedicationActiveMedicationPicker = egaMedicationActiveMedicationPicker;
    this.egaMedicationDosageForm = egaMedicationDosageForm;
    this.egaMedicationEntryDate = egaMedicationEntryDate;
    this.egaMedicationEntryDateEdit = egaMedicationEntryDateEdit;
    this.egaMedicationEntryHeader = egaMedicationEntryHeader;
    this.egaMedicationEntryName = egaMedicationEntryName;
    this.egaMedicationEntryNameEdit = egaMedicationEntryNameEdit;
    this.egaMedicationManufacturer = egaMedicationManufacturer;
    this.egaMedicationManufacturerEdit = egaMedicationManufacturerEdit;
    this.egaMedicationNote = egaMedicationNote;
    this.egaMedicationNoteEdit = egaMedicationNoteEdit;
    this.egaMedicationOptionalsContainer = egaMedicationOptionalsContainer;
    this.egaMedicationPackageQuantity = egaMedicationPackageQuantity;
    this.egaMedicationPackageQuantityEdit = egaMedicationPackageQuantityEdit;
    this.egaMedicationPharmacy = egaMedicationPharmacy;
    this.egaMedicationPharmacyEdit = egaMedicationPharmacyEdit;
    this.egaMedicationPrescriber = egaMedicationPrescriber;
    this.egaMedicationPrescriberEdit = egaMedicationPrescriberEdit;
    this.egaMedicationPrescriptionRequired = egaMedicationPrescriptionRequired;
    this.egaMedicationPzn = egaMedicationPzn;
    this.egaMedicationPznEdit = egaMedicationPznEdit;
    this.egaMedicationQuantityOfPackages = egaMedicationQuantityOfPackages;
    this.egaMedicationScrollview = egaMedicationScrollview;
    this.egaMedicationSubstance = egaMedicationSubstance;
    this.egaMedicationSubstanceEdit = egaMedicationSubstanceEdit;
    this.egaMedicationUnit = egaMedicationUnit;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the root with its real
   * type and need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its XML layout attributes have no
   * container to be resolved against until the caller adds it somewhere.
   */
  @NonNull
  public static EgaMedicationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because with true the inflater
    // returns the parent rather than the inflated root and bind would search the wrong view;
    // parent still supplies layout parameters, and the attaching is done by hand below.
    View root = inflater.inflate(R.layout.ega_medication_summary, parent, false);
    // parent must be non-null whenever attachToParent is true, or this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order, and each step stores its ID in id before searching, so a
   * null result breaks out with that ID still held. For example, if ega_medication_note_edit is
   * absent, the break fires while id holds that value, the message names it, and the views after
   * it are never searched.
   */
  @NonNull
  public static EgaMedicationSummaryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failing lookup is still readable after
    // the break.
    int id;
    // Any break jumps past the return to the error code below; the return inside is reached only
    // when every lookup has succeeded.
    missingId: {
      id = R.id.ega_medication_active_medication_picker;
      // findViewById searches rootView and all of its descendants and returns null instead of
      // throwing when the ID is absent, which is what these null checks rely on.
      HuiFsOptionPicker egaMedicationActiveMedicationPicker = rootView.findViewById(id);
      if (egaMedicationActiveMedicationPicker == null) {
        break missingId;
      }

      id = R.id.ega_medication_dosage_form;
      HuiEgaFsPickerField egaMedicationDosageForm = rootView.findViewById(id);
      if (egaMedicationDosageForm == null) {
        break missingId;
      }

      id = R.id.ega_medication_entry_date;
      TextInputLayout egaMedicationEntryDate = rootView.findViewById(id);
      if (egaMedicationEntryDate == null) {
        break missingId;
      }

      id = R.id.ega_medication_entry_date_edit;
      TextInputEditText egaMedicationEntryDateEdit = rootView.findViewById(id);
      if (egaMedicationEntryDateEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_entry_header;
      HuiFsHeader egaMedicationEntryHeader = rootView.findViewById(id);
      if (egaMedicationEntryHeader == null) {
        break missingId;
      }

      id = R.id.ega_medication_entry_name;
      TextInputLayout egaMedicationEntryName = rootView.findViewById(id);
      if (egaMedicationEntryName == null) {
        break missingId;
      }

      id = R.id.ega_medication_entry_name_edit;
      TextInputEditText egaMedicationEntryNameEdit = rootView.findViewById(id);
      if (egaMedicationEntryNameEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_manufacturer;
      TextInputLayout egaMedicationManufacturer = rootView.findViewById(id);
      if (egaMedicationManufacturer == null) {
        break missingId;
      }

      id = R.id.ega_medication_manufacturer_edit;
      TextInputEditText egaMedicationManufacturerEdit = rootView.findViewById(id);
      if (egaMedicationManufacturerEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_note;
      TextInputLayout egaMedicationNote = rootView.findViewById(id);
      if (egaMedicationNote == null) {
        break missingId;
      }

      id = R.id.ega_medication_note_edit;
      TextInputEditText egaMedicationNoteEdit = rootView.findViewById(id);
      if (egaMedicationNoteEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_optionals_container;
      LinearLayout egaMedicationOptionalsContainer = rootView.findViewById(id);
      if (egaMedicationOptionalsContainer == null) {
        break missingId;
      }

      id = R.id.ega_medication_package_quantity;
      TextInputLayout egaMedicationPackageQuantity = rootView.findViewById(id);
      if (egaMedicationPackageQuantity == null) {
        break missingId;
      }

      id = R.id.ega_medication_package_quantity_edit;
      TextInputEditText egaMedicationPackageQuantityEdit = rootView.findViewById(id);
      if (egaMedicationPackageQuantityEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_pharmacy;
      TextInputLayout egaMedicationPharmacy = rootView.findViewById(id);
      if (egaMedicationPharmacy == null) {
        break missingId;
      }

      id = R.id.ega_medication_pharmacy_edit;
      TextInputEditText egaMedicationPharmacyEdit = rootView.findViewById(id);
      if (egaMedicationPharmacyEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_prescriber;
      TextInputLayout egaMedicationPrescriber = rootView.findViewById(id);
      if (egaMedicationPrescriber == null) {
        break missingId;
      }

      id = R.id.ega_medication_prescriber_edit;
      TextInputEditText egaMedicationPrescriberEdit = rootView.findViewById(id);
      if (egaMedicationPrescriberEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_prescription_required;
      HuiFsOptionPicker egaMedicationPrescriptionRequired = rootView.findViewById(id);
      if (egaMedicationPrescriptionRequired == null) {
        break missingId;
      }

      id = R.id.ega_medication_pzn;
      TextInputLayout egaMedicationPzn = rootView.findViewById(id);
      if (egaMedicationPzn == null) {
        break missingId;
      }

      id = R.id.ega_medication_pzn_edit;
      TextInputEditText egaMedicationPznEdit = rootView.findViewById(id);
      if (egaMedicationPznEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_quantity_of_packages;
      HuiFsOptionPicker egaMedicationQuantityOfPackages = rootView.findViewById(id);
      if (egaMedicationQuantityOfPackages == null) {
        break missingId;
      }

      // The scroll view is the root itself, so there is no lookup or null check. The cast throws
      // ClassCastException if the root is not a ScrollView, and because it runs before the
      // substance and unit lookups, that failure is reported in place of any of those views being
      // missing.
      ScrollView egaMedicationScrollview = (ScrollView) rootView;

      id = R.id.ega_medication_substance;
      TextInputLayout egaMedicationSubstance = rootView.findViewById(id);
      if (egaMedicationSubstance == null) {
        break missingId;
      }

      id = R.id.ega_medication_substance_edit;
      TextInputEditText egaMedicationSubstanceEdit = rootView.findViewById(id);
      if (egaMedicationSubstanceEdit == null) {
        break missingId;
      }

      id = R.id.ega_medication_unit;
      HuiFsOptionPicker egaMedicationUnit = rootView.findViewById(id);
      if (egaMedicationUnit == null) {
        break missingId;
      }

      // Casts rootView again for the private root field, so the field and egaMedicationScrollview
      // end up as the same object.
      return new EgaMedicationSummaryBinding((ScrollView) rootView,
          egaMedicationActiveMedicationPicker, egaMedicationDosageForm, egaMedicationEntryDate,
          egaMedicationEntryDateEdit, egaMedicationEntryHeader, egaMedicationEntryName,
          egaMedicationEntryNameEdit, egaMedicationManufacturer, egaMedicationManufacturerEdit,
          egaMedicationNote, egaMedicationNoteEdit, egaMedicationOptionalsContainer,
          egaMedicationPackageQuantity, egaMedicationPackageQuantityEdit, egaMedicationPharmacy,
          egaMedicationPharmacyEdit, egaMedicationPrescriber, egaMedicationPrescriberEdit,
          egaMedicationPrescriptionRequired, egaMedicationPzn, egaMedicationPznEdit,
          egaMedicationQuantityOfPackages, egaMedicationScrollview, egaMedicationSubstance,
          egaMedicationSubstanceEdit, egaMedicationUnit);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
