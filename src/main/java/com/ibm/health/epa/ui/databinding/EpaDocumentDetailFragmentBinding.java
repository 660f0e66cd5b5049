/*
 * Binds the document-detail layout to a holder of typed, non-null view references. inflate builds
 * the tree from the layout resource and passes its root to bind. bind looks up twenty-six child
 * views by id, one after another, and throws at the first absent one. Otherwise it hands them all,
 * plus the root cast twice, to the private constructor. Callers therefore get either a fully
 * populated object or an exception, never a partly filled one.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.epa.ui.common.ui.EpaAttachment;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiExpandableLayout;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaDocumentDetailFragmentBinding implements ViewBinding {
  /**
   * Same object as frameView: both come from the root passed to bind, so getRoot and frameView
   * refer to one view.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Public fields are final and assigned once in the constructor, so a binding always points at
   * the views found when it was built, and re-inflating needs a new binding.
   */
  @NonNull
  public final TextView egaActionCardMessageBadgeComponentCountText;

  @NonNull
  public final ImageView egaDocLeftActionCardIcon;

  @NonNull
  public final ConstraintLayout egaDocLeftActionView;

  @NonNull
  public final FrameLayout egaDocLeftIconImageView;

  @NonNull
  public final TextView egaDocLeftTitleView;

  @NonNull
  public final ConstraintLayout egaDocRightActionView;

  @NonNull
  public final ImageView egaDocRightIconImageView;

  @NonNull
  public final TextView egaDocRightTitleView;

  @NonNull
  public final EgaDivider egaTwoActionCardContentDivider;

  @NonNull
  public final ConstraintLayout egaTwoActionCardContentView;

  @NonNull
  public final HuiActionCard epaDocumentActionCard;

  @NonNull
  public final HuiExpandableLayout epaDocumentAuthorLayout;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentClassCode;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentCreationDate;

  @NonNull
  public final EpaAttachment epaDocumentDetailAttachment;

  @NonNull
  public final HuiInfoBlock epaDocumentDetailInfo;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentHealthcareEventCode;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentHealthcareFacilityTypeCode;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentLanguage;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentNote;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentPracticeSettingCode;

  @NonNull
  public final HuiExpandableLayout epaDocumentSourceLayout;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentTreatmentPeriod;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentTypeCode;

  @NonNull
  public final HuiExpandableLayout epaDocumentTypeLayout;

  @NonNull
  public final CardView epaTwoActionCard;

  /**
   * Filled from the root itself rather than by a child lookup, so it needs no id check.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  /**
   * Only bind calls this, after every argument has been found. It just stores the references, so
   * the argument order in bind must match this parameter list.
   */
  private EpaDocumentDetailFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView egaActionCardMessageBadgeComponentCountText,
      @NonNull ImageView egaDocLeftActionCardIcon,
      @NonNull ConstraintLayout egaDocLeftActionView, @NonNull FrameLayout egaDocLeftIconImageView,
      @NonNull TextView egaDocLeftTitleView, @NonNull ConstraintLayout egaDocRightActionView,
      @NonNull ImageView egaDocRightIconImageView, @NonNull TextView egaDocRightTitleView,
      @NonNull EgaDivider egaTwoActionCardContentDivider,
      @NonNull ConstraintLayout egaTwoActionCardContentView,
      @NonNull HuiActionCard epaDocumentActionCard,
      @NonNull HuiExpandableLayout epaDocumentAuthorLayout,
      @NonNull EgaDetailViewTextRow epaDocumentClassCode,
      @NonNull EgaDetailViewTextRow epaDocumentCreationDate,
      @NonNull EpaAttachment epaDocumentDetailAttachment,
      @NonNull HuiInfoBlock epaDocumentDetailInfo,
      @NonNull EgaDetailViewTextRow epaDocumentHealthcareEventCode,
      @NonNull EgaDetailViewTextRow epaDocumentHealthcareFacilityTypeCode,
      @NonNull EgaDetailViewTextRow epaDocumentLanguage, @NonNull EgaDetailViewTextRow epaDocumentNote,
      @NonNull EgaDetailViewTextRow epaDocumentPracticeSettingCode,
      @NonNull HuiExpandableLayout epaDocumentSourceLayout,
      @NonNull EgaDetailViewTextRow epaDocumentTreatmentPeriod,
      @NonNull EgaDetailViewTextRow epaDocumentTypeCode,
      @NonNull HuiExpandableLayout epaDocumentTypeLayout, @NonNull CardView epaTwoActionCard,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.egaActionCardMessageBadgeComponentCountText = egaActionCardMessageBadgeComponentCountText;
    this.egaDocLeftActionCardIcon = egaDocLeftActionCardIcon;
    this.egaDocLeftActionView = egaDocLeftActionView;
    this.egaDocLeftIconImageView = egaDocLeftIconImageView;
    this.egaDocLeftTitleView = egaDocLeftTitleView;
    this.egaDocRightActionView = egaDocRightActionView;
    this.egaDocRightIconImageView = egaDocRightIconImageView;
    this.egaDocRightTitleView = egaDocRightTitleView;
    this.egaTwoActionCardContentDivider = egaTwoActionCardContentDivider;
    this.egaTwoActionCardContentView = egaTwoActionCardContentView;
    this.epaDocumentActionCard = epaDocumentActionCard;
    this.epaDocumentAuthorLayout = epaDocumentAuthorLayout;
    this.epaDocumentClassCode = epaDocumentClassCode;
    this.epaDocumentCreationDate = epaDocumentCreationDate;
    this.epaDocumentDetailAttachment = epaDocumentDetailAttachment;
    this.epaDocumentDetailInfo = epaDocumentDetailInfo;
    this.epaDocumentHealthcareEventCode = epaDocumentHealthcareEventCode;
    this.epaDocumentHealthcareFacilityTypeCode = epaDocumentHealthcareFacilityTypeCode;
    this.epaDocumentLanguage = epaDocumentLanguage;
    this.epaDocumentNote = epaDocumentNote;
    this.epaDocumentPracticeSettingCode = epaDocumentPracticeSettingCode;
    this.epaDocumentSourceLayout = epaDocumentSourceLayout;
    this.epaDocumentTreatmentPeriod = epaDocumentTreatmentPeriod;
    this.epaDocumentTypeCode = epaDocumentTypeCode;
    this.epaDocumentTypeLayout = epaDocumentTypeLayout;
    this.epaTwoActionCard = epaTwoActionCard;
    this.frameView = frameView;
  }

  /**
   * Declares the concrete HuiActionHeaderViewFrame type instead of View, which Java allows for an
   * override through covariant return types.
   */
  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build the
    // root's layout params from it, and attaching happens below if asked.
    View root = inflater.inflate(R.layout.epa_document_detail_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a HuiActionHeaderViewFrame.
   * Each lookup result is assigned to a typed local, so a view with the right id but the wrong
   * class throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static EpaDocumentDetailFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one is reported by its resource name.
    int id;
    // A break from any check leaves this block and falls through to the throw below, with id still
    // naming the view that was not found. The return inside the block is the only normal exit.
    missingId: {
      // Lookups run in alphabetical id order, and only the first missing view is reported. For
      // example, if both epa_document_language and epa_document_note are absent, the break after
      // epa_document_language fires and the note is never checked.
      id = R.id.ega_action_card_message_badge_component_count_text;
      TextView egaActionCardMessageBadgeComponentCountText = rootView.findViewById(id);
      if (egaActionCardMessageBadgeComponentCountText == null) {
        break missingId;
      }

      id = R.id.ega_doc_left_action_card_icon;
      ImageView egaDocLeftActionCardIcon = rootView.findViewById(id);
      if (egaDocLeftActionCardIcon == null) {
        break missingId;
      }

      id = R.id.ega_doc_left_action_view;
      ConstraintLayout egaDocLeftActionView = rootView.findViewById(id);
      if (egaDocLeftActionView == null) {
        break missingId;
      }

      id = R.id.ega_doc_left_icon_image_view;
      FrameLayout egaDocLeftIconImageView = rootView.findViewById(id);
      if (egaDocLeftIconImageView == null) {
        break missingId;
      }

      id = R.id.ega_doc_left_title_view;
      TextView egaDocLeftTitleView = rootView.findViewById(id);
      if (egaDocLeftTitleView == null) {
        break missingId;
      }

      id = R.id.ega_doc_right_action_view;
      ConstraintLayout egaDocRightActionView = rootView.findViewById(id);
      if (egaDocRightActionView == null) {
        break missingId;
      }

      id = R.id.ega_doc_right_icon_image_view;
      ImageView egaDocRightIconImageView = rootView.findViewById(id);
      if (egaDocRightIconImageView == null) {
        break missingId;
      }

      id = R.id.ega_doc_right_title_view;
      TextView egaDocRightTitleView = rootView.findViewById(id);
      if (egaDocRightTitleView == null) {
        break missingId;
      }

      id = R.id.ega_two_action_card_content_divider;
      EgaDivider egaTwoActionCardContentDivider = rootView.findViewById(id);
      if (egaTwoActionCardContentDivider == null) {
        break missingId;
      }

      id = R.id.ega_two_action_card_content_view;
      ConstraintLayout egaTwoActionCardContentView = rootView.findViewById(id);
      if (egaTwoActionCardContentView == null) {
        break missingId;
      }

      id = R.id.epa_document_action_card;
      HuiActionCard epaDocumentActionCard = rootView.findViewById(id);
      if (epaDocumentActionCard == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so these rows are found whether
      // they sit directly under the root or inside an expandable layout.
      id = R.id.epa_document_author_layout;
      HuiExpandableLayout epaDocumentAuthorLayout = rootView.findViewById(id);
      if (epaDocumentAuthorLayout == null) {
        break missingId;
      }

      id = R.id.epa_document_class_code;
      EgaDetailViewTextRow epaDocumentClassCode = rootView.findViewById(id);
      if (epaDocumentClassCode == null) {
        break missingId;
      }

      id = R.id.epa_document_creation_date;
      EgaDetailViewTextRow epaDocumentCreationDate = rootView.findViewById(id);
      if (epaDocumentCreationDate == null) {
        break missingId;
      }

      id = R.id.epa_document_detail_attachment;
      EpaAttachment epaDocumentDetailAttachment = rootView.findViewById(id);
      if (epaDocumentDetailAttachment == null) {
        break missingId;
      }

      id = R.id.epa_document_detail_info;
      HuiInfoBlock epaDocumentDetailInfo = rootView.findViewById(id);
      if (epaDocumentDetailInfo == null) {
        break missingId;
      }

      id = R.id.epa_document_healthcare_event_code;
      EgaDetailViewTextRow epaDocumentHealthcareEventCode = rootView.findViewById(id);
      if (epaDocumentHealthcareEventCode == null) {
        break missingId;
      }

      id = R.id.epa_document_healthcare_facility_type_code;
      EgaDetailViewTextRow epaDocumentHealthcareFacilityTypeCode = rootView.findViewById(id);
      if (epaDocumentHealthcareFacilityTypeCode == null) {
        break missingId;
      }

      id = R.id.epa_document_language;
      EgaDetailViewTextRow epaDocumentLanguage = rootView.findViewById(id);
      if (epaDocumentLanguage == null) {
        break missingId;
      }

      id = R.id.epa_document_note;
      EgaDetailViewTextRow epaDocumentNote = rootView.findViewById(id);
      if (epaDocumentNote == null) {
        break missingId;
      }

      id = R.id.epa_document_practice_setting_code;
      EgaDetailViewTextRow epaDocumentPracticeSettingCode = rootView.findViewById(id);
      if (epaDocumentPracticeSettingCode == null) {
        break missingId;
      }

      id = R.id.epa_document_source_layout;
      HuiExpandableLayout epaDocumentSourceLayout = rootView.findViewById(id);
      if (epaDocumentSourceLayout == null) {
        break missingId;
      }

      id = R.id.epa_document_treatment_period;
      EgaDetailViewTextRow epaDocumentTreatmentPeriod = rootView.findViewById(id);
      if (epaDocumentTreatmentPeriod == null) {
        break missingId;
      }

      id = R.id.epa_document_type_code;
      EgaDetailViewTextRow epaDocumentTypeCode = rootView.findViewById(id);
      if (epaDocumentTypeCode == null) {
        break missingId;
      }

      id = R.id.epa_document_type_layout;
      HuiExpandableLayout epaDocumentTypeLayout = rootView.findViewById(id);
      if (epaDocumentTypeLayout == null) {
        break missingId;
      }

      // Last of the twenty-six lookups; passing this check means every required child exists.
      id = R.id.epa_two_action_card;
      CardView epaTwoActionCard = rootView.findViewById(id);
      if (epaTwoActionCard == null) {
        break missingId;
      }

      // The root is cast, not looked up, so no id is set for it. If the root is not a
      // HuiActionHeaderViewFrame, the cast throws ClassCastException here, after all child lookups
      // have succeeded.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      // Arguments follow the constructor's parameter order, and the first argument and frameView
      // are the same object.
      return new EpaDocumentDetailFragmentBinding((HuiActionHeaderViewFrame) rootView,
          egaActionCardMessageBadgeComponentCountText, egaDocLeftActionCardIcon,
          egaDocLeftActionView, egaDocLeftIconImageView, egaDocLeftTitleView,
          egaDocRightActionView, egaDocRightIconImageView, egaDocRightTitleView,
          egaTwoActionCardContentDivider, egaTwoActionCardContentView, epaDocumentActionCard,
          epaDocumentAuthorLayout, epaDocumentClassCode, epaDocumentCreationDate,
          epaDocumentDetailAttachment, epaDocumentDetailInfo, epaDocumentHealthcareEventCode,
          epaDocumentHealthcareFacilityTypeCode, epaDocumentLanguage, epaDocumentNote,
          epaDocumentPracticeSettingCode, epaDocumentSourceLayout, epaDocumentTreatmentPeriod,
          epaDocumentTypeCode, epaDocumentTypeLayout, epaTwoActionCard, frameView);
    }
    // getResourceName gives a string of the form package:type/entry. If only the note row is
    // absent, for example, the message ends in id/epa_document_note.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException when id has no name, so this line is only
    // reached with a resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
