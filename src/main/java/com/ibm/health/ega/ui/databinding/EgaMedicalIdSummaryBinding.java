/*
 * Binds the medical ID summary layout: inflate builds R.layout.ega_medical_id_summary and passes
 * the tree to bind, which resolves seventeen required children by ID and hands them to the private
 * constructor. Each text entry comes as a pair, a TextInputLayout and the TextInputEditText inside
 * it, each with its own ID and checked one after the other, so code reading typed text uses the
 * Edit field and the outer field is the layout wrapping it. The blood type is held by a picker
 * field, the contacts by a RecyclerView plus an add button, and the documents by a HuiAttachment
 * with its section title. A missing child stops binding with a NullPointerException naming it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiAttachment;
import com.ibm.health.ui.HuiEgaAttachmentAddButton;
import com.ibm.health.ui.HuiEgaFsPickerField;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiSectionTitle;

public final class EgaMedicalIdSummaryBinding implements ViewBinding {
  /** The root of this generated layout. */
  private final LinearLayout root;

  /** Picker field for the blood type. */
  public final HuiEgaFsPickerField egaBloodTypeField;

  /** List of contacts. */
  public final RecyclerView egaContactList;

  /** Field for additional information. */
  public final TextInputLayout egaMedicalIdAdditionalInfoField;

  /** Edit field for additional information. */
  public final TextInputEditText egaMedicalIdAdditionalInfoFieldEdit;

  /** Field for allergies. */
  public final TextInputLayout egaMedicalIdAllergiesField;

  /** Edit field for allergies. */
  public final TextInputEditText egaMedicalIdAllergiesFieldEdit;

  /** Button for adding contacts. */
  public final HuiEgaAttachmentAddButton egaMedicalIdContactsButton;

  /** Field for diseases. */
  public final TextInputLayout egaMedicalIdDiseasesField;

  /** Edit field for diseases. */
  public final TextInputEditText egaMedicalIdDiseasesFieldEdit;

  /**
   * Header view found under R.id.ega_medical_id_header; bind requires it like every other public
   * field.
   */
  public final HuiFsHeader egaMedicalIdHeader;

  /**
   * Section title found under R.id.ega_medical_id_header_title, checked right after the header.
   */
  public final HuiSectionTitle egaMedicalIdHeaderTitle;

  /** Field for the name of the medical ID. */
  public final TextInputLayout egaMedicalIdNameField;

  /** Edit field for the name of the medical ID. */
  public final TextInputEditText egaMedicalIdNameFieldEdit;

  /** Field for remarks. */
  public final TextInputLayout egaMedicalIdRemarksField;

  /** Edit field for remarks. */
  public final TextInputEditText egaMedicalIdRemarksFieldEdit;

  /** List of documents of a medical ID. */
  public final HuiAttachment egaMedicalIdSummaryDocumentList;

  /** Section title for the documents. */
  public final HuiSectionTitle egaMedicalIdSummaryDocumentsTitle;

  /**
   * Called only from bind after all seventeen lookups succeeded, so every field is non-null for
   * the life of the binding.
   */
  private EgaMedicalIdSummaryBinding(@NonNull LinearLayout root,
      @NonNull HuiEgaFsPickerField egaBloodTypeField,
      @NonNull RecyclerView egaContactList,
      @NonNull TextInputLayout egaMedicalIdAdditionalInfoField,
      @NonNull TextInputEditText egaMedicalIdAdditionalInfoFieldEdit,
      @NonNull TextInputLayout egaMedicalIdAllergiesField,
      @NonNull TextInputEditText egaMedicalIdAllergiesFieldEdit,
      @NonNull HuiEgaAttachmentAddButton egaMedicalIdContactsButton,
      @NonNull TextInputLayout egaMedicalIdDiseasesField,
      @NonNull TextInputEditText egaMedicalIdDiseasesFieldEdit,
      @NonNull HuiFsHeader egaMedicalIdHeader,
      @NonNull HuiSectionTitle egaMedicalIdHeaderTitle,
      @NonNull TextInputLayout egaMedicalIdNameField,
      @NonNull TextInputEditText egaMedicalIdNameFieldEdit,
      @NonNull TextInputLayout egaMedicalIdRemarksField,
      @NonNull TextInputEditText egaMedicalIdRemarksFieldEdit,
      @NonNull HuiAttachment egaMedicalIdSummaryDocumentList,
      @NonNull HuiSectionTitle egaMedicalIdSummaryDocumentsTitle) {
    this.root = root;
    this.egaBloodTypeField = egaBloodTypeField;
    this.egaContactList = egaContactList;
    this.egaMedicalIdAdditionalInfoField = egaMedicalIdAdditionalInfoField;
    this.egaMedicalIdAdditionalInfoFieldEdit = egaMedicalIdAdditionalInfoFieldEdit;
    this.egaMedicalIdAllergiesField = egaMedicalIdAllergiesField;
    this.egaMedicalIdAllergiesFieldEdit = egaMedicalIdAllergiesFieldEdit;
    this.egaMedicalIdContactsButton = egaMedicalIdContactsButton;
    this.egaMedicalIdDiseasesField = egaMedicalIdDiseasesField;
    this.egaMedicalIdDiseasesFieldEdit = egaMedicalIdDiseasesFieldEdit;
    this.egaMedicalIdHeader = egaMedicalIdHeader;
    this.egaMedicalIdHeaderTitle = egaMedicalIdHeaderTitle;
    this.egaMedicalIdNameField = egaMedicalIdNameField;
    this.egaMedicalIdNameFieldEdit = egaMedicalIdNameFieldEdit;
    this.egaMedicalIdRemarksField = egaMedicalIdRemarksField;
    this.egaMedicalIdRemarksFieldEdit = egaMedicalIdRemarksFieldEdit;
    this.egaMedicalIdSummaryDocumentList = egaMedicalIdSummaryDocumentList;
    this.egaMedicalIdSummaryDocumentsTitle = egaMedicalIdSummaryDocumentsTitle;
  }

  /**
   * Returns the LinearLayout passed to bind, the same object the caller inflated or supplied.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add getRoot to a container and no
   * parent layout params are applied.
   */
  @NonNull
  public static EgaMedicalIdSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false lets LayoutInflater build layout params for the root; addView
   * then attaches it, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static EgaMedicalIdSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medical_id_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree whose root is this layout's LinearLayout; throws NullPointerException naming
   * the first missing child and ClassCastException if a found view or the root has another type.
   */
  @NonNull
  public static EgaMedicalIdSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to the error below.
    int id;
    // id is assigned before each lookup so that, after a break, it holds the ID of the child that
    // was not found.
    missingId:
    {
      // Lookups run in constructor parameter order; for example, with both the blood type field
      // and the contact list absent, only ega_blood_type_field is reported.
      id = R.id.ega_blood_type_field;
      HuiEgaFsPickerField egaBloodTypeField = rootView.findViewById(id);
      if (egaBloodTypeField == null) {
        break missingId;
      }

      id = R.id.ega_contact_list;
      RecyclerView egaContactList = rootView.findViewById(id);
      if (egaContactList == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_additional_info_field;
      TextInputLayout egaMedicalIdAdditionalInfoField = rootView.findViewById(id);
      if (egaMedicalIdAdditionalInfoField == null) {
        break missingId;
      }

      // Each edit field is checked separately from its outer TextInputLayout, so a layout that
      // keeps the outer field but lacks the inner edit still fails here.
      id = R.id.ega_medical_id_additional_info_field_edit;
      TextInputEditText egaMedicalIdAdditionalInfoFieldEdit = rootView.findViewById(id);
      if (egaMedicalIdAdditionalInfoFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_allergies_field;
      TextInputLayout egaMedicalIdAllergiesField = rootView.findViewById(id);
      if (egaMedicalIdAllergiesField == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_allergies_field_edit;
      TextInputEditText egaMedicalIdAllergiesFieldEdit = rootView.findViewById(id);
      if (egaMedicalIdAllergiesFieldEdit == null) {
        break missingId;
      }

      // findViewById also finds hidden views, so visibility does not matter here: the add button
      // and the contact list must both exist in the layout.
      id = R.id.ega_medical_id_contacts_button;
      HuiEgaAttachmentAddButton egaMedicalIdContactsButton = rootView.findViewById(id);
      if (egaMedicalIdContactsButton == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_diseases_field;
      TextInputLayout egaMedicalIdDiseasesField = rootView.findViewById(id);
      if (egaMedicalIdDiseasesField == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_diseases_field_edit;
      TextInputEditText egaMedicalIdDiseasesFieldEdit = rootView.findViewById(id);
      if (egaMedicalIdDiseasesFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_header;
      HuiFsHeader egaMedicalIdHeader = rootView.findViewById(id);
      if (egaMedicalIdHeader == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_header_title;
      HuiSectionTitle egaMedicalIdHeaderTitle = rootView.findViewById(id);
      if (egaMedicalIdHeaderTitle == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_name_field;
      TextInputLayout egaMedicalIdNameField = rootView.findViewById(id);
      if (egaMedicalIdNameField == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_name_field_edit;
      TextInputEditText egaMedicalIdNameFieldEdit = rootView.findViewById(id);
      if (egaMedicalIdNameFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_remarks_field;
      TextInputLayout egaMedicalIdRemarksField = rootView.findViewById(id);
      if (egaMedicalIdRemarksField == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_remarks_field_edit;
      TextInputEditText egaMedicalIdRemarksFieldEdit = rootView.findViewById(id);
      if (egaMedicalIdRemarksFieldEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_summary_document_list;
      HuiAttachment egaMedicalIdSummaryDocumentList = rootView.findViewById(id);
      if (egaMedicalIdSummaryDocumentList == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_summary_documents_title;
      HuiSectionTitle egaMedicalIdSummaryDocumentsTitle = rootView.findViewById(id);
      if (egaMedicalIdSummaryDocumentsTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen checks pass; the root cast requires the layout root to be
      // a LinearLayout.
      return new EgaMedicalIdSummaryBinding((LinearLayout) rootView, egaBloodTypeField,
          egaContactList, egaMedicalIdAdditionalInfoField, egaMedicalIdAdditionalInfoFieldEdit,
          egaMedicalIdAllergiesField, egaMedicalIdAllergiesFieldEdit, egaMedicalIdContactsButton,
          egaMedicalIdDiseasesField, egaMedicalIdDiseasesFieldEdit, egaMedicalIdHeader,
          egaMedicalIdHeaderTitle, egaMedicalIdNameField, egaMedicalIdNameFieldEdit,
          egaMedicalIdRemarksField, egaMedicalIdRemarksFieldEdit, egaMedicalIdSummaryDocumentList,
          egaMedicalIdSummaryDocumentsTitle);
    }
    // getResourceName converts the int ID to its package:type/entry name, for example ending in
    // id/ega_medical_id_remarks_field_edit, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
