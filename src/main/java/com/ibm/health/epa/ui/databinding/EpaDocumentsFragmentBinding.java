/*
 * Holds typed references to the views of the epa_documents_fragment layout, whose root is a
 * HuiActionHeaderViewFrame. bind finds each child by id in field order and fails with the first
 * missing id. It exposes the root twice: as the value of getRoot and as epaDocumentsViewFrame. The
 * private constructor sets every field once, so a holder always has all its views present.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;
import com.ibm.health.ui.HuiFilterButton;

public final class EpaDocumentsFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiFilterButton epaDocumentsFilterButton;

  @NonNull
  public final RecyclerView epaDocumentsList;

  /**
   * Contains the search bar to filter the document list.
   */
  @NonNull
  public final LinearLayout epaDocumentsSearch;

  /**
   * The search bar to filter the document list.
   */
  @NonNull
  public final TextView epaDocumentsSearchBar;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaDocumentsViewFrame;

  /**
   * The empty list state for the documents list
   */
  @NonNull
  public final HuiEmptyList epaEmptyListView;

  @NonNull
  public final HuiActionCard epaPermissionsActionCard;

  private EpaDocumentsFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiFilterButton epaDocumentsFilterButton,
      @NonNull RecyclerView epaDocumentsList, @NonNull LinearLayout epaDocumentsSearch,
      @NonNull TextView epaDocumentsSearchBar,
      @NonNull HuiActionHeaderViewFrame epaDocumentsViewFrame,
      @NonNull HuiEmptyList epaEmptyListView, @NonNull HuiActionCard epaPermissionsActionCard) {
    this.rootView = rootView;
    this.epaDocumentsFilterButton = epaDocumentsFilterButton;
    this.epaDocumentsList = epaDocumentsList;
    this.epaDocumentsSearch = epaDocumentsSearch;
    this.epaDocumentsSearchBar = epaDocumentsSearchBar;
    this.epaDocumentsViewFrame = epaDocumentsViewFrame;
    this.epaEmptyListView = epaEmptyListView;
    this.epaPermissionsActionCard = epaPermissionsActionCard;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root, and the parent only supplies
    // layout params. A true attachToParent needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.epa_documents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Lookups stop at the first null, so only one missing id is reported.
    missingId: {
      id = R.id.epa_documents_filter_button;
      HuiFilterButton epaDocumentsFilterButton = rootView.findViewById(id);
      if (epaDocumentsFilterButton == null) {
        break missingId;
      }

      id = R.id.epa_documents_list;
      // findViewById searches the root and its descendants, and the match is cast to RecyclerView
      // on assignment, so a view of another class under this id throws ClassCastException.
      RecyclerView epaDocumentsList = rootView.findViewById(id);
      if (epaDocumentsList == null) {
        break missingId;
      }

      id = R.id.epa_documents_search;
      LinearLayout epaDocumentsSearch = rootView.findViewById(id);
      if (epaDocumentsSearch == null) {
        break missingId;
      }

      id = R.id.epa_documents_search_bar;
      TextView epaDocumentsSearchBar = rootView.findViewById(id);
      if (epaDocumentsSearchBar == null) {
        break missingId;
      }

      // This cast comes before the empty-list and action-card lookups, so a wrong root type throws
      // ClassCastException even when those views are also missing.
      HuiActionHeaderViewFrame epaDocumentsViewFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_empty_list_view;
      HuiEmptyList epaEmptyListView = rootView.findViewById(id);
      if (epaEmptyListView == null) {
        break missingId;
      }

      id = R.id.epa_permissions_action_card;
      HuiActionCard epaPermissionsActionCard = rootView.findViewById(id);
      if (epaPermissionsActionCard == null) {
        break missingId;
      }

      return new EpaDocumentsFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaDocumentsFilterButton, epaDocumentsList, epaDocumentsSearch, epaDocumentsSearchBar,
          epaDocumentsViewFrame, epaEmptyListView, epaPermissionsActionCard);
    }
    // For example, with every view present except the action card, id holds
    // R.id.epa_permissions_action_card, which getResourceName expands for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
