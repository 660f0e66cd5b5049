/*
 * Binds the ega_medical_id_contact_layout, rooted in a LinearLayout, to a header and seven text
 * fields. Each field is held as a TextInputLayout together with its TextInputEditText: first name,
 * two phone numbers, relationship, salutation, surname and title. inflate builds the view tree and
 * passes its root to bind, which looks up all fifteen views by id in a fixed order. The binding is
 * built only after every lookup succeeds; the first id that yields no view stops the search and is
 * reported in a NullPointerException. All fields are final and set once in the private
 * constructor.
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

public final class EgaMedicalIdContactLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as LinearLayout. bind casts the view it is given once all lookups
   * succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextInputLayout field has a matching Edit field. Both are resolved independently from the
   * root, so neither is derived from the other.
   */
  @NonNull
  public final TextInputLayout egaMedicalIdContactFirstName;

  @NonNull
  public final TextInputEditText egaMedicalIdContactFirstNameEdit;

  @NonNull
  public final HuiFsHeader egaMedicalIdContactHeader;

  @NonNull
  public final TextInputLayout egaMedicalIdContactPhone1;

  @NonNull
  public final TextInputEditText egaMedicalIdContactPhone1Edit;

  @NonNull
  public final TextInputLayout egaMedicalIdContactPhone2;

  @NonNull
  public final TextInputEditText egaMedicalIdContactPhone2Edit;

  @NonNull
  public final TextInputLayout egaMedicalIdContactRelationship;

  @NonNull
  public final TextInputEditText egaMedicalIdContactRelationshipEdit;

  @NonNull
  public final TextInputLayout egaMedicalIdContactSalutation;

  @NonNull
  public final TextInputEditText egaMedicalIdContactSalutationEdit;

  @NonNull
  public final TextInputLayout egaMedicalIdContactSurname;

  @NonNull
  public final TextInputEditText egaMedicalIdContactSurnameEdit;

  @NonNull
  public final TextInputLayout egaMedicalIdContactTitle;

  @NonNull
  public final TextInputEditText egaMedicalIdContactTitleEdit;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view; that is what
   * makes the NonNull annotations on the fields hold.
   */
  private EgaMedicalIdContactLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout egaMedicalIdContactFirstName,
      @NonNull TextInputEditText egaMedicalIdContactFirstNameEdit,
      @NonNull HuiFsHeader egaMedicalIdContactHeader,
      @NonNull TextInputLayout egaMedicalIdContactPhone1,
      @NonNull TextInputEditText egaMedicalIdContactPhone1Edit,
      @NonNull TextInputLayout egaMedicalIdContactPhone2,
      @NonNull TextInputEditText egaMedicalIdContactPhone2Edit,
      @NonNull TextInputLayout egaMedicalIdContactRelationship,
      @NonNull TextInputEditText egaMedicalIdContactRelationshipEdit,
      @NonNull TextInputLayout egaMedicalIdContactSalutation,
      @NonNull TextInputEditText egaMedicalIdContactSalutationEdit,
      @NonNull TextInputLayout egaMedicalIdContactSurname,
      @NonNull TextInputEditText egaMedicalIdContactSurnameEdit,
      @NonNull TextInputLayout egaMedicalIdContactTitle,
      @NonNull TextInputEditText egaMedicalIdContactTitleEdit) {
    this.rootView = rootView;
    this.egaMedicalIdContactFirstName = egaMedicalIdContactFirstName;
    this.egaMedicalIdContactFirstNameEdit = egaMedicalIdContactFirstNameEdit;
    this.egaMedicalIdContactHeader = egaMedicalIdContactHeader;
    this.egaMedicalIdContactPhone1 = egaMedicalIdContactPhone1;
    this.egaMedicalIdContactPhone1Edit = egaMedicalIdContactPhone1Edit;
    this.egaMedicalIdContactPhone2 = egaMedicalIdContactPhone2;
    this.egaMedicalIdContactPhone2Edit = egaMedicalIdContactPhone2Edit;
    this.egaMedicalIdContactRelationship = egaMedicalIdContactRelationship;
    this.egaMedicalIdContactRelationshipEdit = egaMedicalIdContactRelationshipEdit;
    this.egaMedicalIdContactSalutation = egaMedicalIdContactSalutation;
    this.egaMedicalIdContactSalutationEdit = egaMedicalIdContactSalutationEdit;
    this.egaMedicalIdContactSurname = egaMedicalIdContactSurname;
    this.egaMedicalIdContactSurnameEdit = egaMedicalIdContactSurnameEdit;
    this.egaMedicalIdContactTitle = egaMedicalIdContactTitle;
    this.egaMedicalIdContactTitleEdit = egaMedicalIdContactTitleEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicalIdContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the root has no parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicalIdContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. attachToRoot false keeps
    // the returned view as the layout root rather than the parent, which bind could not cast.
    View root = inflater.inflate(R.layout.ega_medical_id_contact_layout, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call is made on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicalIdContactLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Ids are tried in the order listed below. id is overwritten before each lookup, so after a
      // break it still holds the one that failed.
      id = R.id.ega_medical_id_contact_first_name;
      TextInputLayout egaMedicalIdContactFirstName = rootView.findViewById(id);
      if (egaMedicalIdContactFirstName == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_first_name_edit;
      TextInputEditText egaMedicalIdContactFirstNameEdit = rootView.findViewById(id);
      if (egaMedicalIdContactFirstNameEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_header;
      HuiFsHeader egaMedicalIdContactHeader = rootView.findViewById(id);
      if (egaMedicalIdContactHeader == null) {
        break missingId;
      }

      // Example: if phone 1's layout is present but both phone edit texts are missing, the search
      // stops at ega_medical_id_contact_phone_1_edit and phone 2 is never looked up.
      id = R.id.ega_medical_id_contact_phone_1;
      TextInputLayout egaMedicalIdContactPhone1 = rootView.findViewById(id);
      if (egaMedicalIdContactPhone1 == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_phone_1_edit;
      TextInputEditText egaMedicalIdContactPhone1Edit = rootView.findViewById(id);
      if (egaMedicalIdContactPhone1Edit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_phone_2;
      TextInputLayout egaMedicalIdContactPhone2 = rootView.findViewById(id);
      if (egaMedicalIdContactPhone2 == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_phone_2_edit;
      TextInputEditText egaMedicalIdContactPhone2Edit = rootView.findViewById(id);
      if (egaMedicalIdContactPhone2Edit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_relationship;
      TextInputLayout egaMedicalIdContactRelationship = rootView.findViewById(id);
      if (egaMedicalIdContactRelationship == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_relationship_edit;
      TextInputEditText egaMedicalIdContactRelationshipEdit = rootView.findViewById(id);
      if (egaMedicalIdContactRelationshipEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_salutation;
      TextInputLayout egaMedicalIdContactSalutation = rootView.findViewById(id);
      if (egaMedicalIdContactSalutation == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_salutation_edit;
      TextInputEditText egaMedicalIdContactSalutationEdit = rootView.findViewById(id);
      if (egaMedicalIdContactSalutationEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_surname;
      TextInputLayout egaMedicalIdContactSurname = rootView.findViewById(id);
      if (egaMedicalIdContactSurname == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_surname_edit;
      TextInputEditText egaMedicalIdContactSurnameEdit = rootView.findViewById(id);
      if (egaMedicalIdContactSurnameEdit == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_contact_title;
      TextInputLayout egaMedicalIdContactTitle = rootView.findViewById(id);
      if (egaMedicalIdContactTitle == null) {
        break missingId;
      }

      // The title edit text is the last lookup; getting past this check means all fifteen views
      // exist.
      id = R.id.ega_medical_id_contact_title_edit;
      TextInputEditText egaMedicalIdContactTitleEdit = rootView.findViewById(id);
      if (egaMedicalIdContactTitleEdit == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping two of the same type,
      // such as two TextInputEditText values, would still compile but bind the wrong views.
      return new EgaMedicalIdContactLayoutBinding((LinearLayout) rootView,
          egaMedicalIdContactFirstName, egaMedicalIdContactFirstNameEdit,
          egaMedicalIdContactHeader, egaMedicalIdContactPhone1, egaMedicalIdContactPhone1Edit,
          egaMedicalIdContactPhone2, egaMedicalIdContactPhone2Edit,
          egaMedicalIdContactRelationship, egaMedicalIdContactRelationshipEdit,
          egaMedicalIdContactSalutation, egaMedicalIdContactSalutationEdit,
          egaMedicalIdContactSurname, egaMedicalIdContactSurnameEdit, egaMedicalIdContactTitle,
          egaMedicalIdContactTitleEdit);
    }
    // getResourceName turns the failing integer id back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every public field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
