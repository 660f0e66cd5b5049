/*
 * Exposes the add-author form layout as typed fields: a bottom view, a label, two HuiFsPickerField
 * pickers and six text inputs. Each text input appears as a TextInputLayout field plus a
 * TextInputEditText field found under its own ID. Both inflate overloads hand the new tree to
 * bind. bind checks sixteen IDs in a fixed order and throws on the first absent one, so a finished
 * instance never holds a null view. The ScrollView root appears twice, as rootView and as
 * epaDocumentUploadScroll.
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
 * The constructor is private, so instances come only from bind, after every lookup has succeeded.
 */
public final class EpaAddAuthorFragmentBinding implements ViewBinding {
  /**
   * Same object as epaDocumentUploadScroll, because bind passes the root view for both parameters;
   * getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout addAuthorBottomView;

  /**
   * Each TextInputLayout field has a companion Edit field that bind looks up separately by its own
   * ID. Removing either ID from the layout makes bind throw, even if the other is present.
   */
  @NonNull
  public final TextInputLayout addAuthorEmailInputField;

  @NonNull
  public final TextInputEditText addAuthorEmailInputFieldEdit;

  @NonNull
  public final TextInputLayout addAuthorFirstNameInputField;

  @NonNull
  public final TextInputEditText addAuthorFirstNameInputFieldEdit;

  @NonNull
  public final TextInputLayout addAuthorInstitutionInputField;

  @NonNull
  public final TextInputEditText addAuthorInstitutionInputFieldEdit;

  @NonNull
  public final TextInputLayout addAuthorLastNameInputField;

  @NonNull
  public final TextInputEditText addAuthorLastNameInputFieldEdit;

  @NonNull
  public final TextView addAuthorOptionalEntriesLabel;

  @NonNull
  public final TextInputLayout addAuthorPhoneNumberInputField;

  @NonNull
  public final TextInputEditText addAuthorPhoneNumberInputFieldEdit;

  /**
   * The role and speciality pickers are required like the text inputs; a layout that lacks either
   * ID cannot be bound.
   */
  @NonNull
  public final HuiFsPickerField addAuthorRolePicker;

  @NonNull
  public final HuiFsPickerField addAuthorSpecialityPicker;

  @NonNull
  public final TextInputLayout addAuthorTitleInputField;

  @NonNull
  public final TextInputEditText addAuthorTitleInputFieldEdit;

  @NonNull
  public final ScrollView epaDocumentUploadScroll;

