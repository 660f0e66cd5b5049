/*
 * Holds typed references to the views of the epa_document_upload_general layout, whose root is a
 * ScrollView. Both inflate methods turn the layout resource into views and pass the root to bind.
 * bind looks up each required child by id in a fixed order. It either builds the holder or throws
 * an exception naming the first id it could not find. The private constructor sets every reference
 * once, so callers can get an instance only through bind or inflate, and its fields never change
 * afterwards.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiFsPickerField;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot, while every
 * child view is exposed as a public final field.
 */
public final class EpaDocumentUploadGeneralBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout epaDocumentUploadGeneralAddTitleInput;

  @NonNull
  public final TextInputEditText epaDocumentUploadGeneralAddTitleInputEdit;

  @NonNull
  public final TextInputLayout epaDocumentUploadGeneralAttachedNoteInput;

  @NonNull
  public final TextInputEditText epaDocumentUploadGeneralAttachedNoteInputEdit;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadGeneralAuthorsPicker;

  @NonNull
  public final ConstraintLayout epaDocumentUploadGeneralBottomView;

  @NonNull
  public final TextInputLayout epaDocumentUploadGeneralDate;

  @NonNull
  public final TextInputEditText epaDocumentUploadGeneralDateEdit;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadGeneralDocumentSourcePicker;

  @NonNull
  public final HuiFsPickerField epaDocumentUploadGeneralKindOfDocumentPicker;

  @NonNull
  public final TextView epaDocumentUploadGeneralOptionalEntriesLabel;

  /**
   * Not found by id: bind fills it by casting the root, so it is the very object getRoot returns.
   */
  @NonNull
  public final ScrollView epaDocumentUploadScroll;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private EpaDocumentUploadGeneralBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout epaDocumentUploadGeneralAddTitleInput,
      @NonNull TextInputEditText epaDocumentUploadGeneralAddTitleInputEdit,
      @NonNull TextInputLayout epaDocumentUploadGeneralAttachedNoteInput,
      @NonNull TextInputEditText epaDocumentUploadGeneralAttachedNoteInputEdit,
      @NonNull HuiFsPickerField epaDocumentUploadGeneralAuthorsPicker,
      @NonNull ConstraintLayout epaDocumentUploadGeneralBottomView,
      @NonNull TextInputLayout epaDocumentUploadGeneralDate,
      @NonNull TextInputEditText epaDocumentUploadGeneralDateEdit,
      @NonNull HuiFsPickerField epaDocumentUploadGeneralDocumentSourcePicker,
      @NonNull HuiFsPickerField epaDocumentUploadGeneralKindOfDocumentPicker,
      @NonNull TextView epaDocumentUploadGeneralOptionalEntriesLabel,
      @NonNull ScrollView epaDocumentUploadScroll) {
    this.rootView = rootView;
    this.epaDocumentUploadGeneralAddTitleInput = epaDocumentUploadGeneralAddTitleInput;
    this.epaDocumentUploadGeneralAddTitleInputEdit = epaDocumentUploadGeneralAddTitleInputEdit;
    this.epaDocumentUploadGeneralAttachedNoteInput = epaDocumentUploadGeneralAttachedNoteInput;
    this.epaDocumentUploadGeneralAttachedNoteInputEdit = epaDocumentUploadGeneralAttachedNoteInputEdit;
    this.epaDocumentUploadGeneralAuthorsPicker = epaDocumentUploadGeneralAuthorsPicker;
    this.epaDocumentUploadGeneralBottomView = epaDocumentUploadGeneralBottomView;
    this.epaDocumentUploadGeneralDate = epaDocumentUploadGeneralDate;
    this.epaDocumentUploadGeneralDateEdit = epaDocumentUploadGeneralDateEdit;
    this.epaDocumentUploadGeneralDocumentSourcePicker = epaDocumentUploadGeneralDocumentSourcePicker;
    this.epaDocumentUploadGeneralKindOfDocumentPicker = epaDocumentUploadGeneralKindOfDocumentPicker;
    this.epaDocumentUploadGeneralOptionalEntriesLabel = epaDocumentUploadGeneralOptionalEntriesLabel;
    this.epaDocumentUploadScroll = epaDocumentUploadScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentUploadGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentUploadGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent. The parent, if any, only supplies layout params for the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.epa_document_upload_general, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentUploadGeneralBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first null, so only that one id is ever reported,
    // even if several views are absent.
    missingId: {
      id = R.id.epa_document_upload_general_add_title_input;
      // findViewById searches the root and all its descendants, and its generic result is cast to
      // the variable's type on assignment.
      TextInputLayout epaDocumentUploadGeneralAddTitleInput = rootView.findViewById(id);
      if (epaDocumentUploadGeneralAddTitleInput == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_add_title_input_edit;
      TextInputEditText epaDocumentUploadGeneralAddTitleInputEdit = rootView.findViewById(id);
      if (epaDocumentUploadGeneralAddTitleInputEdit == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_attached_note_input;
      TextInputLayout epaDocumentUploadGeneralAttachedNoteInput = rootView.findViewById(id);
      if (epaDocumentUploadGeneralAttachedNoteInput == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_attached_note_input_edit;
      TextInputEditText epaDocumentUploadGeneralAttachedNoteInputEdit = rootView.findViewById(id);
      if (epaDocumentUploadGeneralAttachedNoteInputEdit == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_authors_picker;
      HuiFsPickerField epaDocumentUploadGeneralAuthorsPicker = rootView.findViewById(id);
      if (epaDocumentUploadGeneralAuthorsPicker == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_bottom_view;
      ConstraintLayout epaDocumentUploadGeneralBottomView = rootView.findViewById(id);
      if (epaDocumentUploadGeneralBottomView == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_date;
      TextInputLayout epaDocumentUploadGeneralDate = rootView.findViewById(id);
      if (epaDocumentUploadGeneralDate == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_date_edit;
      TextInputEditText epaDocumentUploadGeneralDateEdit = rootView.findViewById(id);
      if (epaDocumentUploadGeneralDateEdit == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_document_source_picker;
      HuiFsPickerField epaDocumentUploadGeneralDocumentSourcePicker = rootView.findViewById(id);
      if (epaDocumentUploadGeneralDocumentSourcePicker == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_kind_of_document_picker;
      HuiFsPickerField epaDocumentUploadGeneralKindOfDocumentPicker = rootView.findViewById(id);
      if (epaDocumentUploadGeneralKindOfDocumentPicker == null) {
        break missingId;
      }

      id = R.id.epa_document_upload_general_optional_entries_label;
      TextView epaDocumentUploadGeneralOptionalEntriesLabel = rootView.findViewById(id);
      if (epaDocumentUploadGeneralOptionalEntriesLabel == null) {
        break missingId;
      }

      // The root is cast only after every child lookup succeeds, so a missing child is reported
      // before a wrong root type would surface as ClassCastException.
      ScrollView epaDocumentUploadScroll = (ScrollView) rootView;

      // The root is passed twice, as the private root and as epaDocumentUploadScroll, so both
      // fields hold one object.
      return new EpaDocumentUploadGeneralBinding((ScrollView) rootView,
          epaDocumentUploadGeneralAddTitleInput, epaDocumentUploadGeneralAddTitleInputEdit,
          epaDocumentUploadGeneralAttachedNoteInput,
          epaDocumentUploadGeneralAttachedNoteInputEdit, epaDocumentUploadGeneralAuthorsPicker,
          epaDocumentUploadGeneralBottomView, epaDocumentUploadGeneralDate,
          epaDocumentUploadGeneralDateEdit, epaDocumentUploadGeneralDocumentSourcePicker,
          epaDocumentUploadGeneralKindOfDocumentPicker,
          epaDocumentUploadGeneralOptionalEntriesLabel, epaDocumentUploadScroll);
    }
    // Reached only via break, with id still holding the lookup that failed. For example, if the
    // date layout is found but its edit field is not, id holds
    // R.id.epa_document_upload_general_date_edit, and getResourceName expands it to the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the return value non-null and names the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
