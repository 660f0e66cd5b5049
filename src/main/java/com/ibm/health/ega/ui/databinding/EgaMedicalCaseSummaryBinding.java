/*
 * Binds the ega_medical_case_summary layout, rooted in a LinearLayout, to a header plus two text
 * input layouts and their edit texts. inflate produces the tree and passes the root to bind. bind
 * resolves every child by id from that root, stops at the first one that is absent and throws with
 * its resource name. A binding exists only when all five views were found, so callers can use
 * every field without null checks.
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

public final class EgaMedicalCaseSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsHeader egaMedicalCaseHeader;

  @NonNull
  public final TextInputLayout egaMedicalCaseNoteField;

  /**
   * Looked up from the root by its own id rather than taken from egaMedicalCaseNoteField, so it is
   * found wherever it sits below the root.
   */
  @NonNull
  public final TextInputEditText egaMedicalCaseNoteFieldEdit;

  @NonNull
  public final TextInputLayout egaMedicalCaseTitleField;

  @NonNull
  public final TextInputEditText egaMedicalCaseTitleFieldEdit;

  private EgaMedicalCaseSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsHeader egaMedicalCaseHeader,
      @NonNull TextInputLayout egaMedicalCaseNoteField,
      @NonNull TextInputEditText egaMedicalCaseNoteFieldEdit,
      @NonNull TextInputLayout egaMedicalCaseTitleField,
      @NonNull TextInputEditText egaMedicalCaseTitleFieldEdit) {
    this.rootView = rootView;
    this.egaMedicalCaseHeader = egaMedicalCaseHeader;
    this.egaMedicalCaseNoteField = egaMedicalCaseNoteField;
    this.egaMedicalCaseNoteFieldEdit = egaMedicalCaseNoteFieldEdit;
    this.egaMedicalCaseTitleField = egaMedicalCaseTitleField;
    this.egaMedicalCaseTitleFieldEdit = egaMedicalCaseTitleFieldEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalCaseSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalCaseSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Attaching, when
    // requested, happens separately below.
    View root = inflater.inflate(R.layout.ega_medical_case_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalCaseSummaryBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.ega_medical_case_header;
      HuiFsHeader egaMedicalCaseHeader = rootView.findViewById(id);
      if (egaMedicalCaseHeader == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_note_field;
      TextInputLayout egaMedicalCaseNoteField = rootView.findViewById(id);
      if (egaMedicalCaseNoteField == null) {
        break missingId;
      }

      // If the note layout exists but its edit text does not, the exception names
      // ega_medical_case_note_field_edit, since id always holds the last id tried.
      id = R.id.ega_medical_case_note_field_edit;
      TextInputEditText egaMedicalCaseNoteFieldEdit = rootView.findViewById(id);
      if (egaMedicalCaseNoteFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_title_field;
      TextInputLayout egaMedicalCaseTitleField = rootView.findViewById(id);
      if (egaMedicalCaseTitleField == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_title_field_edit;
      TextInputEditText egaMedicalCaseTitleFieldEdit = rootView.findViewById(id);
      if (egaMedicalCaseTitleFieldEdit == null) {
        break missingId;
      }

      return new EgaMedicalCaseSummaryBinding((LinearLayout) rootView, egaMedicalCaseHeader,
          egaMedicalCaseNoteField, egaMedicalCaseNoteFieldEdit, egaMedicalCaseTitleField,
          egaMedicalCaseTitleFieldEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a layout that lacks a required view by throwing a NullPointerException here,
    // not by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
