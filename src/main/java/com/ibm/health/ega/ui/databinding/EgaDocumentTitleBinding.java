/*
 * Holds typed references to the twelve views of the ega_document_title layout under its
 * FrameLayout root, covering text entry fields, picker fields, a header, a separator, a summary
 * column and a switch. The inflate overloads build the tree and defer to bind, which looks each
 * view up in a fixed order. bind either returns a binding with every field set or throws naming
 * the first id it could not find. Callers read the public final fields directly, and nothing is
 * reassigned after construction.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiEgaFsPickerField;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsOptSep;
import com.ibm.health.ui.HuiFsSwitch;

public final class EgaDocumentTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * For date, title and note, the TextInputLayout wrapper and its TextInputEditText are bound as
   * two separate fields, each found by its own id.
   */
  @NonNull
  public final TextInputLayout egaDocumentEntryDate;

  @NonNull
  public final TextInputEditText egaDocumentEntryDateEdit;

  @NonNull
  public final HuiFsHeader egaDocumentEntryHeader;

  @NonNull
  public final TextInputLayout egaDocumentEntryTitle;

  @NonNull
  public final TextInputEditText egaDocumentEntryTitleEdit;

  @NonNull
  public final HuiFsOptSep egaDocumentOptionalSeparator;

  @NonNull
  public final TextInputLayout egaDocumentPickerNote;

  @NonNull
  public final TextInputEditText egaDocumentPickerNoteEdit;

  /**
   * Source and type share the HuiEgaFsPickerField class and are told apart only by their ids.
   */
  @NonNull
  public final HuiEgaFsPickerField egaDocumentPickerSource;

  @NonNull
  public final HuiEgaFsPickerField egaDocumentPickerType;

  @NonNull
  public final LinearLayout egaDocumentSummaryContent;

  @NonNull
  public final HuiFsSwitch egaDocumentSwitchMedicalId;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private EgaDocumentTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout egaDocumentEntryDate,
      @NonNull TextInputEditText egaDocumentEntryDateEdit,
      @NonNull HuiFsHeader egaDocumentEntryHeader,
      @NonNull TextInputLayout egaDocumentEntryTitle,
      @NonNull TextInputEditText egaDocumentEntryTitleEdit,
      @NonNull HuiFsOptSep egaDocumentOptionalSeparator,
      @NonNull TextInputLayout egaDocumentPickerNote,
      @NonNull TextInputEditText egaDocumentPickerNoteEdit,
      @NonNull HuiEgaFsPickerField egaDocumentPickerSource,
      @NonNull HuiEgaFsPickerField egaDocumentPickerType,
      @NonNull LinearLayout egaDocumentSummaryContent,
      @NonNull HuiFsSwitch egaDocumentSwitchMedicalId) {
    this.rootView = rootView;
    this.egaDocumentEntryDate = egaDocumentEntryDate;
    this.egaDocumentEntryDateEdit = egaDocumentEntryDateEdit;
    this.egaDocumentEntryHeader = egaDocumentEntryHeader;
    this.egaDocumentEntryTitle = egaDocumentEntryTitle;
    this.egaDocumentEntryTitleEdit = egaDocumentEntryTitleEdit;
    this.egaDocumentOptionalSeparator = egaDocumentOptionalSeparator;
    this.egaDocumentPickerNote = egaDocumentPickerNote;
    this.egaDocumentPickerNoteEdit = egaDocumentPickerNoteEdit;
    this.egaDocumentPickerSource = egaDocumentPickerSource;
    this.egaDocumentPickerType = egaDocumentPickerType;
    this.egaDocumentSummaryContent = egaDocumentSummaryContent;
    this.egaDocumentSwitchMedicalId = egaDocumentSwitchMedicalId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so root gets matching layout params; with attach false the call
    // returns root itself, and attaching happens below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ega_document_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the most recent lookup, so after a break it names the missing
    // view. For example, if only the title edit field is absent, the date, its edit field, the
    // header and the title layout resolve, and the break leaves id at
    // ega_document_entry_title_edit.
    missingId: {
      id = R.id.ega_document_entry_date;
      TextInputLayout egaDocumentEntryDate = rootView.findViewById(id);
      if (egaDocumentEntryDate == null) {
        break missingId;
      }

      id = R.id.ega_document_entry_date_edit;
      TextInputEditText egaDocumentEntryDateEdit = rootView.findViewById(id);
      if (egaDocumentEntryDateEdit == null) {
        break missingId;
      }

      id = R.id.ega_document_entry_header;
      HuiFsHeader egaDocumentEntryHeader = rootView.findViewById(id);
      if (egaDocumentEntryHeader == null) {
        break missingId;
      }

      id = R.id.ega_document_entry_title;
      TextInputLayout egaDocumentEntryTitle = rootView.findViewById(id);
      if (egaDocumentEntryTitle == null) {
        break missingId;
      }

      id = R.id.ega_document_entry_title_edit;
      TextInputEditText egaDocumentEntryTitleEdit = rootView.findViewById(id);
      if (egaDocumentEntryTitleEdit == null) {
        break missingId;
      }

      id = R.id.ega_document_optional_separator;
      HuiFsOptSep egaDocumentOptionalSeparator = rootView.findViewById(id);
      if (egaDocumentOptionalSeparator == null) {
        break missingId;
      }

      id = R.id.ega_document_picker_note;
      TextInputLayout egaDocumentPickerNote = rootView.findViewById(id);
      if (egaDocumentPickerNote == null) {
        break missingId;
      }

      id = R.id.ega_document_picker_note_edit;
      TextInputEditText egaDocumentPickerNoteEdit = rootView.findViewById(id);
      if (egaDocumentPickerNoteEdit == null) {
        break missingId;
      }

      id = R.id.ega_document_picker_source;
      HuiEgaFsPickerField egaDocumentPickerSource = rootView.findViewById(id);
      if (egaDocumentPickerSource == null) {
        break missingId;
      }

      id = R.id.ega_document_picker_type;
      HuiEgaFsPickerField egaDocumentPickerType = rootView.findViewById(id);
      if (egaDocumentPickerType == null) {
        break missingId;
      }

      id = R.id.ega_document_summary_content;
      LinearLayout egaDocumentSummaryContent = rootView.findViewById(id);
      if (egaDocumentSummaryContent == null) {
        break missingId;
      }

      id = R.id.ega_document_switch_medical_id;
      HuiFsSwitch egaDocumentSwitchMedicalId = rootView.findViewById(id);
      if (egaDocumentSwitchMedicalId == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; another root class throws ClassCastException
      // here even though all twelve lookups succeeded.
      return new EgaDocumentTitleBinding((FrameLayout) rootView, egaDocumentEntryDate,
          egaDocumentEntryDateEdit, egaDocumentEntryHeader, egaDocumentEntryTitle,
          egaDocumentEntryTitleEdit, egaDocumentOptionalSeparator, egaDocumentPickerNote,
          egaDocumentPickerNoteEdit, egaDocumentPickerSource, egaDocumentPickerType,
          egaDocumentSummaryContent, egaDocumentSwitchMedicalId);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable view name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
