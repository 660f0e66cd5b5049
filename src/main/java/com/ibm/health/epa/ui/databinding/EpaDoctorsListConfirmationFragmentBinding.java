/*
 * Binds the doctors list confirmation screen. Its root is a NestedScrollView, also exposed as
 * epaDoctorsListRootView, that contains two image views, a ConstraintLayout, a text view and a
 * RecyclerView. inflate creates the layout detached and optionally attaches it to a parent. bind
 * casts the root first and then finds the five children by ID in a fixed order, throwing a
 * NullPointerException that names the first one missing.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

/**
 * View binding for the {@code epa_doctors_list_confirmation_fragment} layout.
 */
public final class EpaDoctorsListConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The same instance as rootView, obtained by casting rather than by ID.
   */
  @NonNull
  public final NestedScrollView epaDoctorsListRootView;

  @NonNull
  public final ImageView epaEmptyListImage;

  @NonNull
  public final ConstraintLayout epaEmptyStateLayout;

  @NonNull
  public final ImageView epaInfoIcon;

  @NonNull
  public final TextView epaInfoMessageText;

  @NonNull
  public final RecyclerView epaNewAuthorsRecyclerView;

  /**
   * Stores views that bind has already resolved; no checks happen here.
   */
  private EpaDoctorsListConfirmationFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView epaDoctorsListRootView, @NonNull ImageView epaEmptyListImage,
      @NonNull ConstraintLayout epaEmptyStateLayout, @NonNull ImageView epaInfoIcon,
      @NonNull TextView epaInfoMessageText, @NonNull RecyclerView epaNewAuthorsRecyclerView) {
    this.rootView = rootView;
    this.epaDoctorsListRootView = epaDoctorsListRootView;
    this.epaEmptyListImage = epaEmptyListImage;
    this.epaEmptyStateLayout = epaEmptyStateLayout;
    this.epaInfoIcon = epaInfoIcon;
    this.epaInfoMessageText = epaInfoMessageText;
    this.epaNewAuthorsRecyclerView = epaNewAuthorsRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDoctorsListConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDoctorsListConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the layout parameters match it; attaching is done separately
    // below, so the layout root, not the parent, goes to bind.
    View root = inflater.
        inflate(R.layout.epa_doctors_list_confirmation_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDoctorsListConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with a ClassCastException
      // before any missing-view check.
      NestedScrollView epaDoctorsListRootView = (NestedScrollView) rootView;

      // From here on, each lookup sets id first, so a break leaves id naming the view that was not
      // found.
      id = R.id.epa_empty_list_image;
      ImageView epaEmptyListImage = rootView.findViewById(id);
      if (epaEmptyListImage == null) {
        break missingId;
      }

      id = R.id.epa_empty_state_layout;
      ConstraintLayout epaEmptyStateLayout = rootView.findViewById(id);
      if (epaEmptyStateLayout == null) {
        break missingId;
      }

      id = R.id.epa_info_icon;
      ImageView epaInfoIcon = rootView.findViewById(id);
      if (epaInfoIcon == null) {
        break missingId;
      }

      id = R.id.epa_info_message_text;
      TextView epaInfoMessageText = rootView.findViewById(id);
      if (epaInfoMessageText == null) {
        break missingId;
      }

      id = R.id.epa_new_authors_recycler_view;
      RecyclerView epaNewAuthorsRecyclerView = rootView.findViewById(id);
      if (epaNewAuthorsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new EpaDoctorsListConfirmationFragmentBinding((NestedScrollView) rootView,
          epaDoctorsListRootView, epaEmptyListImage, epaEmptyStateLayout, epaInfoIcon,
          epaInfoMessageText, epaNewAuthorsRecyclerView);
    }
    // For example, if the info text is absent but the empty-list image, empty-state layout and
    // info icon exist, id is R.id.epa_info_message_text and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
