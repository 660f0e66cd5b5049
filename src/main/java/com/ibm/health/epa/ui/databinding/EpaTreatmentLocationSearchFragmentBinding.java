/*
 * Binds the views of the epa_treatment_location_search_fragment layout to typed fields: dividers,
 * titles, two text input fields with their edit views, a search bar and a picker field. The
 * inflate overloads inflate the layout and pass its top view to bind; a caller can also call bind
 * directly on a view it already has. bind checks each required id in a fixed order and either
 * builds the binding through the private constructor or throws, naming the first id that is
 * missing. The top view must be a ScrollView, and that one object is stored both as the root and
 * as epaPermissionRootView.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiFsPickerField;
import com.ibm.health.ui.HuiSearchBar;
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaTreatmentLocationSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EgaDivider epaPermissionComponentDivider;

  @NonNull
  public final EgaDivider epaPermissionLocationDivider;

  @NonNull
  public final TextInputLayout epaPermissionLocationInputField;

  /**
   * Looked up by its own id, separately from the TextInputLayout that wraps it, so the layout must
   * give both the wrapper and the edit field an id.
   */
  @NonNull
  public final TextInputEditText epaPermissionLocationInputFieldEdit;

  @NonNull
  public final TextView epaPermissionLocationTitle;

  @NonNull
  public final TextView epaPermissionNameComponentTitle;

  @NonNull
  public final HuiSearchBar epaPermissionNameSearchField;

  @NonNull
  public final TextInputLayout epaPermissionPostalCodeInputField;

  @NonNull
  public final TextInputEditText epaPermissionPostalCodeInputFieldEdit;

  /**
   * Not found by id. bind assigns it the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final ScrollView epaPermissionRootView;

  @NonNull
  public final HuiFsPickerField epaPermissionSelectSpecializationLink;

  @NonNull
  public final TextView epaPermissionSpecializationTitle;

  /**
   * Private, so instances come only from bind, which calls it only after every required view has
   * been found.
   */
  private EpaTreatmentLocationSearchFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EgaDivider epaPermissionComponentDivider,
      @NonNull EgaDivider epaPermissionLocationDivider,
      @NonNull TextInputLayout epaPermissionLocationInputField,
      @NonNull TextInputEditText epaPermissionLocationInputFieldEdit,
      @NonNull TextView epaPermissionLocationTitle,
      @NonNull TextView epaPermissionNameComponentTitle,
      @NonNull HuiSearchBar epaPermissionNameSearchField,
      @NonNull TextInputLayout epaPermissionPostalCodeInputField,
      @NonNull TextInputEditText epaPermissionPostalCodeInputFieldEdit,
      @NonNull ScrollView epaPermissionRootView,
      @NonNull HuiFsPickerField epaPermissionSelectSpecializationLink,
      @NonNull TextView epaPermissionSpecializationTitle) {
    this.rootView = rootView;
    this.epaPermissionComponentDivider = epaPermissionComponentDivider;
    this.epaPermissionLocationDivider = epaPermissionLocationDivider;
    this.epaPermissionLocationInputField = epaPermissionLocationInputField;
    this.epaPermissionLocationInputFieldEdit = epaPermissionLocationInputFieldEdit;
    this.epaPermissionLocationTitle = epaPermissionLocationTitle;
    this.epaPermissionNameComponentTitle = epaPermissionNameComponentTitle;
    this.epaPermissionNameSearchField = epaPermissionNameSearchField;
    this.epaPermissionPostalCodeInputField = epaPermissionPostalCodeInputField;
    this.epaPermissionPostalCodeInputFieldEdit = epaPermissionPostalCodeInputFieldEdit;
    this.epaPermissionRootView = epaPermissionRootView;
    this.epaPermissionSelectSpecializationLink = epaPermissionSelectSpecializationLink;
    this.epaPermissionSpecializationTitle = epaPermissionSpecializationTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaTreatmentLocationSearchFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and is not attached. The caller
    // places getRoot() in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaTreatmentLocationSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the ScrollView itself rather than parent. parent
    // only supplies layout params for the new root.
    View root = inflater.inflate(R.layout.epa_treatment_location_search_fragment, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the inflated root, not parent, as the view that bind
      // receives. A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaTreatmentLocationSearchFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return. id then still holds
    // the id that failed, which the code after the block reports.
    missingId: {
      id = R.id.epa_permission_component_divider;
      EgaDivider epaPermissionComponentDivider = rootView.findViewById(id);
      if (epaPermissionComponentDivider == null) {
        break missingId;
      }

      id = R.id.epa_permission_location_divider;
      EgaDivider epaPermissionLocationDivider = rootView.findViewById(id);
      if (epaPermissionLocationDivider == null) {
        break missingId;
      }

      id = R.id.epa_permission_location_input_field;
      // findViewById infers its return type from this assignment. If the view with this id has a
      // different class, the result is a ClassCastException rather than the missing-view
      // exception.
      TextInputLayout epaPermissionLocationInputField = rootView.findViewById(id);
      if (epaPermissionLocationInputField == null) {
        break missingId;
      }

      id = R.id.epa_permission_location_input_field_edit;
      TextInputEditText epaPermissionLocationInputFieldEdit = rootView.findViewById(id);
      if (epaPermissionLocationInputFieldEdit == null) {
        break missingId;
      }

      id = R.id.epa_permission_location_title;
      TextView epaPermissionLocationTitle = rootView.findViewById(id);
      if (epaPermissionLocationTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_name_component_title;
      TextView epaPermissionNameComponentTitle = rootView.findViewById(id);
      if (epaPermissionNameComponentTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_name_search_field;
      HuiSearchBar epaPermissionNameSearchField = rootView.findViewById(id);
      if (epaPermissionNameSearchField == null) {
        break missingId;
      }

      id = R.id.epa_permission_postal_code_input_field;
      TextInputLayout epaPermissionPostalCodeInputField = rootView.findViewById(id);
      if (epaPermissionPostalCodeInputField == null) {
        break missingId;
      }

      id = R.id.epa_permission_postal_code_input_field_edit;
      TextInputEditText epaPermissionPostalCodeInputFieldEdit = rootView.findViewById(id);
      if (epaPermissionPostalCodeInputFieldEdit == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is this view. A root that is not a
      // ScrollView throws ClassCastException at this point, before the last two lookups run.
      ScrollView epaPermissionRootView = (ScrollView) rootView;

      id = R.id.epa_permission_select_specialization_link;
      HuiFsPickerField epaPermissionSelectSpecializationLink = rootView.findViewById(id);
      if (epaPermissionSelectSpecializationLink == null) {
        break missingId;
      }

      id = R.id.epa_permission_specialization_title;
      TextView epaPermissionSpecializationTitle = rootView.findViewById(id);
      if (epaPermissionSpecializationTitle == null) {
        break missingId;
      }

      // Runs only once all eleven lookups have succeeded. The root is cast again for the
      // constructor's first argument.
      return new EpaTreatmentLocationSearchFragmentBinding((ScrollView) rootView,
          epaPermissionComponentDivider, epaPermissionLocationDivider,
          epaPermissionLocationInputField, epaPermissionLocationInputFieldEdit,
          epaPermissionLocationTitle, epaPermissionNameComponentTitle,
          epaPermissionNameSearchField, epaPermissionPostalCodeInputField,
          epaPermissionPostalCodeInputFieldEdit, epaPermissionRootView,
          epaPermissionSelectSpecializationLink, epaPermissionSpecializationTitle);
    }
    // getResourceName returns the id in package:type/entry form. For example, a missing
    // epa_permission_name_search_field view gives a message ending in
    // id/epa_permission_name_search_field.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to handle it. It fires only when the given tree lacks a
    // required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
