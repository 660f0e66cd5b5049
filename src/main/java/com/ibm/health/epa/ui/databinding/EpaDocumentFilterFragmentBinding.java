/*
 * Binds the document-filter layout, whose root is a NestedScrollView, to typed non-null view
 * references. inflate builds the tree and hands the root to bind. bind checks nine required
 * children by id in alphabetical order and throws at the first absent one. The root itself fills
 * two fields, rootView and epaDocumentFilterRootView.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiSingleSelectableList;
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaDocumentFilterFragmentBinding implements ViewBinding {
  /**
   * Same object as epaDocumentFilterRootView. getRoot returns it under its concrete
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView epaDocumentFilterDateTitle;

  @NonNull
  public final EgaDivider epaDocumentFilterDivider;

  @NonNull
  public final TextInputLayout epaDocumentFilterEnddate;

  @NonNull
  public final TextInputEditText epaDocumentFilterEnddateEdit;

  @NonNull
  public final HuiSingleSelectableList epaDocumentFilterList;

  @NonNull
  public final TextView epaDocumentFilterListTitle;

  @NonNull
  public final TextView epaDocumentFilterResetButton;

  /**
   * bind fills this by casting the root, so it needs no id and is never reported as missing.
   */
  @NonNull
  public final NestedScrollView epaDocumentFilterRootView;

  @NonNull
  public final TextInputLayout epaDocumentFilterStartdate;

  @NonNull
  public final TextInputEditText epaDocumentFilterStartdateEdit;

  private EpaDocumentFilterFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView epaDocumentFilterDateTitle,
      @NonNull EgaDivider epaDocumentFilterDivider,
      @NonNull TextInputLayout epaDocumentFilterEnddate,
      @NonNull TextInputEditText epaDocumentFilterEnddateEdit,
      @NonNull HuiSingleSelectableList epaDocumentFilterList,
      @NonNull TextView epaDocumentFilterListTitle, @NonNull TextView epaDocumentFilterResetButton,
      @NonNull NestedScrollView epaDocumentFilterRootView,
      @NonNull TextInputLayout epaDocumentFilterStartdate,
      @NonNull TextInputEditText epaDocumentFilterStartdateEdit) {
    this.rootView = rootView;
    this.epaDocumentFilterDateTitle = epaDocumentFilterDateTitle;
    this.epaDocumentFilterDivider = epaDocumentFilterDivider;
    this.epaDocumentFilterEnddate = epaDocumentFilterEnddate;
    this.epaDocumentFilterEnddateEdit = epaDocumentFilterEnddateEdit;
    this.epaDocumentFilterList = epaDocumentFilterList;
    this.epaDocumentFilterListTitle = epaDocumentFilterListTitle;
    this.epaDocumentFilterResetButton = epaDocumentFilterResetButton;
    this.epaDocumentFilterRootView = epaDocumentFilterRootView;
    this.epaDocumentFilterStartdate = epaDocumentFilterStartdate;
    this.epaDocumentFilterStartdateEdit = epaDocumentFilterStartdateEdit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent only supplies layout params, and the addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.epa_document_filter_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call, so a parent must be passed
      // whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere. Each lookup is assigned to a typed local, so a view
   * whose id matches but whose class differs throws ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public static EpaDocumentFilterFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this block to the throw; reaching the return means all nine
    // children were found.
    missingId: {
      id = R.id.epa_document_filter_date_title;
      TextView epaDocumentFilterDateTitle = rootView.findViewById(id);
      if (epaDocumentFilterDateTitle == null) {
        break missingId;
      }

      id = R.id.epa_document_filter_divider;
      EgaDivider epaDocumentFilterDivider = rootView.findViewById(id);
      if (epaDocumentFilterDivider == null) {
        break missingId;
      }

      id = R.id.epa_document_filter_enddate;
      TextInputLayout epaDocumentFilterEnddate = rootView.findViewById(id);
      if (epaDocumentFilterEnddate == null) {
        break missingId;
      }

      id = R.id.epa_document_filter_enddate_edit;
      TextInputEditText epaDocumentFilterEnddateEdit = rootView.findViewById(id);
      if (epaDocumentFilterEnddateEdit == null) {
        break missingId;
      }

      id = R.id.epa_document_filter_list;
      HuiSingleSelectableList epaDocumentFilterList = rootView.findViewById(id);
      if (epaDocumentFilterList == null) {
        break missingId;
      }

      id = R.id.epa_document_filter_list_title;
      TextView epaDocumentFilterListTitle = rootView.findViewById(id);
      if (epaDocumentFilterListTitle == null) {
        break missingId;
      }

      id = R.id.epa_document_filter_reset_button;
      TextView epaDocumentFilterResetButton = rootView.findViewById(id);
      if (epaDocumentFilterResetButton == null) {
        break missingId;
      }

      // The root cast sits in alphabetical field order between the lookups and sets no id. A root
      // that is not a NestedScrollView throws ClassCastException here, after seven lookups and
      // before the start-date views are checked.
      NestedScrollView epaDocumentFilterRootView = (NestedScrollView) rootView;

      // id is reassigned before each lookup, so a missing start date is still named correctly
      // after the cast above.
      id = R.id.epa_document_filter_startdate;
      TextInputLayout epaDocumentFilterStartdate = rootView.findViewById(id);
      if (epaDocumentFilterStartdate == null) {
        break missingId;
      }

      id = R.id.epa_document_filter_startdate_edit;
      TextInputEditText epaDocumentFilterStartdateEdit = rootView.findViewById(id);
      if (epaDocumentFilterStartdateEdit == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and epaDocumentFilterRootView hold the
      // same view.
      return new EpaDocumentFilterFragmentBinding((NestedScrollView) rootView,
          epaDocumentFilterDateTitle, epaDocumentFilterDivider, epaDocumentFilterEnddate,
          epaDocumentFilterEnddateEdit, epaDocumentFilterList, epaDocumentFilterListTitle,
          epaDocumentFilterResetButton, epaDocumentFilterRootView, epaDocumentFilterStartdate,
          epaDocumentFilterStartdateEdit);
    }
    // Example: if only epa_document_filter_startdate_edit is missing, every earlier check passes,
    // id holds its id, and the message ends with id/epa_document_filter_startdate_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
