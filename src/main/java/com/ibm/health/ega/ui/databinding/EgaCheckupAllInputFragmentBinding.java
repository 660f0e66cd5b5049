/*
 * Binds the checkup input layout, a LinearLayout root, to eleven typed views. These are a scroll
 * view container, a header, four TextInputLayout fields each paired with a TextInputEditText, and
 * a LinearLayout container for optional information. The inflate overloads produce the root and
 * pass it to bind. bind resolves all eleven IDs one after another and builds the binding only
 * after every lookup succeeds. Each TextInputLayout and its TextInputEditText are looked up by
 * separate IDs, so both must carry an ID in the layout.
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
import com.ibm.health.ui.HuiFsHeader;

/**
 * The binding of the ega_checkup_all_input_fragment layout file
 */
public final class EgaCheckupAllInputFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView egaCheckupAllInputContainer;

  @NonNull
  public final HuiFsHeader egaCheckupAllInputHeader;

  /**
   * Each input is bound twice: this outer TextInputLayout, and in the next field a separate
   * TextInputEditText found under its own ID.
   */
  @NonNull
  public final TextInputLayout egaCheckupDateField;

  @NonNull
  public final TextInputEditText egaCheckupDateFieldEdit;

  @NonNull
  public final TextInputLayout egaCheckupNoteField;

  @NonNull
  public final TextInputEditText egaCheckupNoteFieldEdit;

  /**
   * A separate field from rootView, although both are LinearLayouts, so the compiler cannot catch
   * a swap between them.
   */
  @NonNull
  public final LinearLayout egaCheckupOptionalInformationContainer;

  @NonNull
  public final TextInputLayout egaCheckupPractitionerField;

  @NonNull
  public final TextInputEditText egaCheckupPractitionerFieldEdit;

  @NonNull
  public final TextInputLayout egaCheckupTimeField;

  @NonNull
  public final TextInputEditText egaCheckupTimeFieldEdit;

  private EgaCheckupAllInputFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView egaCheckupAllInputContainer,
      @NonNull HuiFsHeader egaCheckupAllInputHeader,
      @NonNull TextInputLayout egaCheckupDateField,
      @NonNull TextInputEditText egaCheckupDateFieldEdit,
      @NonNull TextInputLayout egaCheckupNoteField,
      @NonNull TextInputEditText egaCheckupNoteFieldEdit,
      @NonNull LinearLayout egaCheckupOptionalInformationContainer,
      @NonNull TextInputLayout egaCheckupPractitionerField,
      @NonNull TextInputEditText egaCheckupPractitionerFieldEdit,
      @NonNull TextInputLayout egaCheckupTimeField,
      @NonNull TextInputEditText egaCheckupTimeFieldEdit) {
    this.rootView = rootView;
    this.egaCheckupAllInputContainer = egaCheckupAllInputContainer;
    this.egaCheckupAllInputHeader = egaCheckupAllInputHeader;
    this.egaCheckupDateField = egaCheckupDateField;
    this.egaCheckupDateFieldEdit = egaCheckupDateFieldEdit;
    this.egaCheckupNoteField = egaCheckupNoteField;
    this.egaCheckupNoteFieldEdit = egaCheckupNoteFieldEdit;
    this.egaCheckupOptionalInformationContainer = egaCheckupOptionalInformationContainer;
    this.egaCheckupPractitionerField = egaCheckupPractitionerField;
    this.egaCheckupPractitionerFieldEdit = egaCheckupPractitionerFieldEdit;
    this.egaCheckupTimeField = egaCheckupTimeField;
    this.egaCheckupTimeFieldEdit = egaCheckupTimeFieldEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCheckupAllInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no parent-derived
    // layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupAllInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The view is added to parent below
    // only when attachToParent is true, which then requires parent to be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.ega_checkup_all_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupAllInputFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID when leaving the block.
    int id;
    missingId: {
      // The eleven lookups run in the same order as the constructor parameters. If, for example,
      // the date edit text and the note field were both missing, the block breaks at the date edit
      // text and the message names only that ID.
      id = R.id.ega_checkup_all_input_container;
      ScrollView egaCheckupAllInputContainer = rootView.findViewById(id);
      if (egaCheckupAllInputContainer == null) {
        break missingId;
      }

      id = R.id.ega_checkup_all_input_header;
      HuiFsHeader egaCheckupAllInputHeader = rootView.findViewById(id);
      if (egaCheckupAllInputHeader == null) {
        break missingId;
      }

      id = R.id.ega_checkup_date_field;
      TextInputLayout egaCheckupDateField = rootView.findViewById(id);
      if (egaCheckupDateField == null) {
        break missingId;
      }

      id = R.id.ega_checkup_date_field_edit;
      TextInputEditText egaCheckupDateFieldEdit = rootView.findViewById(id);
      if (egaCheckupDateFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_checkup_note_field;
      TextInputLayout egaCheckupNoteField = rootView.findViewById(id);
      if (egaCheckupNoteField == null) {
        break missingId;
      }

      id = R.id.ega_checkup_note_field_edit;
      TextInputEditText egaCheckupNoteFieldEdit = rootView.findViewById(id);
      if (egaCheckupNoteFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_checkup_optional_information_container;
      LinearLayout egaCheckupOptionalInformationContainer = rootView.findViewById(id);
      if (egaCheckupOptionalInformationContainer == null) {
        break missingId;
      }

      id = R.id.ega_checkup_practitioner_field;
      TextInputLayout egaCheckupPractitionerField = rootView.findViewById(id);
      if (egaCheckupPractitionerField == null) {
        break missingId;
      }

      id = R.id.ega_checkup_practitioner_field_edit;
      TextInputEditText egaCheckupPractitionerFieldEdit = rootView.findViewById(id);
      if (egaCheckupPractitionerFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_checkup_time_field;
      TextInputLayout egaCheckupTimeField = rootView.findViewById(id);
      if (egaCheckupTimeField == null) {
        break missingId;
      }

      // The last lookup; getting past it means all eleven views were found.
      id = R.id.ega_checkup_time_field_edit;
      TextInputEditText egaCheckupTimeFieldEdit = rootView.findViewById(id);
      if (egaCheckupTimeFieldEdit == null) {
        break missingId;
      }

      // Four TextInputLayout and four TextInputEditText arguments share types, so an ordering slip
      // here compiles yet binds fields to the wrong views; the cast also requires a LinearLayout
      // root.
      return new EgaCheckupAllInputFragmentBinding((LinearLayout) rootView,
          egaCheckupAllInputContainer, egaCheckupAllInputHeader, egaCheckupDateField,
          egaCheckupDateFieldEdit, egaCheckupNoteField, egaCheckupNoteFieldEdit,
          egaCheckupOptionalInformationContainer, egaCheckupPractitionerField,
          egaCheckupPractitionerFieldEdit, egaCheckupTimeField, egaCheckupTimeFieldEdit);
    }
    // getResourceName converts the failing id to its package:type/entry name, so the message ends
    // in id/ega_checkup_time_field_edit when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
