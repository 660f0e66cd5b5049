/*
 * Holds typed references to the views with the ids that bind looks up in the
 * epa_document_info_fragment layout, so screen code can reach rows, sections and dividers without
 * doing its own lookups. Both inflate overloads build the view tree from that layout and pass its
 * root to bind. bind finds each required view by id in a fixed order and stops at the first one
 * that is absent, throwing an exception that names it. Only when every lookup succeeds does bind
 * call the private constructor, which stores the root and each child view in public final fields.
 * The root must be a HuiActionHeaderViewFrame, and getRoot and frameView both return that same
 * root object.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.epa.ui.common.ui.EpaAttachment;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiExpandableLayout;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

/**
 * Implements ViewBinding, so callers can treat it like any other binding and get the tree through
 * getRoot. All fields are final and are set only in the constructor, so a binding stays tied to
 * the one view tree it was built from; a different tree needs a new inflate or bind call.
 */
public final class EpaDocumentInfoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the incoming view to this type, so a
   * layout whose root is some other class fails with a ClassCastException and is never stored.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Held as a plain View, so only generic View methods, such as changing visibility, are available
   * through it without a cast.
   */
  @NonNull
  public final View epaDocumentAttachmentDivider;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoAdditionalInfo;

  /**
   * Paired by name with epaDocumentInfoAdditionalInfoSectionDivider, but the binding keeps no link
   * between the two. Code that toggles one reaches the other only through its own field.
   */
  @NonNull
  public final HuiExpandableLayout epaDocumentInfoAdditionalInfoSection;

  @NonNull
  public final View epaDocumentInfoAdditionalInfoSectionDivider;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoAllergies;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoContactsPerson;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoContactsPersonContacts;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass of it.
   * Otherwise the typed assignment in bind fails with a ClassCastException before the null check
   * is reached.
   */
  @NonNull
  public final LinearLayout epaDocumentInfoContactsPersonSection;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoDiagnoseSection;

  @NonNull
  public final View epaDocumentInfoDiagnoseSectionDivider;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDisabledWillAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDisabledWillInfo;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoDisabledWillSection;

  @NonNull
  public final View epaDocumentInfoDisabledWillSectionDivider;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDoctorAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDoctorName;

  @NonNull
  public final LinearLayout epaDocumentInfoDoctorSection;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDonationAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoDonationInfo;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoDonationSection;

  @NonNull
  public final View epaDocumentInfoDonationSectionDivider;

  /**
   * Another LinearLayout container. Its field type fixes the class the layout must use for this
   * id, just as for the section fields.
   */
  @NonNull
  public final LinearLayout epaDocumentInfoEmergencyData;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoInstructions;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoInsuredContacts;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoInsuredInfo;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoInsuredPerson;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoMedication;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoMpAllergiesSection;

  /**
   * The only field of the EpaAttachment type. bind requires the view with this id to be an
   * instance of that class.
   */
  @NonNull
  public final EpaAttachment epaDocumentInfoMpAttachment;

  @NonNull
  public final LinearLayout epaDocumentInfoMpData;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpInsuredCreatinine;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpInsuredFreeText;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpInsuredHeightweight;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpInsuredPerson;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpLastchangeAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpLastchangeComment;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpLastchangeEmail;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpLastchangeIdentifier;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpLastchangeLastchangedate;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpLastchangeName;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpLastchangePhoneNumber;

  @NonNull
  public final LinearLayout epaDocumentInfoMpLastchangeSection;

  /**
   * One of the two plain TextView fields. Unlike the row fields, its text is reached directly
   * through TextView methods.
   */
  @NonNull
  public final TextView epaDocumentInfoMpLastchangeTitle;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoMpMedicationSection;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpPrintingMark;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsAdditionalComments;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsMedicRecipe;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsPregnant;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoMpSpecialHintsSection;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoMpTechData;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoMpTechSection;

  @NonNull
  public final LinearLayout epaDocumentInfoPersonalData;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoPowerOfAttorneyAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoPowerOfAttorneyInfo;

  @NonNull
  public final HuiExpandableLayout epaDocumentInfoPowerOfAttorneySection;

  @NonNull
  public final View epaDocumentInfoPowerOfAttorneySectionDivider;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoRepresentativeAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoRepresentativeContact;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoRepresentativeName;

  @NonNull
  public final LinearLayout epaDocumentInfoRepresentativeSection;

  /**
   * The second plain TextView field. Like every other field, it is found by id under the root and
   * is not part of the root frame itself.
   */
  @NonNull
  public final TextView epaDocumentInfoTitleText;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoTreatingPerson;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoTreatingPersonAddress;

  @NonNull
  public final EgaDetailViewTextRow epaDocumentInfoTreatingPersonContacts;

  @NonNull
  public final LinearLayout epaDocumentInfoTreatingPersonSection;

  /**
   * Refers to the very same object as rootView. bind casts the root once for each parameter and
   * passes both, so frameView == getRoot() holds for every instance, because bind is the only
   * caller of the private constructor.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  /**
   * Reached only from bind, after every lookup has succeeded, so no argument is null here. The
   * parameters follow the same order as the fields. Many of them share the EgaDetailViewTextRow
   * type, so two swapped arguments would still compile and would silently bind the wrong rows.
   */
  private EpaDocumentInfoFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull View epaDocumentAttachmentDivider,
      @NonNull EgaDetailViewTextRow epaDocumentInfoAdditionalInfo,
      @NonNull HuiExpandableLayout epaDocumentInfoAdditionalInfoSection,
      @NonNull View epaDocumentInfoAdditionalInfoSectionDivider,
      @NonNull HuiExpandableLayout epaDocumentInfoAllergies,
      @NonNull EgaDetailViewTextRow epaDocumentInfoContactsPerson,
      @NonNull EgaDetailViewTextRow epaDocumentInfoContactsPersonContacts,
      @NonNull LinearLayout epaDocumentInfoContactsPersonSection,
      @NonNull HuiExpandableLayout epaDocumentInfoDiagnoseSection,
      @NonNull View epaDocumentInfoDiagnoseSectionDivider,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDisabledWillAddress,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDisabledWillInfo,
      @NonNull HuiExpandableLayout epaDocumentInfoDisabledWillSection,
      @NonNull View epaDocumentInfoDisabledWillSectionDivider,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDoctorAddress,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDoctorName,
      @NonNull LinearLayout epaDocumentInfoDoctorSection,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDonationAddress,
      @NonNull EgaDetailViewTextRow epaDocumentInfoDonationInfo,
      @NonNull HuiExpandableLayout epaDocumentInfoDonationSection,
      @NonNull View epaDocumentInfoDonationSectionDivider,
      @NonNull LinearLayout epaDocumentInfoEmergencyData,
      @NonNull HuiExpandableLayout epaDocumentInfoInstructions,
      @NonNull EgaDetailViewTextRow epaDocumentInfoInsuredContacts,
      @NonNull EgaDetailViewTextRow epaDocumentInfoInsuredInfo,
      @NonNull EgaDetailViewTextRow epaDocumentInfoInsuredPerson,
      @NonNull HuiExpandableLayout epaDocumentInfoMedication,
      @NonNull HuiExpandableLayout epaDocumentInfoMpAllergiesSection,
      @NonNull EpaAttachment epaDocumentInfoMpAttachment, @NonNull LinearLayout epaDocumentInfoMpData,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpInsuredCreatinine,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpInsuredFreeText,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpInsuredHeightweight,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpInsuredPerson,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpLastchangeAddress,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpLastchangeComment,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpLastchangeEmail,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpLastchangeIdentifier,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpLastchangeLastchangedate,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpLastchangeName,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpLastchangePhoneNumber,
      @NonNull LinearLayout epaDocumentInfoMpLastchangeSection,
      @NonNull TextView epaDocumentInfoMpLastchangeTitle,
      @NonNull HuiExpandableLayout epaDocumentInfoMpMedicationSection,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpPrintingMark,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsAdditionalComments,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsMedicRecipe,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsPregnant,
      @NonNull HuiExpandableLayout epaDocumentInfoMpSpecialHintsSection,
      @NonNull EgaDetailViewTextRow epaDocumentInfoMpTechData,
      @NonNull HuiExpandableLayout epaDocumentInfoMpTechSection,
      @NonNull LinearLayout epaDocumentInfoPersonalData,
      @NonNull EgaDetailViewTextRow epaDocumentInfoPowerOfAttorneyAddress,
      @NonNull EgaDetailViewTextRow epaDocumentInfoPowerOfAttorneyInfo,
      @NonNull HuiExpandableLayout epaDocumentInfoPowerOfAttorneySection,
      @NonNull View epaDocumentInfoPowerOfAttorneySectionDivider,
      @NonNull EgaDetailViewTextRow epaDocumentInfoRepresentativeAddress,
      @NonNull EgaDetailViewTextRow epaDocumentInfoRepresentativeContact,
      @NonNull EgaDetailViewTextRow epaDocumentInfoRepresentativeName,
      @NonNull LinearLayout epaDocumentInfoRepresentativeSection,
      @NonNull TextView epaDocumentInfoTitleText,
      @NonNull EgaDetailViewTextRow epaDocumentInfoTreatingPerson,
      @NonNull EgaDetailViewTextRow epaDocumentInfoTreatingPersonAddress,
      @NonNull EgaDetailViewTextRow epaDocumentInfoTreatingPersonContacts,
      @NonNull LinearLayout epaDocumentInfoTreatingPersonSection,
      @NonNull HuiActionHeaderViewFrame frameView) {
    // The constructor only assigns fields. It does no lookups or checks, and it relies on bind to
    // supply matching, non-null views.
    this.rootView = rootView;
    this.epaDocumentAttachmentDivider = epaDocumentAttachmentDivider;
    this.epaDocumentInfoAdditionalInfo = epaDocumentInfoAdditionalInfo;
    this.epaDocumentInfoAdditionalInfoSection = epaDocumentInfoAdditionalInfoSection;
    this.epaDocumentInfoAdditionalInfoSectionDivider = epaDocumentInfoAdditionalInfoSectionDivider;
    this.epaDocumentInfoAllergies = epaDocumentInfoAllergies;
    this.epaDocumentInfoContactsPerson = epaDocumentInfoContactsPerson;
    this.epaDocumentInfoContactsPersonContacts = epaDocumentInfoContactsPersonContacts;
    this.epaDocumentInfoContactsPersonSection = epaDocumentInfoContactsPersonSection;
    this.epaDocumentInfoDiagnoseSection = epaDocumentInfoDiagnoseSection;
    this.epaDocumentInfoDiagnoseSectionDivider = epaDocumentInfoDiagnoseSectionDivider;
    this.epaDocumentInfoDisabledWillAddress = epaDocumentInfoDisabledWillAddress;
    this.epaDocumentInfoDisabledWillInfo = epaDocumentInfoDisabledWillInfo;
    this.epaDocumentInfoDisabledWillSection = epaDocumentInfoDisabledWillSection;
    this.epaDocumentInfoDisabledWillSectionDivider = epaDocumentInfoDisabledWillSectionDivider;
    this.epaDocumentInfoDoctorAddress = epaDocumentInfoDoctorAddress;
    this.epaDocumentInfoDoctorName = epaDocumentInfoDoctorName;
    this.epaDocumentInfoDoctorSection = epaDocumentInfoDoctorSection;
    this.epaDocumentInfoDonationAddress = epaDocumentInfoDonationAddress;
    this.epaDocumentInfoDonationInfo = epaDocumentInfoDonationInfo;
    this.epaDocumentInfoDonationSection = epaDocumentInfoDonationSection;
    this.epaDocumentInfoDonationSectionDivider = epaDocumentInfoDonationSectionDivider;
    this.epaDocumentInfoEmergencyData = epaDocumentInfoEmergencyData;
    this.epaDocumentInfoInstructions = epaDocumentInfoInstructions;
    this.epaDocumentInfoInsuredContacts = epaDocumentInfoInsuredContacts;
    this.epaDocumentInfoInsuredInfo = epaDocumentInfoInsuredInfo;
    this.epaDocumentInfoInsuredPerson = epaDocumentInfoInsuredPerson;
    this.epaDocumentInfoMedication = epaDocumentInfoMedication;
    this.epaDocumentInfoMpAllergiesSection = epaDocumentInfoMpAllergiesSection;
    this.epaDocumentInfoMpAttachment = epaDocumentInfoMpAttachment;
    this.epaDocumentInfoMpData = epaDocumentInfoMpData;
    this.epaDocumentInfoMpInsuredCreatinine = epaDocumentInfoMpInsuredCreatinine;
    this.epaDocumentInfoMpInsuredFreeText = epaDocumentInfoMpInsuredFreeText;
    this.epaDocumentInfoMpInsuredHeightweight = epaDocumentInfoMpInsuredHeightweight;
    this.epaDocumentInfoMpInsuredPerson = epaDocumentInfoMpInsuredPerson;
    this.epaDocumentInfoMpLastchangeAddress = epaDocumentInfoMpLastchangeAddress;
    this.epaDocumentInfoMpLastchangeComment = epaDocumentInfoMpLastchangeComment;
    this.epaDocumentInfoMpLastchangeEmail = epaDocumentInfoMpLastchangeEmail;
    this.epaDocumentInfoMpLastchangeIdentifier = epaDocumentInfoMpLastchangeIdentifier;
    this.epaDocumentInfoMpLastchangeLastchangedate = epaDocumentInfoMpLastchangeLastchangedate;
    this.epaDocumentInfoMpLastchangeName = epaDocumentInfoMpLastchangeName;
    this.epaDocumentInfoMpLastchangePhoneNumber = epaDocumentInfoMpLastchangePhoneNumber;
    this.epaDocumentInfoMpLastchangeSection = epaDocumentInfoMpLastchangeSection;
    this.epaDocumentInfoMpLastchangeTitle = epaDocumentInfoMpLastchangeTitle;
    this.epaDocumentInfoMpMedicationSection = epaDocumentInfoMpMedicationSection;
    this.epaDocumentInfoMpPrintingMark = epaDocumentInfoMpPrintingMark;
    this.epaDocumentInfoMpSpecialHintsAdditionalComments = epaDocumentInfoMpSpecialHintsAdditionalComments;
    this.epaDocumentInfoMpSpecialHintsMedicRecipe = epaDocumentInfoMpSpecialHintsMedicRecipe;
    this.epaDocumentInfoMpSpecialHintsPregnant = epaDocumentInfoMpSpecialHintsPregnant;
    this.epaDocumentInfoMpSpecialHintsSection = epaDocumentInfoMpSpecialHintsSection;
    this.epaDocumentInfoMpTechData = epaDocumentInfoMpTechData;
    this.epaDocumentInfoMpTechSection = epaDocumentInfoMpTechSection;
    this.epaDocumentInfoPersonalData = epaDocumentInfoPersonalData;
    this.epaDocumentInfoPowerOfAttorneyAddress = epaDocumentInfoPowerOfAttorneyAddress;
    this.epaDocumentInfoPowerOfAttorneyInfo = epaDocumentInfoPowerOfAttorneyInfo;
    this.epaDocumentInfoPowerOfAttorneySection = epaDocumentInfoPowerOfAttorneySection;
    this.epaDocumentInfoPowerOfAttorneySectionDivider = epaDocumentInfoPowerOfAttorneySectionDivider;
    this.epaDocumentInfoRepresentativeAddress = epaDocumentInfoRepresentativeAddress;
    this.epaDocumentInfoRepresentativeContact = epaDocumentInfoRepresentativeContact;
    this.epaDocumentInfoRepresentativeName = epaDocumentInfoRepresentativeName;
    this.epaDocumentInfoRepresentativeSection = epaDocumentInfoRepresentativeSection;
    this.epaDocumentInfoTitleText = epaDocumentInfoTitleText;
    this.epaDocumentInfoTreatingPerson = epaDocumentInfoTreatingPerson;
    this.epaDocumentInfoTreatingPersonAddress = epaDocumentInfoTreatingPersonAddress;
    this.epaDocumentInfoTreatingPersonContacts = epaDocumentInfoTreatingPersonContacts;
    this.epaDocumentInfoTreatingPersonSection = epaDocumentInfoTreatingPersonSection;
    this.frameView = frameView;
  }

  /**
   * Returns the frame stored at construction. The return type is narrowed from the View that
   * ViewBinding declares to HuiActionHeaderViewFrame, so callers can use the frame's own methods
   * without a cast.
   */
  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching. Without a parent, the
   * inflater builds no layout parameters for the root, and the root stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static EpaDocumentInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent but never lets the inflater attach, then adds the root itself only
   * when asked. Inflating against a parent still gives the root layout parameters built for that
   * parent. The parent must be non-null whenever attachToParent is true, because the addView call
   * dereferences it.
   */
  @NonNull
  public static EpaDocumentInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root. With true, the inflater would
    // return the parent instead, and bind would then search under the parent and cast the parent
    // to the frame type.
    View root = inflater.inflate(R.layout.epa_document_info_fragment, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the layout parameters created during
      // inflation.
      parent.addView(root);
    }
    // Runs after any attaching, so with attachToParent true the root is already in the parent when
    // the lookups start. The lookups still start from the root, not from the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a HuiActionHeaderViewFrame and that contains
   * all the listed ids, not only on trees from inflate. findViewById checks the root itself and
   * all its descendants. Each result goes into a typed local, so a view of the wrong class under a
   * listed id throws ClassCastException at its own lookup rather than the NullPointerException at
   * the end.
   */
  @NonNull
  public static EpaDocumentInfoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // A successful run returns from inside this labelled block, so the code after the block runs
    // only after a break, that is, only when some lookup returned null. id is declared before the
    // block so that it still holds the failing id at that point.
    missingId: {
      // Lookups run in the same order as the fields, and the first null wins. For example, with
      // only epa_document_info_doctor_name and epa_document_info_title_text missing, bind passes
      // every check before doctor_name, breaks there and never looks up the title, so only
      // doctor_name appears in the message.
      id = R.id.epa_document_attachment_divider;
      View epaDocumentAttachmentDivider = rootView.findViewById(id);
      if (epaDocumentAttachmentDivider == null) {
        // Leaves the labelled block at once. Later ids are never looked up, and no binding is
        // created.
        break missingId;
      }

      // The type check happens at this assignment, before the null test that follows. A null
      // result passes the cast unchanged and is caught on the next line, while a view of another
      // class throws at once.
      id = R.id.epa_document_info_additional_info;
      EgaDetailViewTextRow epaDocumentInfoAdditionalInfo = rootView.findViewById(id);
      if (epaDocumentInfoAdditionalInfo == null) {
        break missingId;
      }

      // Found by id anywhere under the root. bind does not check that the row above sits inside
      // this section, only that both ids exist.
      id = R.id.epa_document_info_additional_info_section;
      HuiExpandableLayout epaDocumentInfoAdditionalInfoSection = rootView.findViewById(id);
      if (epaDocumentInfoAdditionalInfoSection == null) {
        break missingId;
      }

      // The divider has its own id and its own check, so a layout that keeps the section but drops
      // the divider still fails here.
      id = R.id.epa_document_info_additional_info_section_divider;
      View epaDocumentInfoAdditionalInfoSectionDivider = rootView.findViewById(id);
      if (epaDocumentInfoAdditionalInfoSectionDivider == null) {
        break missingId;
      }

      // The view with this id must be a HuiExpandableLayout or a subclass of it, just like the
      // other section lookups of that type.
      id = R.id.epa_document_info_allergies;
      HuiExpandableLayout epaDocumentInfoAllergies = rootView.findViewById(id);
      if (epaDocumentInfoAllergies == null) {
        break missingId;
      }

      id = R.id.epa_document_info_contacts_person;
      EgaDetailViewTextRow epaDocumentInfoContactsPerson = rootView.findViewById(id);
      if (epaDocumentInfoContactsPerson == null) {
        break missingId;
      }

      id = R.id.epa_document_info_contacts_person_contacts;
      EgaDetailViewTextRow epaDocumentInfoContactsPersonContacts = rootView.findViewById(id);
      if (epaDocumentInfoContactsPersonContacts == null) {
        break missingId;
      }

      id = R.id.epa_document_info_contacts_person_section;
      LinearLayout epaDocumentInfoContactsPersonSection = rootView.findViewById(id);
      if (epaDocumentInfoContactsPersonSection == null) {
        break missingId;
      }

      // Section and divider are looked up one after the other, and each must be present on its
      // own. Finding one says nothing about the other.
      id = R.id.epa_document_info_diagnose_section;
      HuiExpandableLayout epaDocumentInfoDiagnoseSection = rootView.findViewById(id);
      if (epaDocumentInfoDiagnoseSection == null) {
        break missingId;
      }

      id = R.id.epa_document_info_diagnose_section_divider;
      View epaDocumentInfoDiagnoseSectionDivider = rootView.findViewById(id);
      if (epaDocumentInfoDiagnoseSectionDivider == null) {
        break missingId;
      }

      id = R.id.epa_document_info_disabled_will_address;
      EgaDetailViewTextRow epaDocumentInfoDisabledWillAddress = rootView.findViewById(id);
      if (epaDocumentInfoDisabledWillAddress == null) {
        break missingId;
      }

      id = R.id.epa_document_info_disabled_will_info;
      EgaDetailViewTextRow epaDocumentInfoDisabledWillInfo = rootView.findViewById(id);
      if (epaDocumentInfoDisabledWillInfo == null) {
        break missingId;
      }

      id = R.id.epa_document_info_disabled_will_section;
      HuiExpandableLayout epaDocumentInfoDisabledWillSection = rootView.findViewById(id);
      if (epaDocumentInfoDisabledWillSection == null) {
        break missingId;
      }

      id = R.id.epa_document_info_disabled_will_section_divider;
      View epaDocumentInfoDisabledWillSectionDivider = rootView.findViewById(id);
      if (epaDocumentInfoDisabledWillSectionDivider == null) {
        break missingId;
      }

      id = R.id.epa_document_info_doctor_address;
      EgaDetailViewTextRow epaDocumentInfoDoctorAddress = rootView.findViewById(id);
      if (epaDocumentInfoDoctorAddress == null) {
        break missingId;
      }

      id = R.id.epa_document_info_doctor_name;
      EgaDetailViewTextRow epaDocumentInfoDoctorName = rootView.findViewById(id);
      if (epaDocumentInfoDoctorName == null) {
        break missingId;
      }

      id = R.id.epa_document_info_doctor_section;
      LinearLayout epaDocumentInfoDoctorSection = rootView.findViewById(id);
      if (epaDocumentInfoDoctorSection == null) {
        break missingId;
      }

      id = R.id.epa_document_info_donation_address;
      EgaDetailViewTextRow epaDocumentInfoDonationAddress = rootView.findViewById(id);
      if (epaDocumentInfoDonationAddress == null) {
        break missingId;
      }

      id = R.id.epa_document_info_donation_info;
      EgaDetailViewTextRow epaDocumentInfoDonationInfo = rootView.findViewById(id);
      if (epaDocumentInfoDonationInfo == null) {
        break missingId;
      }

      id = R.id.epa_document_info_donation_section;
      HuiExpandableLayout epaDocumentInfoDonationSection = rootView.findViewById(id);
      if (epaDocumentInfoDonationSection == null) {
        break missingId;
      }

      id = R.id.epa_document_info_donation_section_divider;
      View epaDocumentInfoDonationSectionDivider = rootView.findViewById(id);
      if (epaDocumentInfoDonationSectionDivider == null) {
        break missingId;
      }

      // A container id. findViewById searches the whole subtree, so nesting this view deeper in
      // the layout does not break the lookup, as long as the id stays unique enough that the first
      // match is the intended view.
      id = R.id.epa_document_info_emergency_data;
      LinearLayout epaDocumentInfoEmergencyData = rootView.findViewById(id);
      if (epaDocumentInfoEmergencyData == null) {
        break missingId;
      }

      id = R.id.epa_document_info_instructions;
      HuiExpandableLayout epaDocumentInfoInstructions = rootView.findViewById(id);
      if (epaDocumentInfoInstructions == null) {
        break missingId;
      }

      id = R.id.epa_document_info_insured_contacts;
      EgaDetailViewTextRow epaDocumentInfoInsuredContacts = rootView.findViewById(id);
      if (epaDocumentInfoInsuredContacts == null) {
        break missingId;
      }

      id = R.id.epa_document_info_insured_info;
      EgaDetailViewTextRow epaDocumentInfoInsuredInfo = rootView.findViewById(id);
      if (epaDocumentInfoInsuredInfo == null) {
        break missingId;
      }

      id = R.id.epa_document_info_insured_person;
      EgaDetailViewTextRow epaDocumentInfoInsuredPerson = rootView.findViewById(id);
      if (epaDocumentInfoInsuredPerson == null) {
        break missingId;
      }

      id = R.id.epa_document_info_medication;
      HuiExpandableLayout epaDocumentInfoMedication = rootView.findViewById(id);
      if (epaDocumentInfoMedication == null) {
        break missingId;
      }

      // This id is distinct from epa_document_info_allergies, which is looked up earlier. Both
      // must be present, and each gets its own field.
      id = R.id.epa_document_info_mp_allergies_section;
      HuiExpandableLayout epaDocumentInfoMpAllergiesSection = rootView.findViewById(id);
      if (epaDocumentInfoMpAllergiesSection == null) {
        break missingId;
      }

      // The single EpaAttachment lookup. A view of another class under this id throws
      // ClassCastException here instead of being reported as missing.
      id = R.id.epa_document_info_mp_attachment;
      EpaAttachment epaDocumentInfoMpAttachment = rootView.findViewById(id);
      if (epaDocumentInfoMpAttachment == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_data;
      LinearLayout epaDocumentInfoMpData = rootView.findViewById(id);
      if (epaDocumentInfoMpData == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_insured_creatinine;
      EgaDetailViewTextRow epaDocumentInfoMpInsuredCreatinine = rootView.findViewById(id);
      if (epaDocumentInfoMpInsuredCreatinine == null) {
        break missingId;
      }

      // R.id constants follow the layout ids exactly, including the capital T here. Renaming the
      // id in the layout changes the constant this line refers to, so this line must change with
      // it.
      id = R.id.epa_document_info_mp_insured_freeText;
      EgaDetailViewTextRow epaDocumentInfoMpInsuredFreeText = rootView.findViewById(id);
      if (epaDocumentInfoMpInsuredFreeText == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_insured_heightweight;
      EgaDetailViewTextRow epaDocumentInfoMpInsuredHeightweight = rootView.findViewById(id);
      if (epaDocumentInfoMpInsuredHeightweight == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_insured_person;
      EgaDetailViewTextRow epaDocumentInfoMpInsuredPerson = rootView.findViewById(id);
      if (epaDocumentInfoMpInsuredPerson == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_lastchange_address;
      EgaDetailViewTextRow epaDocumentInfoMpLastchangeAddress = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeAddress == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_lastchange_comment;
      EgaDetailViewTextRow epaDocumentInfoMpLastchangeComment = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeComment == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_lastchange_email;
      EgaDetailViewTextRow epaDocumentInfoMpLastchangeEmail = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeEmail == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_lastchange_identifier;
      EgaDetailViewTextRow epaDocumentInfoMpLastchangeIdentifier = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeIdentifier == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_lastchange_lastchangedate;
      EgaDetailViewTextRow epaDocumentInfoMpLastchangeLastchangedate = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeLastchangedate == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_lastchange_name;
      EgaDetailViewTextRow epaDocumentInfoMpLastchangeName = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeName == null) {
        break missingId;
      }

      // Mixed case again, as with freeText. The constant must match the layout spelling exactly.
      id = R.id.epa_document_info_mp_lastchange_phoneNumber;
      EgaDetailViewTextRow epaDocumentInfoMpLastchangePhoneNumber = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangePhoneNumber == null) {
        break missingId;
      }

      // The last-change container is held as a LinearLayout. Its title is looked up next as a
      // TextView, and the other lastchange ids are held as EgaDetailViewTextRow.
      id = R.id.epa_document_info_mp_lastchange_section;
      LinearLayout epaDocumentInfoMpLastchangeSection = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeSection == null) {
        break missingId;
      }

      // Requires a TextView or a subclass of it, so a row view placed under this id would fail the
      // cast.
      id = R.id.epa_document_info_mp_lastchange_title;
      TextView epaDocumentInfoMpLastchangeTitle = rootView.findViewById(id);
      if (epaDocumentInfoMpLastchangeTitle == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_medication_section;
      HuiExpandableLayout epaDocumentInfoMpMedicationSection = rootView.findViewById(id);
      if (epaDocumentInfoMpMedicationSection == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_printing_mark;
      EgaDetailViewTextRow epaDocumentInfoMpPrintingMark = rootView.findViewById(id);
      if (epaDocumentInfoMpPrintingMark == null) {
        break missingId;
      }

      // The three special-hint rows and their section are separate lookups. A missing row fails
      // the bind even if the section itself exists.
      id = R.id.epa_document_info_mp_special_hints_additional_comments;
      EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsAdditionalComments = rootView.findViewById(id);
      if (epaDocumentInfoMpSpecialHintsAdditionalComments == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_special_hints_medic_recipe;
      EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsMedicRecipe = rootView.findViewById(id);
      if (epaDocumentInfoMpSpecialHintsMedicRecipe == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_special_hints_pregnant;
      EgaDetailViewTextRow epaDocumentInfoMpSpecialHintsPregnant = rootView.findViewById(id);
      if (epaDocumentInfoMpSpecialHintsPregnant == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_special_hints_section;
      HuiExpandableLayout epaDocumentInfoMpSpecialHintsSection = rootView.findViewById(id);
      if (epaDocumentInfoMpSpecialHintsSection == null) {
        break missingId;
      }

      // The tech row is checked before its section. If both ids are missing, the exception names
      // the row.
      id = R.id.epa_document_info_mp_tech_data;
      EgaDetailViewTextRow epaDocumentInfoMpTechData = rootView.findViewById(id);
      if (epaDocumentInfoMpTechData == null) {
        break missingId;
      }

      id = R.id.epa_document_info_mp_tech_section;
      HuiExpandableLayout epaDocumentInfoMpTechSection = rootView.findViewById(id);
      if (epaDocumentInfoMpTechSection == null) {
        break missingId;
      }

      // A LinearLayout container. Like the other containers, it is required even when its contents
      // are not used.
      id = R.id.epa_document_info_personal_data;
      LinearLayout epaDocumentInfoPersonalData = rootView.findViewById(id);
      if (epaDocumentInfoPersonalData == null) {
        break missingId;
      }

      id = R.id.epa_document_info_power_of_attorney_address;
      EgaDetailViewTextRow epaDocumentInfoPowerOfAttorneyAddress = rootView.findViewById(id);
      if (epaDocumentInfoPowerOfAttorneyAddress == null) {
        break missingId;
      }

      id = R.id.epa_document_info_power_of_attorney_info;
      EgaDetailViewTextRow epaDocumentInfoPowerOfAttorneyInfo = rootView.findViewById(id);
      if (epaDocumentInfoPowerOfAttorneyInfo == null) {
        break missingId;
      }

      id = R.id.epa_document_info_power_of_attorney_section;
      HuiExpandableLayout epaDocumentInfoPowerOfAttorneySection = rootView.findViewById(id);
      if (epaDocumentInfoPowerOfAttorneySection == null) {
        break missingId;
      }

      // The last divider lookup. As with the other dividers, its absence fails the bind on its
      // own.
      id = R.id.epa_document_info_power_of_attorney_section_divider;
      View epaDocumentInfoPowerOfAttorneySectionDivider = rootView.findViewById(id);
      if (epaDocumentInfoPowerOfAttorneySectionDivider == null) {
        break missingId;
      }

      id = R.id.epa_document_info_representative_address;
      EgaDetailViewTextRow epaDocumentInfoRepresentativeAddress = rootView.findViewById(id);
      if (epaDocumentInfoRepresentativeAddress == null) {
        break missingId;
      }

      id = R.id.epa_document_info_representative_contact;
      EgaDetailViewTextRow epaDocumentInfoRepresentativeContact = rootView.findViewById(id);
      if (epaDocumentInfoRepresentativeContact == null) {
        break missingId;
      }

      id = R.id.epa_document_info_representative_name;
      EgaDetailViewTextRow epaDocumentInfoRepresentativeName = rootView.findViewById(id);
      if (epaDocumentInfoRepresentativeName == null) {
        break missingId;
      }

      id = R.id.epa_document_info_representative_section;
      LinearLayout epaDocumentInfoRepresentativeSection = rootView.findViewById(id);
      if (epaDocumentInfoRepresentativeSection == null) {
        break missingId;
      }

      // The second TextView lookup. As with the first, a view of another class under this id
      // throws ClassCastException.
      id = R.id.epa_document_info_title_text;
      TextView epaDocumentInfoTitleText = rootView.findViewById(id);
      if (epaDocumentInfoTitleText == null) {
        break missingId;
      }

      id = R.id.epa_document_info_treating_person;
      EgaDetailViewTextRow epaDocumentInfoTreatingPerson = rootView.findViewById(id);
      if (epaDocumentInfoTreatingPerson == null) {
        break missingId;
      }

      id = R.id.epa_document_info_treating_person_address;
      EgaDetailViewTextRow epaDocumentInfoTreatingPersonAddress = rootView.findViewById(id);
      if (epaDocumentInfoTreatingPersonAddress == null) {
        break missingId;
      }

      id = R.id.epa_document_info_treating_person_contacts;
      EgaDetailViewTextRow epaDocumentInfoTreatingPersonContacts = rootView.findViewById(id);
      if (epaDocumentInfoTreatingPersonContacts == null) {
        break missingId;
      }

      // The last required lookup. Reaching the next statement means every id above was found.
      id = R.id.epa_document_info_treating_person_section;
      LinearLayout epaDocumentInfoTreatingPersonSection = rootView.findViewById(id);
      if (epaDocumentInfoTreatingPersonSection == null) {
        break missingId;
      }

      // The root is not looked up by id; it is the view passed in, cast to the frame type. The
      // cast runs only after every lookup has passed, so a tree with all the ids but a different
      // root class throws ClassCastException here, not the missing-view exception.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      // Casts rootView again for the root parameter, so the stored root and frameView are the same
      // object. The arguments match the constructor's parameters one for one, so adding a view
      // means adding a field, a parameter, an assignment, a lookup and an argument, each in the
      // matching position.
      return new EpaDocumentInfoFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaDocumentAttachmentDivider, epaDocumentInfoAdditionalInfo,
          epaDocumentInfoAdditionalInfoSection, epaDocumentInfoAdditionalInfoSectionDivider,
          epaDocumentInfoAllergies, epaDocumentInfoContactsPerson,
          epaDocumentInfoContactsPersonContacts, epaDocumentInfoContactsPersonSection,
          epaDocumentInfoDiagnoseSection, epaDocumentInfoDiagnoseSectionDivider,
          epaDocumentInfoDisabledWillAddress, epaDocumentInfoDisabledWillInfo,
          epaDocumentInfoDisabledWillSection, epaDocumentInfoDisabledWillSectionDivider,
          epaDocumentInfoDoctorAddress, epaDocumentInfoDoctorName, epaDocumentInfoDoctorSection,
          epaDocumentInfoDonationAddress, epaDocumentInfoDonationInfo,
          epaDocumentInfoDonationSection, epaDocumentInfoDonationSectionDivider,
          epaDocumentInfoEmergencyData, epaDocumentInfoInstructions,
          epaDocumentInfoInsuredContacts, epaDocumentInfoInsuredInfo, epaDocumentInfoInsuredPerson,
          epaDocumentInfoMedication, epaDocumentInfoMpAllergiesSection, epaDocumentInfoMpAttachment,
          epaDocumentInfoMpData, epaDocumentInfoMpInsuredCreatinine,
          epaDocumentInfoMpInsuredFreeText, epaDocumentInfoMpInsuredHeightweight,
          epaDocumentInfoMpInsuredPerson, epaDocumentInfoMpLastchangeAddress,
          epaDocumentInfoMpLastchangeComment, epaDocumentInfoMpLastchangeEmail,
          epaDocumentInfoMpLastchangeIdentifier, epaDocumentInfoMpLastchangeLastchangedate,
          epaDocumentInfoMpLastchangeName, epaDocumentInfoMpLastchangePhoneNumber,
          epaDocumentInfoMpLastchangeSection, epaDocumentInfoMpLastchangeTitle,
          epaDocumentInfoMpMedicationSection, epaDocumentInfoMpPrintingMark,
          epaDocumentInfoMpSpecialHintsAdditionalComments, epaDocumentInfoMpSpecialHintsMedicRecipe,
          epaDocumentInfoMpSpecialHintsPregnant, epaDocumentInfoMpSpecialHintsSection,
          epaDocumentInfoMpTechData, epaDocumentInfoMpTechSection, epaDocumentInfoPersonalData,
          epaDocumentInfoPowerOfAttorneyAddress, epaDocumentInfoPowerOfAttorneyInfo,
          epaDocumentInfoPowerOfAttorneySection, epaDocumentInfoPowerOfAttorneySectionDivider,
          epaDocumentInfoRepresentativeAddress, epaDocumentInfoRepresentativeContact,
          epaDocumentInfoRepresentativeName, epaDocumentInfoRepresentativeSection,
          epaDocumentInfoTitleText, epaDocumentInfoTreatingPerson,
          epaDocumentInfoTreatingPersonAddress, epaDocumentInfoTreatingPersonContacts,
          epaDocumentInfoTreatingPersonSection, frameView);
    }
    // Reached only through a break, with id holding the first id that came back null.
    // getResourceName turns it into the full package:type/entry form, so a missing doctor name row
    // gives a name ending in id/epa_document_info_doctor_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding. Both
    // inflate overloads pass this exception on unchanged, because they return bind's result
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
