/*
 * Binds the immunization optionals form, rooted in a LinearLayout, to typed references for its
 * inputs. These are four pairs of TextInputLayout and inner TextInputEditText (charge, date,
 * doctor, vaccine), a HuiFsOptionPicker for the type, a HuiFsHeader and an inner LinearLayout
 * container. The inflate overloads load the layout and pass it to bind. Bind resolves all eleven
 * children by ID in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Callers read and write the form through these final fields; the binding keeps no other
 * state.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsOptionPicker;

public final class EgaImmunizationOptionalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextInputLayout field is paired with a TextInputEditText field of the same name plus
   * Edit. The two have separate IDs, and both must be present.
   */
  @NonNull
  public final TextInputLayout egaImmunizationChargeField;

  @NonNull
  public final TextInputEditText egaImmunizationChargeFieldEdit;

  @NonNull
  public final TextInputLayout egaImmunizationDateField;

  @NonNull
  public final TextInputEditText egaImmunizationDateFieldEdit;

  @NonNull
  public final TextInputLayout egaImmunizationDoctorField;

  @NonNull
  public final TextInputEditText egaImmunizationDoctorFieldEdit;

  /**
   * Found by ID rather than taken from the root, so it is a different view from rootView unless
   * the root itself carries this ID.
   */
  @NonNull
  public final LinearLayout egaImmunizationOptionalsContainer;

  @NonNull
  public final HuiFsHeader egaImmunizationOptionalsHeader;

  @NonNull
  public final HuiFsOptionPicker egaImmunizationType;

  @NonNull
  public final TextInputLayout egaImmunizationVaccineField;

  @NonNull
  public final TextInputEditText egaImmunizationVaccineFieldEdit;

  /**
   * Takes the eleven children in the same order as the fields. bind passes them only after every
   * lookup has returned non-null.
   */
  private EgaImmunizationOptionalsBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout egaImmunizationChargeField,
      @NonNull TextInputEditText egaImmunizationChargeFieldEdit,
      @NonNull TextInputLayout egaImmunizationDateField,
      @NonNull TextInputEditText egaImmunizationDateFieldEdit,
      @NonNull TextInputLayout egaImmunizationDoctorField,
      @NonNull TextInputEditText egaImmunizationDoctorFieldEdit,
      @NonNull LinearLayout egaImmunizationOptionalsContainer,
      @NonNull HuiFsHeader egaImmunizationOptionalsHeader,
      @NonNull HuiFsOptionPicker egaImmunizationType,
      @NonNull TextInputLayout egaImmunizationVaccineField,
      @NonNull TextInputEditText egaImmunizationVaccineFieldEdit) {
    this.rootView = rootView;
    this.egaImmunizationChargeField = egaImmunizationChargeField;
    this.egaImmunizationChargeFieldEdit = egaImmunizationChargeFieldEdit;
    this.egaImmunizationDateField = egaImmunizationDateField;
    this.egaImmunizationDateFieldEdit = egaImmunizationDateFieldEdit;
    this.egaImmunizationDoctorField = egaImmunizationDoctorField;
    this.egaImmunizationDoctorFieldEdit = egaImmunizationDoctorFieldEdit;
    this.egaImmunizationOptionalsContainer = egaImmunizationOptionalsContainer;
    this.egaImmunizationOptionalsHeader = egaImmunizationOptionalsHeader;
    this.egaImmunizationType = egaImmunizationType;
    this.egaImmunizationVaccineField = egaImmunizationVaccineField;
    this.egaImmunizationVaccineFieldEdit = egaImmunizationVaccineFieldEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaImmunizationOptionalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaImmunizationOptionalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater build the root's
    // LayoutParams from it. A true attachToParent then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_immunization_optionals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaImmunizationOptionalsBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that could not be
    // found.
    int id;
    missingId: {
      // Each layout is looked up before its edit text, for charge, date and doctor, followed by
      // the container, header, type picker and vaccine pair. Example: if the date field's edit
      // text is missing, the charge pair and the date layout pass, and id is
      // R.id.ega_immunization_date_field_edit when the block is left.
      id = R.id.ega_immunization_charge_field;
      TextInputLayout egaImmunizationChargeField = rootView.findViewById(id);
      if (egaImmunizationChargeField == null) {
        break missingId;
      }

      id = R.id.ega_immunization_charge_field_edit;
      TextInputEditText egaImmunizationChargeFieldEdit = rootView.findViewById(id);
      if (egaImmunizationChargeFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_immunization_date_field;
      TextInputLayout egaImmunizationDateField = rootView.findViewById(id);
      if (egaImmunizationDateField == null) {
        break missingId;
      }

      id = R.id.ega_immunization_date_field_edit;
      TextInputEditText egaImmunizationDateFieldEdit = rootView.findViewById(id);
      if (egaImmunizationDateFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_immunization_doctor_field;
      TextInputLayout egaImmunizationDoctorField = rootView.findViewById(id);
      if (egaImmunizationDoctorField == null) {
        break missingId;
      }

      id = R.id.ega_immunization_doctor_field_edit;
      TextInputEditText egaImmunizationDoctorFieldEdit = rootView.findViewById(id);
      if (egaImmunizationDoctorFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_immunization_optionals_container;
      LinearLayout egaImmunizationOptionalsContainer = rootView.findViewById(id);
      if (egaImmunizationOptionalsContainer == null) {
        break missingId;
      }

      id = R.id.ega_immunization_optionals_header;
      HuiFsHeader egaImmunizationOptionalsHeader = rootView.findViewById(id);
      if (egaImmunizationOptionalsHeader == null) {
        break missingId;
      }

      // The type picker is a HuiFsOptionPicker rather than a text input, and it is checked before
      // the vaccine pair.
      id = R.id.ega_immunization_type;
      HuiFsOptionPicker egaImmunizationType = rootView.findViewById(id);
      if (egaImmunizationType == null) {
        break missingId;
      }

      id = R.id.ega_immunization_vaccine_field;
      TextInputLayout egaImmunizationVaccineField = rootView.findViewById(id);
      if (egaImmunizationVaccineField == null) {
        break missingId;
      }

      id = R.id.ega_immunization_vaccine_field_edit;
      TextInputEditText egaImmunizationVaccineFieldEdit = rootView.findViewById(id);
      if (egaImmunizationVaccineFieldEdit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven lookups pass, so a wrong root type
      // fails with ClassCastException only then.
      return new EgaImmunizationOptionalsBinding((LinearLayout) rootView, egaImmunizationChargeField, egaImmunizationChargeFieldEdit, egaImmunizationDateField, egaImmunizationDateFieldEdit, egaImmunizationDoctorField, egaImmunizationDoctorFieldEdit, egaImmunizationOptionalsContainer, egaImmunizationOptionalsHeader, egaImmunizationType, egaImmunizationVaccineField, egaImmunizationVaccineFieldEdit);
    }
    // Only a break reaches this line; the resource name of the failing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
