/*
 * Binds the medical ID detail layout to typed view references. inflate builds the view tree from
 * R.layout.ega_medical_id_detail_fragment and hands it to bind, which looks up every required
 * child by ID and passes them all to the private constructor. Callers either inflate a fresh tree
 * or call bind on a tree they already hold; either way the result has a non-null reference to each
 * listed child, or bind throws. The empty-state child is wrapped in its own
 * EgaMedicalIdEmptyViewBinding rather than held as a bare view, so this class relies on that
 * class's bind. The root must be a LinearLayout, because bind casts it to one.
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

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiAttachment;
import com.ibm.health.ui.HuiSectionTitle;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaMedicalIdDetailFragmentBinding implements ViewBinding {
  /** The root of this generated layout. */
  private final LinearLayout root;

  /**
   * Action card found under R.id.ega_medical_id_action_card; like every public view field here it
   * is final, set once, and non-null in any binding that bind returns.
   */
  public final HuiActionCard egaMedicalIdActionCard;

  /**
   * LinearLayout found under R.id.ega_medical_id_content_views; bind fails if the layout has no
   * view with that ID.
   */
  public final LinearLayout egaMedicalIdContentViews;

  /** Displays additional information. */
  public final EgaDetailViewTextRow egaMedicalIdDetailAdditionalInformation;

  /** Displays allergy information. */
  public final EgaDetailViewTextRow egaMedicalIdDetailAllergies;

  /** Displays blood type information. */
  public final EgaDetailViewTextRow egaMedicalIdDetailBloodType;

  /**
   * Text row found under R.id.ega_medical_id_detail_chroinc_disease; the field name mirrors that
   * resource ID.
   */
  public final EgaDetailViewTextRow egaMedicalIdDetailChroincDisease;

  /** Displays the name. */
  public final EgaDetailViewTextRow egaMedicalIdDetailName;

  /** Displays the remarks. */
  public final EgaDetailViewTextRow egaMedicalIdDetailRemarks;

  /**
   * LinearLayout found under R.id.ega_medical_id_details_container, required by bind like the rows
   * above.
   */
  public final LinearLayout egaMedicalIdDetailsContainer;

  /** Section title for the medical ID details. */
  public final HuiSectionTitle egaMedicalIdDetailsTitle;

  /** Displays the documents of a medical ID. */
  public final HuiAttachment egaMedicalIdDocumentList;

  /** Section title for the document list. */
  public final HuiSectionTitle egaMedicalIdDocumentListTitle;

  /** List of emergency contacts. */
  public final RecyclerView egaMedicalIdEmergencyContactFragmentRecycler;

  /**
   * Nested binding for the child with ID ega_medical_id_empty_view, built by
   * EgaMedicalIdEmptyViewBinding.bind, so its getRoot returns that same child cast to
   * HuiEmptyList.
   */
  public final EgaMedicalIdEmptyViewBinding egaMedicalIdEmptyView;

  /**
   * Header frame found under R.id.ega_medical_id_view_container; it is the last ID bind checks, so
   * its absence is reported only when every other child exists.
   */
  public final HuiActionHeaderViewFrame egaMedicalIdViewContainer;

  /**
   * Only bind calls this constructor, after checking every argument for null, so the fields need
   * no further checks.
   */
  private EgaMedicalIdDetailFragmentBinding(
      @NonNull LinearLayout root,
      @NonNull HuiActionCard egaMedicalIdActionCard,
      @NonNull LinearLayout egaMedicalIdContentViews,
      @NonNull EgaDetailViewTextRow egaMedicalIdDetailAdditionalInformation,
      @NonNull EgaDetailViewTextRow egaMedicalIdDetailAllergies,
      @NonNull EgaDetailViewTextRow egaMedicalIdDetailBloodType,
      @NonNull EgaDetailViewTextRow egaMedicalIdDetailChroincDisease,
      @NonNull EgaDetailViewTextRow egaMedicalIdDetailName,
      @NonNull EgaDetailViewTextRow egaMedicalIdDetailRemarks,
      @NonNull LinearLayout egaMedicalIdDetailsContainer,
      @NonNull HuiSectionTitle egaMedicalIdDetailsTitle,
      @NonNull HuiAttachment egaMedicalIdDocumentList,
      @NonNull HuiSectionTitle egaMedicalIdDocumentListTitle,
      @NonNull RecyclerView egaMedicalIdEmergencyContactFragmentRecycler,
      @NonNull EgaMedicalIdEmptyViewBinding egaMedicalIdEmptyView,
      @NonNull HuiActionHeaderViewFrame egaMedicalIdViewContainer) {
    this.root = root;
    this.egaMedicalIdActionCard = egaMedicalIdActionCard;
    this.egaMedicalIdContentViews = egaMedicalIdContentViews;
    this.egaMedicalIdDetailAdditionalInformation = egaMedicalIdDetailAdditionalInformation;
    this.egaMedicalIdDetailAllergies = egaMedicalIdDetailAllergies;
    this.egaMedicalIdDetailBloodType = egaMedicalIdDetailBloodType;
    this.egaMedicalIdDetailChroincDisease = egaMedicalIdDetailChroincDisease;
    this.egaMedicalIdDetailName = egaMedicalIdDetailName;
    this.egaMedicalIdDetailRemarks = egaMedicalIdDetailRemarks;
    this.egaMedicalIdDetailsContainer = egaMedicalIdDetailsContainer;
    this.egaMedicalIdDetailsTitle = egaMedicalIdDetailsTitle;
    this.egaMedicalIdDocumentList = egaMedicalIdDocumentList;
    this.egaMedicalIdDocumentListTitle = egaMedicalIdDocumentListTitle;
    this.egaMedicalIdEmergencyContactFragmentRecycler =
        egaMedicalIdEmergencyContactFragmentRecycler;
    this.egaMedicalIdEmptyView = egaMedicalIdEmptyView;
    this.egaMedicalIdViewContainer = egaMedicalIdViewContainer;
  }

  /**
   * Returns the LinearLayout that bind received as rootView, the same object whether the binding
   * came from inflate or from a direct bind call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so no parent supplies layout params and the root is not attached
   * anywhere; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static EgaMedicalIdDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater with attach set to false so it can supply layout params
   * without adding the root; attaching is then done with addView before binding. When
   * attachToParent is true, parent must be non-null, since addView is called on it. Example:
   * inflate(inflater, container, true) adds the new LinearLayout as the last child of container
   * and returns its binding.
   */
  @NonNull
  public static EgaMedicalIdDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medical_id_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing tree whose root is this layout's LinearLayout. Throws NullPointerException
   * naming the first missing child, and ClassCastException if the root or a found child has a
   * different type than expected.
   */
  @NonNull
  public static EgaMedicalIdDetailFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to the error below.
    int id;
    // id is updated before each lookup so that, after any break, it still holds the ID of the
    // child that was not found.
    missingId:
    {
      // The order of checks decides which ID is reported: if both the action card and the content
      // views are missing, only ega_medical_id_action_card appears in the message.
      id = R.id.ega_medical_id_action_card;
      HuiActionCard egaMedicalIdActionCard = rootView.findViewById(id);
      if (egaMedicalIdActionCard == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_content_views;
      LinearLayout egaMedicalIdContentViews = rootView.findViewById(id);
      if (egaMedicalIdContentViews == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_detail_additional_information;
      EgaDetailViewTextRow egaMedicalIdDetailAdditionalInformation = rootView.findViewById(id);
      if (egaMedicalIdDetailAdditionalInformation == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_detail_allergies;
      EgaDetailViewTextRow egaMedicalIdDetailAllergies = rootView.findViewById(id);
      if (egaMedicalIdDetailAllergies == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_detail_blood_type;
      EgaDetailViewTextRow egaMedicalIdDetailBloodType = rootView.findViewById(id);
      if (egaMedicalIdDetailBloodType == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_detail_chroinc_disease;
      EgaDetailViewTextRow egaMedicalIdDetailChroincDisease = rootView.findViewById(id);
      if (egaMedicalIdDetailChroincDisease == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_detail_name;
      EgaDetailViewTextRow egaMedicalIdDetailName = rootView.findViewById(id);
      if (egaMedicalIdDetailName == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_detail_remarks;
      EgaDetailViewTextRow egaMedicalIdDetailRemarks = rootView.findViewById(id);
      if (egaMedicalIdDetailRemarks == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_details_container;
      LinearLayout egaMedicalIdDetailsContainer = rootView.findViewById(id);
      if (egaMedicalIdDetailsContainer == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_details_title;
      HuiSectionTitle egaMedicalIdDetailsTitle = rootView.findViewById(id);
      if (egaMedicalIdDetailsTitle == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_document_list;
      HuiAttachment egaMedicalIdDocumentList = rootView.findViewById(id);
      if (egaMedicalIdDocumentList == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_document_list_title;
      HuiSectionTitle egaMedicalIdDocumentListTitle = rootView.findViewById(id);
      if (egaMedicalIdDocumentListTitle == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_emergency_contact_fragment_recycler;
      RecyclerView egaMedicalIdEmergencyContactFragmentRecycler = rootView.findViewById(id);
      if (egaMedicalIdEmergencyContactFragmentRecycler == null) {
        break missingId;
      }

      id = R.id.ega_medical_id_empty_view;
      // The empty view is fetched as a plain View and only then handed to the nested binding,
      // which casts it to HuiEmptyList.
      View egaMedicalIdEmptyView = rootView.findViewById(id);
      if (egaMedicalIdEmptyView == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind never receives null from here.
      EgaMedicalIdEmptyViewBinding binding_egaMedicalIdEmptyView =
          EgaMedicalIdEmptyViewBinding.bind(egaMedicalIdEmptyView);

      id = R.id.ega_medical_id_view_container;
      HuiActionHeaderViewFrame egaMedicalIdViewContainer = rootView.findViewById(id);
      if (egaMedicalIdViewContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new EgaMedicalIdDetailFragmentBinding((LinearLayout) rootView,
          egaMedicalIdActionCard, egaMedicalIdContentViews,
          egaMedicalIdDetailAdditionalInformation, egaMedicalIdDetailAllergies,
          egaMedicalIdDetailBloodType, egaMedicalIdDetailChroincDisease,
          egaMedicalIdDetailName, egaMedicalIdDetailRemarks,
          egaMedicalIdDetailsContainer, egaMedicalIdDetailsTitle,
          egaMedicalIdDocumentList, egaMedicalIdDocumentListTitle,
          egaMedicalIdEmergencyContactFragmentRecycler,
          binding_egaMedicalIdEmptyView, egaMedicalIdViewContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example ending in
    // id/ega_medical_id_detail_name when the name row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