  /**
   * Parameters follow the field order after the root, and bind supplies them in the same order;
   * swapping two arguments of the same type would compile yet bind the wrong views.
   */
  private EpaAddAuthorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addAuthorBottomView,
      @NonNull TextInputLayout addAuthorEmailInputField,
      @NonNull TextInputEditText addAuthorEmailInputFieldEdit,
      @NonNull TextInputLayout addAuthorFirstNameInputField,
      @NonNull TextInputEditText addAuthorFirstNameInputFieldEdit,
      @NonNull TextInputLayout addAuthorInstitutionInputField,
      @NonNull TextInputEditText addAuthorInstitutionInputFieldEdit,
      @NonNull TextInputLayout addAuthorLastNameInputField,
      @NonNull TextInputEditText addAuthorLastNameInputFieldEdit,
      @NonNull TextView addAuthorOptionalEntriesLabel,
      @NonNull TextInputLayout addAuthorPhoneNumberInputField,
      @NonNull TextInputEditText addAuthorPhoneNumberInputFieldEdit,
      @NonNull HuiFsPickerField addAuthorRolePicker,
      @NonNull HuiFsPickerField addAuthorSpecialityPicker,
      @NonNull TextInputLayout addAuthorTitleInputField,
      @NonNull TextInputEditText addAuthorTitleInputFieldEdit,
      @NonNull ScrollView epaDocumentUploadScroll) {
    this.rootView = rootView;
    this.addAuthorBottomView = addAuthorBottomView;
    this.addAuthorEmailInputField = addAuthorEmailInputField;
    this.addAuthorEmailInputFieldEdit = addAuthorEmailInputFieldEdit;
    this.addAuthorFirstNameInputField = addAuthorFirstNameInputField;
    this.addAuthorFirstNameInputFieldEdit = addAuthorFirstNameInputFieldEdit;
    this.addAuthorInstitutionInputField = addAuthorInstitutionInputField;
    this.addAuthorInstitutionInputFieldEdit = addAuthorInstitutionInputFieldEdit;
    this.addAuthorLastNameInputField = addAuthorLastNameInputField;
    this.addAuthorLastNameInputFieldEdit = addAuthorLastNameInputFieldEdit;
    this.addAuthorOptionalEntriesLabel = addAuthorOptionalEntriesLabel;
    this.addAuthorPhoneNumberInputField = addAuthorPhoneNumberInputField;
    this.addAuthorPhoneNumberInputFieldEdit = addAuthorPhoneNumberInputFieldEdit;
    this.addAuthorRolePicker = addAuthorRolePicker;
    this.addAuthorSpecialityPicker = addAuthorSpecialityPicker;
    this.addAuthorTitleInputField = addAuthorTitleInputField;
    this.addAuthorTitleInputFieldEdit = addAuthorTitleInputFieldEdit;
    this.epaDocumentUploadScroll = epaDocumentUploadScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaAddAuthorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root receives no layout parameters derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaAddAuthorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the separate addView call
    // does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.epa_add_author_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaAddAuthorFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported below.
    int id;
    // Lookups run in field order. If add_author_bottom_view and add_author_title_input_field_edit
    // are both absent, only the bottom view's name reaches the exception, because the block is
    // left at the first failure.
    missingId: {
      id = R.id.add_author_bottom_view;
      ConstraintLayout addAuthorBottomView = rootView.findViewById(id);
      if (addAuthorBottomView == null) {
        break missingId;
      }

      id = R.id.add_author_email_input_field;
      // findViewById's result is cast to the declared type where it is assigned. A view of another
      // class under this ID throws ClassCastException instead of reaching the missing-ID message.
      TextInputLayout addAuthorEmailInputField = rootView.findViewById(id);
      if (addAuthorEmailInputField == null) {
        break missingId;
      }

      id = R.id.add_author_email_input_field_edit;
      TextInputEditText addAuthorEmailInputFieldEdit = rootView.findViewById(id);
      if (addAuthorEmailInputFieldEdit == null) {
        break missingId;
      }

      id = R.id.add_author_first_name_input_field;
      TextInputLayout addAuthorFirstNameInputField = rootView.findViewById(id);
      if (addAuthorFirstNameInputField == null) {
        break missingId;
      }

      id = R.id.add_author_first_name_input_field_edit;
      TextInputEditText addAuthorFirstNameInputFieldEdit = rootView.findViewById(id);
      if (addAuthorFirstNameInputFieldEdit == null) {
        break missingId;
      }

      id = R.id.add_author_institution_input_field;
      TextInputLayout addAuthorInstitutionInputField = rootView.findViewById(id);
      if (addAuthorInstitutionInputField == null) {
        break missingId;
      }

      id = R.id.add_author_institution_input_field_edit;
      TextInputEditText addAuthorInstitutionInputFieldEdit = rootView.findViewById(id);
      if (addAuthorInstitutionInputFieldEdit == null) {
        break missingId;
      }

      id = R.id.add_author_last_name_input_field;
      TextInputLayout addAuthorLastNameInputField = rootView.findViewById(id);
      if (addAuthorLastNameInputField == null) {
        break missingId;
      }

      id = R.id.add_author_last_name_input_field_edit;
      TextInputEditText addAuthorLastNameInputFieldEdit = rootView.findViewById(id);
      if (addAuthorLastNameInputFieldEdit == null) {
        break missingId;
      }

      id = R.id.add_author_optional_entries_label;
      TextView addAuthorOptionalEntriesLabel = rootView.findViewById(id);
      if (addAuthorOptionalEntriesLabel == null) {
        break missingId;
      }

      id = R.id.add_author_phone_number_input_field;
      TextInputLayout addAuthorPhoneNumberInputField = rootView.findViewById(id);
      if (addAuthorPhoneNumberInputField == null) {
        break missingId;
      }

      id = R.id.add_author_phone_number_input_field_edit;
      TextInputEditText addAuthorPhoneNumberInputFieldEdit = rootView.findViewById(id);
      if (addAuthorPhoneNumberInputFieldEdit == null) {
        break missingId;
      }

      id = R.id.add_author_role_picker;
      HuiFsPickerField addAuthorRolePicker = rootView.findViewById(id);
      if (addAuthorRolePicker == null) {
        break missingId;
      }

      id = R.id.add_author_speciality_picker;
      HuiFsPickerField addAuthorSpecialityPicker = rootView.findViewById(id);
      if (addAuthorSpecialityPicker == null) {
        break missingId;
      }

      id = R.id.add_author_title_input_field;
      TextInputLayout addAuthorTitleInputField = rootView.findViewById(id);
      if (addAuthorTitleInputField == null) {
        break missingId;
      }

      id = R.id.add_author_title_input_field_edit;
      TextInputEditText addAuthorTitleInputFieldEdit = rootView.findViewById(id);
      if (addAuthorTitleInputFieldEdit == null) {
        break missingId;
      }

      // The root check comes last: a root that is not a ScrollView throws ClassCastException only
      // after all sixteen child IDs have been found.
      ScrollView epaDocumentUploadScroll = (ScrollView) rootView;

      return new EpaAddAuthorFragmentBinding((ScrollView) rootView, addAuthorBottomView,
          addAuthorEmailInputField, addAuthorEmailInputFieldEdit, addAuthorFirstNameInputField,
          addAuthorFirstNameInputFieldEdit, addAuthorInstitutionInputField,
          addAuthorInstitutionInputFieldEdit, addAuthorLastNameInputField,
          addAuthorLastNameInputFieldEdit, addAuthorOptionalEntriesLabel,
          addAuthorPhoneNumberInputField, addAuthorPhoneNumberInputFieldEdit, addAuthorRolePicker,
          addAuthorSpecialityPicker, addAuthorTitleInputField, addAuthorTitleInputFieldEdit,
          epaDocumentUploadScroll);
    }
    // id holds the last ID tried, which is the missing one. getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
