/*
 * Holds typed references to the six views of the epa_documents_delete_fragment layout under a
 * ConstraintLayout root: an app bar kept as a plain View, a button, three text views and an
 * EpaDocumentSelectableList. The inflate methods pass the inflated root to bind, which looks each
 * view up by id in field order and throws an exception naming the first id it cannot find.
 * Otherwise the private constructor stores all six once, and the fields never change.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.epa.ui.common.ui.EpaDocumentSelectableList;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EpaDocumentsDeleteFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so a view of any class with this id satisfies the lookup, and callers get only
   * View methods.
   */
  @NonNull
  public final View documentsDeleteAppBar;

  @NonNull
  public final EgaFloatingActionButton documentsDeleteButton;

  @NonNull
  public final TextView documentsDeleteClose;

  @NonNull
  public final EpaDocumentSelectableList documentsDeleteList;

  @NonNull
  public final TextView documentsDeleteSearchBar;

  @NonNull
  public final TextView documentsDeleteTitle;

  private EpaDocumentsDeleteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View documentsDeleteAppBar, @NonNull EgaFloatingActionButton documentsDeleteButton,
      @NonNull TextView documentsDeleteClose,
      @NonNull EpaDocumentSelectableList documentsDeleteList,
      @NonNull TextView documentsDeleteSearchBar, @NonNull TextView documentsDeleteTitle) {
    this.rootView = rootView;
    this.documentsDeleteAppBar = documentsDeleteAppBar;
    this.documentsDeleteButton = documentsDeleteButton;
    this.documentsDeleteClose = documentsDeleteClose;
    this.documentsDeleteList = documentsDeleteList;
    this.documentsDeleteSearchBar = documentsDeleteSearchBar;
    this.documentsDeleteTitle = documentsDeleteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentsDeleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentsDeleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not the parent, comes back for bind.
    // Attaching by hand below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_documents_delete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentsDeleteFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Stops at the first null lookup, so one missing id is reported even if several views are
    // absent.
    missingId: {
      id = R.id.documents_delete_app_bar;
      View documentsDeleteAppBar = rootView.findViewById(id);
      if (documentsDeleteAppBar == null) {
        break missingId;
      }

      id = R.id.documents_delete_button;
      // A view with this id that is not an EgaFloatingActionButton throws ClassCastException here,
      // because findViewById's generic result is cast on assignment.
      EgaFloatingActionButton documentsDeleteButton = rootView.findViewById(id);
      if (documentsDeleteButton == null) {
        break missingId;
      }

      id = R.id.documents_delete_close;
      TextView documentsDeleteClose = rootView.findViewById(id);
      if (documentsDeleteClose == null) {
        break missingId;
      }

      id = R.id.documents_delete_list;
      EpaDocumentSelectableList documentsDeleteList = rootView.findViewById(id);
      if (documentsDeleteList == null) {
        break missingId;
      }

      id = R.id.documents_delete_search_bar;
      TextView documentsDeleteSearchBar = rootView.findViewById(id);
      if (documentsDeleteSearchBar == null) {
        break missingId;
      }

      id = R.id.documents_delete_title;
      TextView documentsDeleteTitle = rootView.findViewById(id);
      if (documentsDeleteTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups, so a missing child is
      // reported before a wrong root type.
      return new EpaDocumentsDeleteFragmentBinding((ConstraintLayout) rootView,
          documentsDeleteAppBar, documentsDeleteButton, documentsDeleteClose, documentsDeleteList,
          documentsDeleteSearchBar, documentsDeleteTitle);
    }
    // For example, with the title view absent, id holds R.id.documents_delete_title, and
    // getResourceName expands it to a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
