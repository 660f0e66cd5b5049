/*
 * Keeps direct references to four views of the patient details layout: a date input layout, a
 * birthdate text field, a gender option picker and a header. inflate builds the tree from the
 * layout resource and passes it to bind. bind finds each view by id, stops at the first one
 * missing, and otherwise builds an instance whose fields are all non-null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsOptionPicker;

public final class EgaHintsPatientDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout egaCheckupDateField;

  @NonNull
  public final TextInputEditText egaConsentPatientBirthdate;

  @NonNull
  public final HuiFsOptionPicker egaConsentPatientGender;

  @NonNull
  public final HuiFsHeader egaConsentPatientHeader;

  private EgaHintsPatientDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout egaCheckupDateField,
      @NonNull TextInputEditText egaConsentPatientBirthdate,
      @NonNull HuiFsOptionPicker egaConsentPatientGender,
      @NonNull HuiFsHeader egaConsentPatientHeader) {
    // The root is not exposed as a public field; getRoot is the only way to reach it.
    this.rootView = rootView;
    this.egaCheckupDateField = egaCheckupDateField;
    this.egaConsentPatientBirthdate = egaConsentPatientBirthdate;
    this.egaConsentPatientGender = egaConsentPatientGender;
    this.egaConsentPatientHeader = egaConsentPatientHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHintsPatientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHintsPatientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root; parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.ega_hints_patient_details, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHintsPatientDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first missing one.
    int id;
    // Lookups run in the order date field, birthdate, gender, header. id always holds the id just
    // tried, so the error names the first one missing; for example, with both gender and header
    // absent, only gender is reported.
    missingId: {
      id = R.id.ega_checkup_date_field;
      TextInputLayout egaCheckupDateField = rootView.findViewById(id);
      if (egaCheckupDateField == null) {
        break missingId;
      }

      id = R.id.ega_consent_patient_birthdate;
      TextInputEditText egaConsentPatientBirthdate = rootView.findViewById(id);
      if (egaConsentPatientBirthdate == null) {
        break missingId;
      }

      id = R.id.ega_consent_patient_gender;
      HuiFsOptionPicker egaConsentPatientGender = rootView.findViewById(id);
      if (egaConsentPatientGender == null) {
        break missingId;
      }

      id = R.id.ega_consent_patient_header;
      HuiFsHeader egaConsentPatientHeader = rootView.findViewById(id);
      if (egaConsentPatientHeader == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four lookups, so a root of another type
      // throws ClassCastException only once every child has been found.
      return new EgaHintsPatientDetailsBinding((ConstraintLayout) rootView, egaCheckupDateField,
          egaConsentPatientBirthdate, egaConsentPatientGender, egaConsentPatientHeader);
    }
    // getResourceName converts id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
