/*
 * Turns a view tree for the appointment summary layout into an object holding typed references to
 * twelve of its child views, so callers reach them as fields rather than by repeated id lookups.
 * Callers either call inflate, which builds the tree from R.layout.ega_appointment_summary and
 * hands it to bind, or call bind directly on a tree they already have. bind looks up every id in a
 * fixed order and builds the object only if all of them resolve. Otherwise it throws a
 * NullPointerException naming the first id that was not found, so a partly filled binding never
 * exists.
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
import com.ibm.health.ui.HuiEgaFsPickerField;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaAppointmentSummaryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the very view passed to bind, cast to LinearLayout only
   * after all twelve child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextInputLayout field is paired with a TextInputEditText field bound from its own id;
   * bind only requires that both ids resolve somewhere under the root and does not check that one
   * view is nested in the other.
   */
  @NonNull
  public final TextInputLayout egaAppointmentDateField;

  @NonNull
  public final TextInputEditText egaAppointmentDateFieldEdit;

  @NonNull
  public final TextInputLayout egaAppointmentDoctorField;

  @NonNull
  public final TextInputEditText egaAppointmentDoctorFieldEdit;

  @NonNull
  public final TextInputLayout egaAppointmentNoteField;

  @NonNull
  public final TextInputEditText egaAppointmentNoteFieldEdit;

  @NonNull
  public final LinearLayout egaAppointmentOptionalInformationContainer;

  @NonNull
  public final LinearLayout egaAppointmentSummaryContainer;

  @NonNull
  public final HuiFsHeader egaAppointmentSummaryHeader;

  @NonNull
  public final TextInputLayout egaAppointmentTimeField;

  @NonNull
  public final TextInputEditText egaAppointmentTimeFieldEdit;

  @NonNull
  public final HuiEgaFsPickerField egaAppointmentTypeField;

  /**
   * Private, so bind is the only caller, and bind passes only references that have already passed
   * a null check; every field is therefore non-null for the whole life of the instance.
   */
  private EgaAppointmentSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout egaAppointmentDateField,
      @NonNull TextInputEditText egaAppointmentDateFieldEdit,
      @NonNull TextInputLayout egaAppointmentDoctorField,
      @NonNull TextInputEditText egaAppointmentDoctorFieldEdit,
      @NonNull TextInputLayout egaAppointmentNoteField,
      @NonNull TextInputEditText egaAppointmentNoteFieldEdit,
      @NonNull LinearLayout egaAppointmentOptionalInformationContainer,
      @NonNull LinearLayout egaAppointmentSummaryContainer,
      @NonNull HuiFsHeader egaAppointmentSummaryHeader,
      @NonNull TextInputLayout egaAppointmentTimeField,
      @NonNull TextInputEditText egaAppointmentTimeFieldEdit,
      @NonNull HuiEgaFsPickerField egaAppointmentTypeField) {
    this.rootView = rootView;
    this.egaAppointmentDateField = egaAppointmentDateField;
    this.egaAppointmentDateFieldEdit = egaAppointmentDateFieldEdit;
    this.egaAppointmentDoctorField = egaAppointmentDoctorField;
    this.egaAppointmentDoctorFieldEdit = egaAppointmentDoctorFieldEdit;
    this.egaAppointmentNoteField = egaAppointmentNoteField;
    this.egaAppointmentNoteFieldEdit = egaAppointmentNoteFieldEdit;
    this.egaAppointmentOptionalInformationContainer = egaAppointmentOptionalInformationContainer;
    this.egaAppointmentSummaryContainer = egaAppointmentSummaryContainer;
    this.egaAppointmentSummaryHeader = egaAppointmentSummaryHeader;
    this.egaAppointmentTimeField = egaAppointmentTimeField;
    this.egaAppointmentTimeFieldEdit = egaAppointmentTimeFieldEdit;
    this.egaAppointmentTypeField = egaAppointmentTypeField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAppointmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build LayoutParams from, so
    // layout_ attributes on the root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAppointmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only supplies LayoutParams, and
    // attaching happens explicitly below so that bind always receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.ega_appointment_summary, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAppointmentSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Falling through to the end of this labelled block returns a binding; any failed lookup
    // breaks out with id still holding the failing id. For example, if the note edit text is
    // absent, the date and doctor pairs and the note layout resolve first, then id equals
    // R.id.ega_appointment_note_field_edit when the break happens.
    missingId: {
      id = R.id.ega_appointment_date_field;
      TextInputLayout egaAppointmentDateField = rootView.findViewById(id);
      if (egaAppointmentDateField == null) {
        break missingId;
      }

      id = R.id.ega_appointment_date_field_edit;
      TextInputEditText egaAppointmentDateFieldEdit = rootView.findViewById(id);
      if (egaAppointmentDateFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_appointment_doctor_field;
      TextInputLayout egaAppointmentDoctorField = rootView.findViewById(id);
      if (egaAppointmentDoctorField == null) {
        break missingId;
      }

      id = R.id.ega_appointment_doctor_field_edit;
      TextInputEditText egaAppointmentDoctorFieldEdit = rootView.findViewById(id);
      if (egaAppointmentDoctorFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_appointment_note_field;
      TextInputLayout egaAppointmentNoteField = rootView.findViewById(id);
      if (egaAppointmentNoteField == null) {
        break missingId;
      }

      id = R.id.ega_appointment_note_field_edit;
      TextInputEditText egaAppointmentNoteFieldEdit = rootView.findViewById(id);
      if (egaAppointmentNoteFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_appointment_optional_information_container;
      LinearLayout egaAppointmentOptionalInformationContainer = rootView.findViewById(id);
      if (egaAppointmentOptionalInformationContainer == null) {
        break missingId;
      }

      id = R.id.ega_appointment_summary_container;
      LinearLayout egaAppointmentSummaryContainer = rootView.findViewById(id);
      if (egaAppointmentSummaryContainer == null) {
        break missingId;
      }

      id = R.id.ega_appointment_summary_header;
      HuiFsHeader egaAppointmentSummaryHeader = rootView.findViewById(id);
      if (egaAppointmentSummaryHeader == null) {
        break missingId;
      }

      id = R.id.ega_appointment_time_field;
      TextInputLayout egaAppointmentTimeField = rootView.findViewById(id);
      if (egaAppointmentTimeField == null) {
        break missingId;
      }

      id = R.id.ega_appointment_time_field_edit;
      TextInputEditText egaAppointmentTimeFieldEdit = rootView.findViewById(id);
      if (egaAppointmentTimeFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_appointment_type_field;
      HuiEgaFsPickerField egaAppointmentTypeField = rootView.findViewById(id);
      if (egaAppointmentTypeField == null) {
        break missingId;
      }

      // The cast assumes the root of the tree is a LinearLayout; binding a tree with a different
      // root type fails here with ClassCastException after all lookups have passed.
      return new EgaAppointmentSummaryBinding((LinearLayout) rootView, egaAppointmentDateField,
          egaAppointmentDateFieldEdit, egaAppointmentDoctorField, egaAppointmentDoctorFieldEdit,
          egaAppointmentNoteField, egaAppointmentNoteFieldEdit,
          egaAppointmentOptionalInformationContainer, egaAppointmentSummaryContainer,
          egaAppointmentSummaryHeader, egaAppointmentTimeField, egaAppointmentTimeFieldEdit,
          egaAppointmentTypeField);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the message
    // names the view readably rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
