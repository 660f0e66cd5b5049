/*
 * Gives typed access to the eleven views of the epa_document_search_fragment layout, whose root
 * must be a ConstraintLayout. inflate builds the layout detached from parent, adds it only when
 * attachToParent is true, and passes the new root to bind. bind looks up each view by ID in a
 * fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException. The binding is built only when every lookup succeeds.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiEmptyList;
import com.ibm.health.ui.HuiLoadingView;
import com.ibm.health.ui.popupmenu.EgaPopupMenu;

public final class EpaDocumentSearchFragmentBinding implements ViewBinding {
  /**
   * Kept as the layout's root ConstraintLayout. getRoot returns it with that type, so callers need
   * no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiLoadingView epaDocumentSearchLoadingView;

  /**
   * This field and epaSearchBar are typed as plain View, so bind accepts any view class the layout
   * uses for these IDs.
   */
  @NonNull
  public final View epaSearchAppBar;

  @NonNull
  public final View epaSearchBar;

  @NonNull
  public final ImageView epaSearchBarClearButton;

  @NonNull
  public final ImageView epaSearchBarLeftIcon;

  @NonNull
  public final EditText epaSearchBarText;

  @NonNull
  public final TextView epaSearchCancelButton;

  @NonNull
  public final HuiEmptyList epaSearchEmpty;

  @NonNull
  public final EgaPopupMenu epaSearchMenu;

  @NonNull
  public final RecyclerView epaSearchResults;

  @NonNull
  public final TextView epaSearchTitle;

  private EpaDocumentSearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiLoadingView epaDocumentSearchLoadingView, @NonNull View epaSearchAppBar,
      @NonNull View epaSearchBar, @NonNull ImageView epaSearchBarClearButton,
      @NonNull ImageView epaSearchBarLeftIcon, @NonNull EditText epaSearchBarText,
      @NonNull TextView epaSearchCancelButton, @NonNull HuiEmptyList epaSearchEmpty,
      @NonNull EgaPopupMenu epaSearchMenu, @NonNull RecyclerView epaSearchResults,
      @NonNull TextView epaSearchTitle) {
    this.rootView = rootView;
    this.epaDocumentSearchLoadingView = epaDocumentSearchLoadingView;
    this.epaSearchAppBar = epaSearchAppBar;
    this.epaSearchBar = epaSearchBar;
    this.epaSearchBarClearButton = epaSearchBarClearButton;
    this.epaSearchBarLeftIcon = epaSearchBarLeftIcon;
    this.epaSearchBarText = epaSearchBarText;
    this.epaSearchCancelButton = epaSearchCancelButton;
    this.epaSearchEmpty = epaSearchEmpty;
    this.epaSearchMenu = epaSearchMenu;
    this.epaSearchResults = epaSearchResults;
    this.epaSearchTitle = epaSearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form inflates with no parent and does not attach. The caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets LayoutInflater build layout params for the root from
    // parent. The root is added by addView only when attachToParent is true, and the returned view
    // is the layout root, not parent.
    View root = inflater.inflate(R.layout.epa_document_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still set to that view's ID, so the
    // error names the first missing view. For example, if epa_search_menu is absent, the eight
    // earlier lookups have succeeded and the message names epa_search_menu.
    missingId: {
      id = R.id.epa_document_search_loading_view;
      HuiLoadingView epaDocumentSearchLoadingView = (HuiLoadingView) rootView.findViewById(id);
      if (epaDocumentSearchLoadingView == null) {
        break missingId;
      }

      id = R.id.epa_search_app_bar;
      // There is no cast here, so any view class with this ID passes; only a missing view fails.
      View epaSearchAppBar = rootView.findViewById(id);
      if (epaSearchAppBar == null) {
        break missingId;
      }

      id = R.id.epa_search_bar;
      View epaSearchBar = rootView.findViewById(id);
      if (epaSearchBar == null) {
        break missingId;
      }

      id = R.id.epa_search_bar_clear_button;
      ImageView epaSearchBarClearButton = (ImageView) rootView.findViewById(id);
      if (epaSearchBarClearButton == null) {
        break missingId;
      }

      id = R.id.epa_search_bar_left_icon;
      ImageView epaSearchBarLeftIcon = (ImageView) rootView.findViewById(id);
      if (epaSearchBarLeftIcon == null) {
        break missingId;
      }

      id = R.id.epa_search_bar_text;
      EditText epaSearchBarText = (EditText) rootView.findViewById(id);
      if (epaSearchBarText == null) {
        break missingId;
      }

      id = R.id.epa_search_cancel_button;
      TextView epaSearchCancelButton = (TextView) rootView.findViewById(id);
      if (epaSearchCancelButton == null) {
        break missingId;
      }

      id = R.id.epa_search_empty;
      HuiEmptyList epaSearchEmpty = (HuiEmptyList) rootView.findViewById(id);
      if (epaSearchEmpty == null) {
        break missingId;
      }

      id = R.id.epa_search_menu;
      EgaPopupMenu epaSearchMenu = (EgaPopupMenu) rootView.findViewById(id);
      if (epaSearchMenu == null) {
        break missingId;
      }

      id = R.id.epa_search_results;
      RecyclerView epaSearchResults = (RecyclerView) rootView.findViewById(id);
      if (epaSearchResults == null) {
        break missingId;
      }

      id = R.id.epa_search_title;
      TextView epaSearchTitle = (TextView) rootView.findViewById(id);
      if (epaSearchTitle == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout. Calling bind on any other
      // view type throws ClassCastException here, even when every child was found.
      return new EpaDocumentSearchFragmentBinding((ConstraintLayout) rootView,
          epaDocumentSearchLoadingView, epaSearchAppBar, epaSearchBar, epaSearchBarClearButton,
          epaSearchBarLeftIcon, epaSearchBarText, epaSearchCancelButton, epaSearchEmpty,
          epaSearchMenu, epaSearchResults, epaSearchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
