/*
 * Binds the ega_document_detail_activity layout, whose root is a HuiActionHeaderViewFrame, to
 * twelve child views looked up by id plus the root itself. inflate builds the tree and hands its
 * root to bind, which checks the twelve ids in declaration order and throws on the first one that
 * is missing. Only when all are found does bind call the private constructor, so every public
 * field is non-null on a returned instance. getRoot and frameView both give the same frame object.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiAttachment;
import com.ibm.health.ui.HuiMedicalCase;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaDocumentDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionCard egaDocumentActionCard;

  @NonNull
  public final HuiAttachment egaDocumentDetailAttachment;

  @NonNull
  public final EgaDetailViewTextRow egaDocumentDetailDate;

  @NonNull
  public final EgaDetailViewTextRow egaDocumentDetailDocType;

  @NonNull
  public final ConstraintLayout egaDocumentDetailInfo;

  @NonNull
  public final EgaDetailViewTextRow egaDocumentDetailMedicalId;

  @NonNull
  public final EgaDetailViewTextRow egaDocumentDetailNote;

  @NonNull
  public final EgaDetailViewTextRow egaDocumentDetailSource;

  @NonNull
  public final TextView egaInfoBlockButton;

  @NonNull
  public final ImageView egaInfoBlockIcon;

  @NonNull
  public final TextView egaInfoBlockText;

  @NonNull
  public final HuiMedicalCase egaMedicalCaseContainer;

  /**
   * frameView is the same object as rootView, so frameView and getRoot() return one instance; it
   * is the root itself, not a child found by id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  /**
   * The constructor is private and reached only from bind, after every view has been found; its
   * arguments must stay in the order bind passes them, since several share a type and a swap would
   * still compile.
   */
  private EgaDocumentDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionCard egaDocumentActionCard,
      @NonNull HuiAttachment egaDocumentDetailAttachment,
      @NonNull EgaDetailViewTextRow egaDocumentDetailDate,
      @NonNull EgaDetailViewTextRow egaDocumentDetailDocType,
      @NonNull ConstraintLayout egaDocumentDetailInfo,
      @NonNull EgaDetailViewTextRow egaDocumentDetailMedicalId,
      @NonNull EgaDetailViewTextRow egaDocumentDetailNote,
      @NonNull EgaDetailViewTextRow egaDocumentDetailSource,
      @NonNull TextView egaInfoBlockButton, @NonNull ImageView egaInfoBlockIcon,
      @NonNull TextView egaInfoBlockText, @NonNull HuiMedicalCase egaMedicalCaseContainer,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.egaDocumentActionCard = egaDocumentActionCard;
    this.egaDocumentDetailAttachment = egaDocumentDetailAttachment;
    this.egaDocumentDetailDate = egaDocumentDetailDate;
    this.egaDocumentDetailDocType = egaDocumentDetailDocType;
    this.egaDocumentDetailInfo = egaDocumentDetailInfo;
    this.egaDocumentDetailMedicalId = egaDocumentDetailMedicalId;
    this.egaDocumentDetailNote = egaDocumentDetailNote;
    this.egaDocumentDetailSource = egaDocumentDetailSource;
    this.egaInfoBlockButton = egaInfoBlockButton;
    this.egaInfoBlockIcon = egaInfoBlockIcon;
    this.egaInfoBlockText = egaInfoBlockText;
    this.egaMedicalCaseContainer = egaMedicalCaseContainer;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot create layout params for the root, so it is returned
    // detached and without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while false keeps the return value as the inflated
    // HuiActionHeaderViewFrame rather than parent, which bind needs for its casts.
    View root = inflater.inflate(R.layout.ega_document_detail_activity, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With twelve lookups, a layout missing several ids reports only the earliest one in this
    // sequence; fixing it may expose the next on a later run.
    missingId: {
      id = R.id.ega_document_action_card;
      // findViewById returns a generic type, so a view of a different class under this id would
      // throw ClassCastException at this assignment instead of yielding null; the same holds for
      // each lookup below.
      HuiActionCard egaDocumentActionCard = rootView.findViewById(id);
      if (egaDocumentActionCard == null) {
        break missingId;
      }

      id = R.id.ega_document_detail_attachment;
      HuiAttachment egaDocumentDetailAttachment = rootView.findViewById(id);
      if (egaDocumentDetailAttachment == null) {
        break missingId;
      }

      id = R.id.ega_document_detail_date;
      EgaDetailViewTextRow egaDocumentDetailDate = rootView.findViewById(id);
      if (egaDocumentDetailDate == null) {
        break missingId;
      }

      id = R.id.ega_document_detail_doc_type;
      EgaDetailViewTextRow egaDocumentDetailDocType = rootView.findViewById(id);
      if (egaDocumentDetailDocType == null) {
        break missingId;
      }

      // This lookup is a container, not a text row; a missing ega_document_detail_info id ends the
      // block here even though the six rows around it were found.
      id = R.id.ega_document_detail_info;
      ConstraintLayout egaDocumentDetailInfo = rootView.findViewById(id);
      if (egaDocumentDetailInfo == null) {
        break missingId;
      }

      id = R.id.ega_document_detail_medical_id;
      EgaDetailViewTextRow egaDocumentDetailMedicalId = rootView.findViewById(id);
      if (egaDocumentDetailMedicalId == null) {
        break missingId;
      }

      id = R.id.ega_document_detail_note;
      EgaDetailViewTextRow egaDocumentDetailNote = rootView.findViewById(id);
      if (egaDocumentDetailNote == null) {
        break missingId;
      }

      id = R.id.ega_document_detail_source;
      EgaDetailViewTextRow egaDocumentDetailSource = rootView.findViewById(id);
      if (egaDocumentDetailSource == null) {
        break missingId;
      }

      id = R.id.ega_info_block_button;
      TextView egaInfoBlockButton = rootView.findViewById(id);
      if (egaInfoBlockButton == null) {
        break missingId;
      }

      id = R.id.ega_info_block_icon;
      ImageView egaInfoBlockIcon = rootView.findViewById(id);
      if (egaInfoBlockIcon == null) {
        break missingId;
      }

      id = R.id.ega_info_block_text;
      TextView egaInfoBlockText = rootView.findViewById(id);
      if (egaInfoBlockText == null) {
        break missingId;
      }

      id = R.id.ega_medical_case_container;
      HuiMedicalCase egaMedicalCaseContainer = rootView.findViewById(id);
      if (egaMedicalCaseContainer == null) {
        break missingId;
      }

      // No lookup is needed because the root is itself the frame; a layout whose root is another
      // type fails with ClassCastException at this cast.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      // The root is passed twice, once as rootView and once as frameView, which is why the two
      // fields always refer to the same view.
      return new EgaDocumentDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaDocumentActionCard, egaDocumentDetailAttachment, egaDocumentDetailDate,
          egaDocumentDetailDocType, egaDocumentDetailInfo, egaDocumentDetailMedicalId,
          egaDocumentDetailNote, egaDocumentDetailSource, egaInfoBlockButton, egaInfoBlockIcon,
          egaInfoBlockText, egaMedicalCaseContainer, frameView);
    }
    // getResourceName turns the stored id into its full package:type/entry name, so the message
    // points to the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
