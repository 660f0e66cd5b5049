/*
 * Binds the practitioners list screen to typed fields. The ConstraintLayout root holds loading,
 * content, list, title and action-card views plus two nested layouts. inflate builds the tree and
 * calls bind, which looks up nine children by ID in field order and stops at the first absent one
 * with a NullPointerException naming its resource. Two children are wrapped in their own binding
 * objects, so callers reach the empty state and the error state through those bindings' fields and
 * getRoot.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiLoadingView;
import com.ibm.health.ui.HuiTwoActionCard;
import com.ibm.health.ui.databinding.EgaTimelineErrorBinding;

public final class EgaPractitionerPractitionersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiLoadingView egaLoadingPractitioners;

  /**
   * Holds a binding, not a view; its getRoot returns the HuiEmptyList found under
   * R.id.ega_practitioner_list_empty_view.
   */
  @NonNull
  public final EgaPractitionerEmptyViewBinding egaPractitionerListEmptyView;

  @NonNull
  public final HuiActionCard egaPractitionersConnectActionCard;

  @NonNull
  public final HuiTwoActionCard egaPractitionersConnectAndGenerateActionCard;

  @NonNull
  public final HuiActionHeaderViewFrame egaPractitionersContent;

  @NonNull
  public final EgaTimelineErrorBinding egaPractitionersErrorState;

  @NonNull
  public final RecyclerView egaPractitionersFragmentRecycler;

  @NonNull
  public final TextView egaPractitionersFragmentRecyclerTitle;

  @NonNull
  public final HuiActionCard egaPractitionersGenerateActionCard;

  private EgaPractitionerPractitionersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiLoadingView egaLoadingPractitioners,
      @NonNull EgaPractitionerEmptyViewBinding egaPractitionerListEmptyView,
      @NonNull HuiActionCard egaPractitionersConnectActionCard,
      @NonNull HuiTwoActionCard egaPractitionersConnectAndGenerateActionCard,
      @NonNull HuiActionHeaderViewFrame egaPractitionersContent,
      @NonNull EgaTimelineErrorBinding egaPractitionersErrorState,
      @NonNull RecyclerView egaPractitionersFragmentRecycler,
      @NonNull TextView egaPractitionersFragmentRecyclerTitle,
      @NonNull HuiActionCard egaPractitionersGenerateActionCard) {
    this.rootView = rootView;
    this.egaLoadingPractitioners = egaLoadingPractitioners;
    this.egaPractitionerListEmptyView = egaPractitionerListEmptyView;
    this.egaPractitionersConnectActionCard = egaPractitionersConnectActionCard;
    this.egaPractitionersConnectAndGenerateActionCard = egaPractitionersConnectAndGenerateActionCard;
    this.egaPractitionersContent = egaPractitionersContent;
    this.egaPractitionersErrorState = egaPractitionersErrorState;
    this.egaPractitionersFragmentRecycler = egaPractitionersFragmentRecycler;
    this.egaPractitionersFragmentRecyclerTitle = egaPractitionersFragmentRecyclerTitle;
    this.egaPractitionersGenerateActionCard = egaPractitionersGenerateActionCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaPractitionerPractitionersFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaPractitionerPractitionersFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false; when attachToParent is true, addView below attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_practitioner_practitioners_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaPractitionerPractitionersFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.ega_loading_practitioners;
      HuiLoadingView egaLoadingPractitioners = rootView.findViewById(id);
      if (egaLoadingPractitioners == null) {
        break missingId;
      }

      id = R.id.ega_practitioner_list_empty_view;
      // Looked up as a plain View because the nested binding's bind fixes its type; a null here is
      // reported by ID like any other child.
      View egaPractitionerListEmptyView = rootView.findViewById(id);
      if (egaPractitionerListEmptyView == null) {
        break missingId;
      }
      // This runs right after the null check and before the remaining lookups.
      // EgaPractitionerEmptyViewBinding.bind casts the view to HuiEmptyList, so a child of another
      // type throws ClassCastException here, and no later ID is checked.
      EgaPractitionerEmptyViewBinding binding_egaPractitionerListEmptyView = EgaPractitionerEmptyViewBinding.bind(egaPractitionerListEmptyView);

      id = R.id.ega_practitioners_connect_action_card;
      HuiActionCard egaPractitionersConnectActionCard = rootView.findViewById(id);
      if (egaPractitionersConnectActionCard == null) {
        break missingId;
      }

      id = R.id.ega_practitioners_connect_and_generate_action_card;
      HuiTwoActionCard egaPractitionersConnectAndGenerateActionCard = rootView.findViewById(id);
      if (egaPractitionersConnectAndGenerateActionCard == null) {
        break missingId;
      }

      id = R.id.ega_practitioners_content;
      HuiActionHeaderViewFrame egaPractitionersContent = rootView.findViewById(id);
      if (egaPractitionersContent == null) {
        break missingId;
      }

      id = R.id.ega_practitioners_error_state;
      // Handled like the empty view: found as a View, null-checked, then passed to the error
      // layout's own binding.
      View egaPractitionersErrorState = rootView.findViewById(id);
      if (egaPractitionersErrorState == null) {
        break missingId;
      }
      // Nothing in this method catches exceptions, so any exception thrown by
      // EgaTimelineErrorBinding.bind propagates to the caller unchanged.
      EgaTimelineErrorBinding binding_egaPractitionersErrorState = EgaTimelineErrorBinding.bind(egaPractitionersErrorState);

      id = R.id.ega_practitioners_fragment_recycler;
      RecyclerView egaPractitionersFragmentRecycler = rootView.findViewById(id);
      if (egaPractitionersFragmentRecycler == null) {
        break missingId;
      }

      id = R.id.ega_practitioners_fragment_recycler_title;
      TextView egaPractitionersFragmentRecyclerTitle = rootView.findViewById(id);
      if (egaPractitionersFragmentRecyclerTitle == null) {
        break missingId;
      }

      id = R.id.ega_practitioners_generate_action_card;
      HuiActionCard egaPractitionersGenerateActionCard = rootView.findViewById(id);
      if (egaPractitionersGenerateActionCard == null) {
        break missingId;
      }

      // Takes the nested bindings, not the raw views, for the two included children. The root is
      // cast to ConstraintLayout only here, after all nine lookups have succeeded.
      return new EgaPractitionerPractitionersFragmentBinding((ConstraintLayout) rootView,
          egaLoadingPractitioners, binding_egaPractitionerListEmptyView,
          egaPractitionersConnectActionCard, egaPractitionersConnectAndGenerateActionCard,
          egaPractitionersContent, binding_egaPractitionersErrorState,
          egaPractitionersFragmentRecycler, egaPractitionersFragmentRecyclerTitle,
          egaPractitionersGenerateActionCard);
    }
    // For example, if every lookup before the title succeeds and the title is absent, id holds
    // R.id.ega_practitioners_fragment_recycler_title, and its full resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
