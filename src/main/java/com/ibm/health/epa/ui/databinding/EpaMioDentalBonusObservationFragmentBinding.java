/*
 * Binds the dental bonus observation detail screen: fourteen child views under an action-header
 * frame root, found once and held in final public fields. The inflate methods create the tree from
 * the layout and pass it to bind, which may also wrap a tree that already exists. bind searches
 * each id in turn and casts the root to the frame type for both the private root field and
 * frameView. It then passes all sixteen references to the constructor. Most children are detail
 * text rows; one is an info block and one is a plain TextView, and the first id not found ends
 * bind with a NullPointerException naming it.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaMioDentalBonusObservationFragmentBinding implements ViewBinding {
  /**
   * Same object as frameView; it is kept private and exposed through getRoot.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailCompleteDocHint;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailDateCreate;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailDateStart;

  /**
   * Typed HuiInfoBlock rather than a detail text row, so code that handles the rows alike must
   * treat it apart.
   */
  @NonNull
  public final HuiInfoBlock epaDentalRecordDetailInfoLegal;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailInstitutionBsnr;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailInstitutionIknr;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailInstitutionKzv;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailObservationDate;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailObservationType;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailOrganizationAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailOrganizationEmail;

  /**
   * The only TextView here; the organization fields around it are EgaDetailViewTextRow, so it
   * takes TextView calls instead.
   */
  @NonNull
  public final TextView epaDentalRecordDetailOrganizationHeader;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailOrganizationName;

  @NonNull
  public final EgaDetailViewTextRow epaDentalRecordDetailOrganizationPhone;

  /**
   * Same instance as the private root; bind fills both from one view.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null; arguments follow
   * field order with the root first and frameView last.
   */
  private EpaMioDentalBonusObservationFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailCompleteDocHint,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailDateCreate,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailDateStart,
      @NonNull HuiInfoBlock epaDentalRecordDetailInfoLegal,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailInstitutionBsnr,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailInstitutionIknr,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailInstitutionKzv,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailObservationDate,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailObservationType,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailOrganizationAddress,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailOrganizationEmail,
      @NonNull TextView epaDentalRecordDetailOrganizationHeader,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailOrganizationName,
      @NonNull EgaDetailViewTextRow epaDentalRecordDetailOrganizationPhone,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaDentalRecordDetailCompleteDocHint = epaDentalRecordDetailCompleteDocHint;
    this.epaDentalRecordDetailDateCreate = epaDentalRecordDetailDateCreate;
    this.epaDentalRecordDetailDateStart = epaDentalRecordDetailDateStart;
    this.epaDentalRecordDetailInfoLegal = epaDentalRecordDetailInfoLegal;
    this.epaDentalRecordDetailInstitutionBsnr = epaDentalRecordDetailInstitutionBsnr;
    this.epaDentalRecordDetailInstitutionIknr = epaDentalRecordDetailInstitutionIknr;
    this.epaDentalRecordDetailInstitutionKzv = epaDentalRecordDetailInstitutionKzv;
    this.epaDentalRecordDetailObservationDate = epaDentalRecordDetailObservationDate;
    this.epaDentalRecordDetailObservationType = epaDentalRecordDetailObservationType;
    this.epaDentalRecordDetailOrganizationAddress = epaDentalRecordDetailOrganizationAddress;
    this.epaDentalRecordDetailOrganizationEmail = epaDentalRecordDetailOrganizationEmail;
    this.epaDentalRecordDetailOrganizationHeader = epaDentalRecordDetailOrganizationHeader;
    this.epaDentalRecordDetailOrganizationName = epaDentalRecordDetailOrganizationName;
    this.epaDentalRecordDetailOrganizationPhone = epaDentalRecordDetailOrganizationPhone;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    // Returns the frame narrowed from the ViewBinding type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static EpaMioDentalBonusObservationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate with a null parent, so the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMioDentalBonusObservationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflating, so inflate returns the frame root that bind casts, not
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_mio_dental_bonus_observation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMioDentalBonusObservationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in alphabetical id order, so with several ids missing the message names the
    // earliest; for example, if date_start and organization_phone are both missing, the message
    // reports date_start.
    missingId: {
      id = R.id.epa_dental_record_detail_complete_doc_hint;
      // findViewById is generic, so each assignment casts; a view with the right id but the wrong
      // type throws ClassCastException instead of breaking out.
      EgaDetailViewTextRow epaDentalRecordDetailCompleteDocHint = rootView.findViewById(id);
      if (epaDentalRecordDetailCompleteDocHint == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_date_create;
      EgaDetailViewTextRow epaDentalRecordDetailDateCreate = rootView.findViewById(id);
      if (epaDentalRecordDetailDateCreate == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_date_start;
      EgaDetailViewTextRow epaDentalRecordDetailDateStart = rootView.findViewById(id);
      if (epaDentalRecordDetailDateStart == null) {
        break missingId;
      }

      // The info block is found by the same findViewById search as the rows; its different type
      // only changes the cast on assignment.
      id = R.id.epa_dental_record_detail_info_legal;
      HuiInfoBlock epaDentalRecordDetailInfoLegal = rootView.findViewById(id);
      if (epaDentalRecordDetailInfoLegal == null) {
        break missingId;
      }

      // The three institution rows are looked up one after another, and each is required like the
      // rest, since no view in this binding is optional.
      id = R.id.epa_dental_record_detail_institution_bsnr;
      EgaDetailViewTextRow epaDentalRecordDetailInstitutionBsnr = rootView.findViewById(id);
      if (epaDentalRecordDetailInstitutionBsnr == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_institution_iknr;
      EgaDetailViewTextRow epaDentalRecordDetailInstitutionIknr = rootView.findViewById(id);
      if (epaDentalRecordDetailInstitutionIknr == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_institution_kzv;
      EgaDetailViewTextRow epaDentalRecordDetailInstitutionKzv = rootView.findViewById(id);
      if (epaDentalRecordDetailInstitutionKzv == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_observation_date;
      EgaDetailViewTextRow epaDentalRecordDetailObservationDate = rootView.findViewById(id);
      if (epaDentalRecordDetailObservationDate == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_observation_type;
      EgaDetailViewTextRow epaDentalRecordDetailObservationType = rootView.findViewById(id);
      if (epaDentalRecordDetailObservationType == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_organization_address;
      EgaDetailViewTextRow epaDentalRecordDetailOrganizationAddress = rootView.findViewById(id);
      if (epaDentalRecordDetailOrganizationAddress == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_organization_email;
      EgaDetailViewTextRow epaDentalRecordDetailOrganizationEmail = rootView.findViewById(id);
      if (epaDentalRecordDetailOrganizationEmail == null) {
        break missingId;
      }

      // Unlike its neighbours, this lookup is typed TextView, so the view under this id only has
      // to be some TextView.
      id = R.id.epa_dental_record_detail_organization_header;
      TextView epaDentalRecordDetailOrganizationHeader = rootView.findViewById(id);
      if (epaDentalRecordDetailOrganizationHeader == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_organization_name;
      EgaDetailViewTextRow epaDentalRecordDetailOrganizationName = rootView.findViewById(id);
      if (epaDentalRecordDetailOrganizationName == null) {
        break missingId;
      }

      id = R.id.epa_dental_record_detail_organization_phone;
      EgaDetailViewTextRow epaDentalRecordDetailOrganizationPhone = rootView.findViewById(id);
      if (epaDentalRecordDetailOrganizationPhone == null) {
        break missingId;
      }

      // No lookup is needed because frameView is the root cast; a root of another type throws
      // ClassCastException here, after all fourteen children were found.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      // The root is cast again for the private field; both casts yield the same object, so
      // getRoot() == frameView.
      return new EpaMioDentalBonusObservationFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaDentalRecordDetailCompleteDocHint, epaDentalRecordDetailDateCreate,
          epaDentalRecordDetailDateStart, epaDentalRecordDetailInfoLegal,
          epaDentalRecordDetailInstitutionBsnr, epaDentalRecordDetailInstitutionIknr,
          epaDentalRecordDetailInstitutionKzv, epaDentalRecordDetailObservationDate,
          epaDentalRecordDetailObservationType, epaDentalRecordDetailOrganizationAddress,
          epaDentalRecordDetailOrganizationEmail, epaDentalRecordDetailOrganizationHeader,
          epaDentalRecordDetailOrganizationName, epaDentalRecordDetailOrganizationPhone, frameView);
    }
    // Reached only by a break, so id is the first lookup that returned null; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
