/*
 * Gives typed, named access to every child view of the immunization details layout, so screen code
 * can reach each row without its own lookups. A caller either calls inflate, which inflates the
 * layout detached, optionally adds the root to a parent and then binds, or passes an already
 * inflated root straight to bind. bind resolves each child by resource ID in a fixed order inside
 * a labelled block. The first lookup that returns null jumps out of the block and an exception
 * naming that ID is thrown, so a binding object exists only when every listed view was found. The
 * root itself must be a HuiActionHeaderViewFrame and is kept twice, as rootView and as frameView.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiExpandableLayout;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding always points at one fixed view tree for its whole life. Holding a binding keeps that
 * entire tree reachable, so screen code normally drops it once the views it points at are no
 * longer used.
 */
public final class EpaMioImmunizationDetailsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that frameView refers to, since bind passes the one
   * root view into both constructor slots.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Addendum section views run from here down to epaAddendumPractitionerPhone. This field is the
   * view found under the epa_addendum_container ID and is typed as the expandable layout class, so
   * its own API is available without a cast.
   */
  @NonNull
  public final HuiExpandableLayout epaAddendumContainer;

  /**
   * Typed only as View, so callers get the base View API here, such as visibility, and bind
   * accepts whatever view class carries this ID.
   */
  @NonNull
  public final View epaAddendumContainerDivider;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionAddress;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionBsnrNumber;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionEmail;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionFax;

  /**
   * The headline and name entries in both the addendum and enterer groups are plain TextView
   * fields, while most other entries are EgaDetailViewTextRow, so the two kinds need different
   * calls to set text.
   */
  @NonNull
  public final TextView epaAddendumInstitutionHeadline;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionIkNumber;

  /**
   * Another View-typed entry, like the container divider, resolved without any class requirement
   * beyond View.
   */
  @NonNull
  public final View epaAddendumInstitutionLine;

  @NonNull
  public final TextView epaAddendumInstitutionName;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionOtherContact;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionPager;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionPhone;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionSms;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumInstitutionUrl;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumPractitionerArnNumber;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumPractitionerEfnNumber;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumPractitionerEmail;

  @NonNull
  public final TextView epaAddendumPractitionerName;

  @NonNull
  public final EgaDetailViewTextRow epaAddendumPractitionerPhone;

  /**
   * Enterer section views run from here down to epaEntererPractitionerPhone. They match the
   * addendum group entry for entry, with epaEntererInstitutionSpace as the one extra field that
   * has no addendum counterpart.
   */
  @NonNull
  public final HuiExpandableLayout epaEntererContainer;

  @NonNull
  public final View epaEntererContainerDivider;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionAddress;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionBsnrNumber;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionEmail;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionFax;

  @NonNull
  public final TextView epaEntererInstitutionHeadline;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionIkNumber;

  @NonNull
  public final View epaEntererInstitutionLine;

  @NonNull
  public final TextView epaEntererInstitutionName;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionOtherContact;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionPager;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionPhone;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionSms;

  /**
   * The only Space in the binding, found under the epa_enterer_institution_space ID. Nothing in
   * the addendum group corresponds to it.
   */
  @NonNull
  public final Space epaEntererInstitutionSpace;

  @NonNull
  public final EgaDetailViewTextRow epaEntererInstitutionUrl;

  @NonNull
  public final EgaDetailViewTextRow epaEntererPractitionerArnNumber;

  @NonNull
  public final EgaDetailViewTextRow epaEntererPractitionerEfnNumber;

  @NonNull
  public final EgaDetailViewTextRow epaEntererPractitionerEmail;

  @NonNull
  public final TextView epaEntererPractitionerName;

  @NonNull
  public final EgaDetailViewTextRow epaEntererPractitionerPhone;

  /**
   * epaFirstDate, epaHint, epaImmunityStatus and epaSecondDate are standalone rows that sit
   * outside the three grouped sections. They are looked up in the same alphabetical position they
   * have among the fields.
   */
  @NonNull
  public final EgaDetailViewTextRow epaFirstDate;

  @NonNull
  public final EgaDetailViewTextRow epaHint;

  @NonNull
  public final EgaDetailViewTextRow epaImmunityStatus;

  /**
   * Other information section views run from here down to epaOtherInformationVaccinePzn. This
   * field is the expandable layout for that section.
   */
  @NonNull
  public final HuiExpandableLayout epaOtherInformationContainer;

  /**
   * Typed as View even though the name suggests a container, so only the base View API is
   * reachable through this reference.
   */
  @NonNull
  public final View epaOtherInformationContainerContainer;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationEntryDate;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationEntryType;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationNotes;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationPatient;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationSource;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationVaccineManufacturer;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationVaccineName;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationVaccineNumber;

  @NonNull
  public final EgaDetailViewTextRow epaOtherInformationVaccinePzn;

  /**
   * The only top-level TextView outside the grouped sections. Every other standalone entry is an
   * EgaDetailViewTextRow.
   */
  @NonNull
  public final TextView epaOverview;

  @NonNull
  public final EgaDetailViewTextRow epaSecondDate;

  /**
   * Same instance as rootView, exposed publicly under a second name. Both names reach the
   * identical frame object, so a change made through either one shows through the other.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  /**
   * Called only from bind, which has already checked every argument for null. Many parameters
   * share the type EgaDetailViewTextRow, so two swapped arguments of that type would still compile
   * but would wire a field to the wrong row. The order here must therefore stay in step with the
   * argument list at the end of bind.
   */
  private EpaMioImmunizationDetailsFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiExpandableLayout epaAddendumContainer, @NonNull View epaAddendumContainerDivider,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionAddress,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionBsnrNumber,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionEmail,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionFax,
      @NonNull TextView epaAddendumInstitutionHeadline,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionIkNumber,
      @NonNull View epaAddendumInstitutionLine, @NonNull TextView epaAddendumInstitutionName,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionOtherContact,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionPager,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionPhone,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionSms,
      @NonNull EgaDetailViewTextRow epaAddendumInstitutionUrl,
      @NonNull EgaDetailViewTextRow epaAddendumPractitionerArnNumber,
      @NonNull EgaDetailViewTextRow epaAddendumPractitionerEfnNumber,
      @NonNull EgaDetailViewTextRow epaAddendumPractitionerEmail,
      @NonNull TextView epaAddendumPractitionerName,
      @NonNull EgaDetailViewTextRow epaAddendumPractitionerPhone,
      @NonNull HuiExpandableLayout epaEntererContainer, @NonNull View epaEntererContainerDivider,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionAddress,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionBsnrNumber,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionEmail,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionFax,
      @NonNull TextView epaEntererInstitutionHeadline,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionIkNumber,
      @NonNull View epaEntererInstitutionLine, @NonNull TextView epaEntererInstitutionName,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionOtherContact,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionPager,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionPhone,
      @NonNull EgaDetailViewTextRow epaEntererInstitutionSms,
      @NonNull Space epaEntererInstitutionSpace, @NonNull EgaDetailViewTextRow epaEntererInstitutionUrl,
      @NonNull EgaDetailViewTextRow epaEntererPractitionerArnNumber,
      @NonNull EgaDetailViewTextRow epaEntererPractitionerEfnNumber,
      @NonNull EgaDetailViewTextRow epaEntererPractitionerEmail,
      @NonNull TextView epaEntererPractitionerName,
      @NonNull EgaDetailViewTextRow epaEntererPractitionerPhone,
      @NonNull EgaDetailViewTextRow epaFirstDate, @NonNull EgaDetailViewTextRow epaHint,
      @NonNull EgaDetailViewTextRow epaImmunityStatus,
      @NonNull HuiExpandableLayout epaOtherInformationContainer,
      @NonNull View epaOtherInformationContainerContainer,
      @NonNull EgaDetailViewTextRow epaOtherInformationEntryDate,
      @NonNull EgaDetailViewTextRow epaOtherInformationEntryType,
      @NonNull EgaDetailViewTextRow epaOtherInformationNotes,
      @NonNull EgaDetailViewTextRow epaOtherInformationPatient,
      @NonNull EgaDetailViewTextRow epaOtherInformationSource,
      @NonNull EgaDetailViewTextRow epaOtherInformationVaccineManufacturer,
      @NonNull EgaDetailViewTextRow epaOtherInformationVaccineName,
      @NonNull EgaDetailViewTextRow epaOtherInformationVaccineNumber,
      @NonNull EgaDetailViewTextRow epaOtherInformationVaccinePzn, @NonNull TextView epaOverview,
      @NonNull EgaDetailViewTextRow epaSecondDate,
      @NonNull HuiActionHeaderViewFrame frameView) {
    // Plain assignments in declaration order with no checks of their own, because the non-null
    // guarantee comes from the lookups in bind rather than from this constructor.
    this.rootView = rootView;
    this.epaAddendumContainer = epaAddendumContainer;
    this.epaAddendumContainerDivider = epaAddendumContainerDivider;
    this.epaAddendumInstitutionAddress = epaAddendumInstitutionAddress;
    this.epaAddendumInstitutionBsnrNumber = epaAddendumInstitutionBsnrNumber;
    this.epaAddendumInstitutionEmail = epaAddendumInstitutionEmail;
    this.epaAddendumInstitutionFax = epaAddendumInstitutionFax;
    this.epaAddendumInstitutionHeadline = epaAddendumInstitutionHeadline;
    this.epaAddendumInstitutionIkNumber = epaAddendumInstitutionIkNumber;
    this.epaAddendumInstitutionLine = epaAddendumInstitutionLine;
    this.epaAddendumInstitutionName = epaAddendumInstitutionName;
    this.epaAddendumInstitutionOtherContact = epaAddendumInstitutionOtherContact;
    this.epaAddendumInstitutionPager = epaAddendumInstitutionPager;
    this.epaAddendumInstitutionPhone = epaAddendumInstitutionPhone;
    this.epaAddendumInstitutionSms = epaAddendumInstitutionSms;
    this.epaAddendumInstitutionUrl = epaAddendumInstitutionUrl;
    this.epaAddendumPractitionerArnNumber = epaAddendumPractitionerArnNumber;
    this.epaAddendumPractitionerEfnNumber = epaAddendumPractitionerEfnNumber;
    this.epaAddendumPractitionerEmail = epaAddendumPractitionerEmail;
    this.epaAddendumPractitionerName = epaAddendumPractitionerName;
    this.epaAddendumPractitionerPhone = epaAddendumPractitionerPhone;
    this.epaEntererContainer = epaEntererContainer;
    this.epaEntererContainerDivider = epaEntererContainerDivider;
    this.epaEntererInstitutionAddress = epaEntererInstitutionAddress;
    this.epaEntererInstitutionBsnrNumber = epaEntererInstitutionBsnrNumber;
    this.epaEntererInstitutionEmail = epaEntererInstitutionEmail;
    this.epaEntererInstitutionFax = epaEntererInstitutionFax;
    this.epaEntererInstitutionHeadline = epaEntererInstitutionHeadline;
    this.epaEntererInstitutionIkNumber = epaEntererInstitutionIkNumber;
    this.epaEntererInstitutionLine = epaEntererInstitutionLine;
    this.epaEntererInstitutionName = epaEntererInstitutionName;
    this.epaEntererInstitutionOtherContact = epaEntererInstitutionOtherContact;
    this.epaEntererInstitutionPager = epaEntererInstitutionPager;
    this.epaEntererInstitutionPhone = epaEntererInstitutionPhone;
    this.epaEntererInstitutionSms = epaEntererInstitutionSms;
    this.epaEntererInstitutionSpace = epaEntererInstitutionSpace;
    this.epaEntererInstitutionUrl = epaEntererInstitutionUrl;
    this.epaEntererPractitionerArnNumber = epaEntererPractitionerArnNumber;
    this.epaEntererPractitionerEfnNumber = epaEntererPractitionerEfnNumber;
    this.epaEntererPractitionerEmail = epaEntererPractitionerEmail;
    this.epaEntererPractitionerName = epaEntererPractitionerName;
    this.epaEntererPractitionerPhone = epaEntererPractitionerPhone;
    this.epaFirstDate = epaFirstDate;
    this.epaHint = epaHint;
    this.epaImmunityStatus = epaImmunityStatus;
    this.epaOtherInformationContainer = epaOtherInformationContainer;
    this.epaOtherInformationContainerContainer = epaOtherInformationContainerContainer;
    this.epaOtherInformationEntryDate = epaOtherInformationEntryDate;
    this.epaOtherInformationEntryType = epaOtherInformationEntryType;
    this.epaOtherInformationNotes = epaOtherInformationNotes;
    this.epaOtherInformationPatient = epaOtherInformationPatient;
    this.epaOtherInformationSource = epaOtherInformationSource;
    this.epaOtherInformationVaccineManufacturer = epaOtherInformationVaccineManufacturer;
    this.epaOtherInformationVaccineName = epaOtherInformationVaccineName;
    this.epaOtherInformationVaccineNumber = epaOtherInformationVaccineNumber;
    this.epaOtherInformationVaccinePzn = epaOtherInformationVaccinePzn;
    this.epaOverview = epaOverview;
    this.epaSecondDate = epaSecondDate;
    this.frameView = frameView;
  }

  /**
   * Narrows the ViewBinding return type from View to HuiActionHeaderViewFrame, so callers can use
   * the frame's API without a cast.
   */
  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, the inflater has
   * nothing from which to build layout params for the root's layout attributes, so the returned
   * root is detached and carries no parent-specific params.
   */
  @NonNull
  public static EpaMioImmunizationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView
   * directly and a null parent would throw a NullPointerException at that point.
   */
  @NonNull
  public static EpaMioImmunizationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater only uses parent to build the root's layout
    // params. Attaching is done separately below, which keeps the returned root the inflated
    // layout rather than the parent.
    View root = inflater.inflate(R.layout.epa_mio_immunization_details_fragment, parent, false);
    // Attaching happens before binding. A missing view therefore throws only after the root has
    // already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds in every case, attached or not, so both inflate overloads share the lookup and failure
    // path of bind.
    return bind(root);
  }

  /**
   * rootView must itself be a HuiActionHeaderViewFrame, and every listed ID must be found within
   * it or its descendants. Otherwise bind throws instead of returning a partial binding.
   */
  @NonNull
  public static EpaMioImmunizationDetailsFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed. The error message built at the end of the method reads it from here.
    int id;
    // Each failed check breaks out to the error path after the block. The block cannot finish
    // normally, because its last statement is the return, so reaching the code after it always
    // means a lookup returned null.
    missingId: {
      // Lookups run in field order, and the first null decides which ID is reported. For example,
      // if both epa_hint and epa_overview were absent, the message would name epa_hint, because
      // that lookup runs earlier.
      id = R.id.epa_addendum_container;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared type on assignment, so a view that has this ID but a different class fails with a
      // ClassCastException here, not through the missing-ID path.
      HuiExpandableLayout epaAddendumContainer = rootView.findViewById(id);
      if (epaAddendumContainer == null) {
        break missingId;
      }

      id = R.id.epa_addendum_container_divider;
      // Because the local is typed as View, any view class under this ID passes, and only its
      // absence triggers the break.
      View epaAddendumContainerDivider = rootView.findViewById(id);
      if (epaAddendumContainerDivider == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_address;
      EgaDetailViewTextRow epaAddendumInstitutionAddress = rootView.findViewById(id);
      if (epaAddendumInstitutionAddress == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_bsnr_number;
      EgaDetailViewTextRow epaAddendumInstitutionBsnrNumber = rootView.findViewById(id);
      if (epaAddendumInstitutionBsnrNumber == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_email;
      EgaDetailViewTextRow epaAddendumInstitutionEmail = rootView.findViewById(id);
      if (epaAddendumInstitutionEmail == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_fax;
      EgaDetailViewTextRow epaAddendumInstitutionFax = rootView.findViewById(id);
      if (epaAddendumInstitutionFax == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_headline;
      TextView epaAddendumInstitutionHeadline = rootView.findViewById(id);
      if (epaAddendumInstitutionHeadline == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_ik_number;
      EgaDetailViewTextRow epaAddendumInstitutionIkNumber = rootView.findViewById(id);
      if (epaAddendumInstitutionIkNumber == null) {
        break missingId;
      }

      // As with the divider, the institution line is accepted as any View, so only a missing ID
      // can fail this step.
      id = R.id.epa_addendum_institution_line;
      View epaAddendumInstitutionLine = rootView.findViewById(id);
      if (epaAddendumInstitutionLine == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_name;
      TextView epaAddendumInstitutionName = rootView.findViewById(id);
      if (epaAddendumInstitutionName == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_other_contact;
      EgaDetailViewTextRow epaAddendumInstitutionOtherContact = rootView.findViewById(id);
      if (epaAddendumInstitutionOtherContact == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_pager;
      EgaDetailViewTextRow epaAddendumInstitutionPager = rootView.findViewById(id);
      if (epaAddendumInstitutionPager == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_phone;
      EgaDetailViewTextRow epaAddendumInstitutionPhone = rootView.findViewById(id);
      if (epaAddendumInstitutionPhone == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_sms;
      EgaDetailViewTextRow epaAddendumInstitutionSms = rootView.findViewById(id);
      if (epaAddendumInstitutionSms == null) {
        break missingId;
      }

      id = R.id.epa_addendum_institution_url;
      EgaDetailViewTextRow epaAddendumInstitutionUrl = rootView.findViewById(id);
      if (epaAddendumInstitutionUrl == null) {
        break missingId;
      }

      id = R.id.epa_addendum_practitioner_arn_number;
      EgaDetailViewTextRow epaAddendumPractitionerArnNumber = rootView.findViewById(id);
      if (epaAddendumPractitionerArnNumber == null) {
        break missingId;
      }

      id = R.id.epa_addendum_practitioner_efn_number;
      EgaDetailViewTextRow epaAddendumPractitionerEfnNumber = rootView.findViewById(id);
      if (epaAddendumPractitionerEfnNumber == null) {
        break missingId;
      }

      id = R.id.epa_addendum_practitioner_email;
      EgaDetailViewTextRow epaAddendumPractitionerEmail = rootView.findViewById(id);
      if (epaAddendumPractitionerEmail == null) {
        break missingId;
      }

      id = R.id.epa_addendum_practitioner_name;
      TextView epaAddendumPractitionerName = rootView.findViewById(id);
      if (epaAddendumPractitionerName == null) {
        break missingId;
      }

      id = R.id.epa_addendum_practitioner_phone;
      EgaDetailViewTextRow epaAddendumPractitionerPhone = rootView.findViewById(id);
      if (epaAddendumPractitionerPhone == null) {
        break missingId;
      }

      // The enterer lookups repeat the addendum sequence against the epa_enterer IDs, with the
      // same null check and break after each one.
      id = R.id.epa_enterer_container;
      HuiExpandableLayout epaEntererContainer = rootView.findViewById(id);
      if (epaEntererContainer == null) {
        break missingId;
      }

      id = R.id.epa_enterer_container_divider;
      View epaEntererContainerDivider = rootView.findViewById(id);
      if (epaEntererContainerDivider == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_address;
      EgaDetailViewTextRow epaEntererInstitutionAddress = rootView.findViewById(id);
      if (epaEntererInstitutionAddress == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_bsnr_number;
      EgaDetailViewTextRow epaEntererInstitutionBsnrNumber = rootView.findViewById(id);
      if (epaEntererInstitutionBsnrNumber == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_email;
      EgaDetailViewTextRow epaEntererInstitutionEmail = rootView.findViewById(id);
      if (epaEntererInstitutionEmail == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_fax;
      EgaDetailViewTextRow epaEntererInstitutionFax = rootView.findViewById(id);
      if (epaEntererInstitutionFax == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_headline;
      TextView epaEntererInstitutionHeadline = rootView.findViewById(id);
      if (epaEntererInstitutionHeadline == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_ik_number;
      EgaDetailViewTextRow epaEntererInstitutionIkNumber = rootView.findViewById(id);
      if (epaEntererInstitutionIkNumber == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_line;
      View epaEntererInstitutionLine = rootView.findViewById(id);
      if (epaEntererInstitutionLine == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_name;
      TextView epaEntererInstitutionName = rootView.findViewById(id);
      if (epaEntererInstitutionName == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_other_contact;
      EgaDetailViewTextRow epaEntererInstitutionOtherContact = rootView.findViewById(id);
      if (epaEntererInstitutionOtherContact == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_pager;
      EgaDetailViewTextRow epaEntererInstitutionPager = rootView.findViewById(id);
      if (epaEntererInstitutionPager == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_phone;
      EgaDetailViewTextRow epaEntererInstitutionPhone = rootView.findViewById(id);
      if (epaEntererInstitutionPhone == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_sms;
      EgaDetailViewTextRow epaEntererInstitutionSms = rootView.findViewById(id);
      if (epaEntererInstitutionSms == null) {
        break missingId;
      }

      // A Space is required here like every other entry, so a layout without this ID makes bind
      // throw even though the view only appears in the enterer group.
      id = R.id.epa_enterer_institution_space;
      Space epaEntererInstitutionSpace = rootView.findViewById(id);
      if (epaEntererInstitutionSpace == null) {
        break missingId;
      }

      id = R.id.epa_enterer_institution_url;
      EgaDetailViewTextRow epaEntererInstitutionUrl = rootView.findViewById(id);
      if (epaEntererInstitutionUrl == null) {
        break missingId;
      }

      id = R.id.epa_enterer_practitioner_arn_number;
      EgaDetailViewTextRow epaEntererPractitionerArnNumber = rootView.findViewById(id);
      if (epaEntererPractitionerArnNumber == null) {
        break missingId;
      }

      id = R.id.epa_enterer_practitioner_efn_number;
      EgaDetailViewTextRow epaEntererPractitionerEfnNumber = rootView.findViewById(id);
      if (epaEntererPractitionerEfnNumber == null) {
        break missingId;
      }

      id = R.id.epa_enterer_practitioner_email;
      EgaDetailViewTextRow epaEntererPractitionerEmail = rootView.findViewById(id);
      if (epaEntererPractitionerEmail == null) {
        break missingId;
      }

      id = R.id.epa_enterer_practitioner_name;
      TextView epaEntererPractitionerName = rootView.findViewById(id);
      if (epaEntererPractitionerName == null) {
        break missingId;
      }

      id = R.id.epa_enterer_practitioner_phone;
      EgaDetailViewTextRow epaEntererPractitionerPhone = rootView.findViewById(id);
      if (epaEntererPractitionerPhone == null) {
        break missingId;
      }

      // The standalone rows and the other information section are resolved after both grouped
      // sections. Their relative order only affects which ID gets reported when several are
      // missing.
      id = R.id.epa_first_date;
      EgaDetailViewTextRow epaFirstDate = rootView.findViewById(id);
      if (epaFirstDate == null) {
        break missingId;
      }

      id = R.id.epa_hint;
      EgaDetailViewTextRow epaHint = rootView.findViewById(id);
      if (epaHint == null) {
        break missingId;
      }

      id = R.id.epa_immunity_status;
      EgaDetailViewTextRow epaImmunityStatus = rootView.findViewById(id);
      if (epaImmunityStatus == null) {
        break missingId;
      }

      id = R.id.epa_other_information_container;
      HuiExpandableLayout epaOtherInformationContainer = rootView.findViewById(id);
      if (epaOtherInformationContainer == null) {
        break missingId;
      }

      // Resolved as plain View, matching the field type, so any view class under this ID is
      // accepted.
      id = R.id.epa_other_information_container_container;
      View epaOtherInformationContainerContainer = rootView.findViewById(id);
      if (epaOtherInformationContainerContainer == null) {
        break missingId;
      }

      id = R.id.epa_other_information_entry_date;
      EgaDetailViewTextRow epaOtherInformationEntryDate = rootView.findViewById(id);
      if (epaOtherInformationEntryDate == null) {
        break missingId;
      }

      id = R.id.epa_other_information_entry_type;
      EgaDetailViewTextRow epaOtherInformationEntryType = rootView.findViewById(id);
      if (epaOtherInformationEntryType == null) {
        break missingId;
      }

      id = R.id.epa_other_information_notes;
      EgaDetailViewTextRow epaOtherInformationNotes = rootView.findViewById(id);
      if (epaOtherInformationNotes == null) {
        break missingId;
      }

      id = R.id.epa_other_information_patient;
      EgaDetailViewTextRow epaOtherInformationPatient = rootView.findViewById(id);
      if (epaOtherInformationPatient == null) {
        break missingId;
      }

      id = R.id.epa_other_information_source;
      EgaDetailViewTextRow epaOtherInformationSource = rootView.findViewById(id);
      if (epaOtherInformationSource == null) {
        break missingId;
      }

      id = R.id.epa_other_information_vaccine_manufacturer;
      EgaDetailViewTextRow epaOtherInformationVaccineManufacturer = rootView.findViewById(id);
      if (epaOtherInformationVaccineManufacturer == null) {
        break missingId;
      }

      id = R.id.epa_other_information_vaccine_name;
      EgaDetailViewTextRow epaOtherInformationVaccineName = rootView.findViewById(id);
      if (epaOtherInformationVaccineName == null) {
        break missingId;
      }

      id = R.id.epa_other_information_vaccine_number;
      EgaDetailViewTextRow epaOtherInformationVaccineNumber = rootView.findViewById(id);
      if (epaOtherInformationVaccineNumber == null) {
        break missingId;
      }

      id = R.id.epa_other_information_vaccine_pzn;
      EgaDetailViewTextRow epaOtherInformationVaccinePzn = rootView.findViewById(id);
      if (epaOtherInformationVaccinePzn == null) {
        break missingId;
      }

      // The single TextView among the late lookups. A view with this ID that is not a TextView
      // would fail with a cast error rather than a null.
      id = R.id.epa_overview;
      TextView epaOverview = rootView.findViewById(id);
      if (epaOverview == null) {
        break missingId;
      }

      // This is the last child lookup. Once it passes, every required view is known to be
      // non-null.
      id = R.id.epa_second_date;
      EgaDetailViewTextRow epaSecondDate = rootView.findViewById(id);
      if (epaSecondDate == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed. A root of another class therefore
      // raises a ClassCastException at this point rather than the missing-ID exception.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      // rootView is cast and passed as the first argument, and the same object goes in again as
      // the final frameView argument, which is why the two fields are identical.
      return new EpaMioImmunizationDetailsFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaAddendumContainer, epaAddendumContainerDivider, epaAddendumInstitutionAddress,
          epaAddendumInstitutionBsnrNumber, epaAddendumInstitutionEmail, epaAddendumInstitutionFax,
          epaAddendumInstitutionHeadline, epaAddendumInstitutionIkNumber, epaAddendumInstitutionLine,
          epaAddendumInstitutionName, epaAddendumInstitutionOtherContact, epaAddendumInstitutionPager,
          epaAddendumInstitutionPhone, epaAddendumInstitutionSms, epaAddendumInstitutionUrl,
          epaAddendumPractitionerArnNumber, epaAddendumPractitionerEfnNumber,
          epaAddendumPractitionerEmail, epaAddendumPractitionerName, epaAddendumPractitionerPhone,
          epaEntererContainer, epaEntererContainerDivider, epaEntererInstitutionAddress,
          epaEntererInstitutionBsnrNumber, epaEntererInstitutionEmail, epaEntererInstitutionFax,
          epaEntererInstitutionHeadline, epaEntererInstitutionIkNumber, epaEntererInstitutionLine,
          epaEntererInstitutionName, epaEntererInstitutionOtherContact, epaEntererInstitutionPager,
          epaEntererInstitutionPhone, epaEntererInstitutionSms, epaEntererInstitutionSpace,
          epaEntererInstitutionUrl, epaEntererPractitionerArnNumber,
          epaEntererPractitionerEfnNumber, epaEntererPractitionerEmail, epaEntererPractitionerName,
          epaEntererPractitionerPhone, epaFirstDate, epaHint, epaImmunityStatus,
          epaOtherInformationContainer, epaOtherInformationContainerContainer,
          epaOtherInformationEntryDate, epaOtherInformationEntryType, epaOtherInformationNotes,
          epaOtherInformationPatient, epaOtherInformationSource,
          epaOtherInformationVaccineManufacturer, epaOtherInformationVaccineName,
          epaOtherInformationVaccineNumber, epaOtherInformationVaccinePzn, epaOverview, epaSecondDate,
          frameView);
    }
    // Only reached through a break, so id is the resource ID of the first view that was not found.
    // getResourceName turns it into the package:type/entry form, for example a name ending in
    // id/epa_hint, to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it propagates out of bind and through either inflate
    // overload to the caller. No binding object is created on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
