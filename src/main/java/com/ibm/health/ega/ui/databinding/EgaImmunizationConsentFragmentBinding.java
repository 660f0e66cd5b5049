/*
 * Binds the consent screen layout, whose root is a LinearLayout, to typed references for its seven
 * child views: three HuiListElementBullet items, one HuiInfoBlock and three HuiFsParagraph blocks.
 * Callers either inflate the layout through one of the two inflate overloads or hand an existing
 * view to bind. Both routes end in bind, which looks each view up by ID in a fixed order and stops
 * at the first one it cannot find. All references are final and set once in the private
 * constructor, so a binding keeps pointing at the view tree it was built from.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsParagraph;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiListElementBullet;

/**
 * Holds the root and each required child as a non-null field. Instances come only from bind, since
 * the constructor is private.
 */
public final class EgaImmunizationConsentFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as the ViewBinding root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiListElementBullet egaImmunizationConsentBirthdate;

  @NonNull
  public final HuiListElementBullet egaImmunizationConsentGender;

  @NonNull
  public final HuiInfoBlock egaImmunizationConsentHint;

  @NonNull
  public final HuiFsParagraph egaImmunizationConsentParagraphBody;

  @NonNull
  public final HuiFsParagraph egaImmunizationConsentParagraphHeader;

  @NonNull
  public final HuiFsParagraph egaImmunizationConsentServiceAgreementCancellationClause;

  @NonNull
  public final HuiListElementBullet egaImmunizationConsentVaccinations;

  /**
   * Stores the references without checking them, because bind has already verified that each one
   * is non-null.
   */
  private EgaImmunizationConsentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiListElementBullet egaImmunizationConsentBirthdate,
      @NonNull HuiListElementBullet egaImmunizationConsentGender,
      @NonNull HuiInfoBlock egaImmunizationConsentHint,
      @NonNull HuiFsParagraph egaImmunizationConsentParagraphBody,
      @NonNull HuiFsParagraph egaImmunizationConsentParagraphHeader,
      @NonNull HuiFsParagraph egaImmunizationConsentServiceAgreementCancellationClause,
      @NonNull HuiListElementBullet egaImmunizationConsentVaccinations) {
    this.rootView = rootView;
    this.egaImmunizationConsentBirthdate = egaImmunizationConsentBirthdate;
    this.egaImmunizationConsentGender = egaImmunizationConsentGender;
    this.egaImmunizationConsentHint = egaImmunizationConsentHint;
    this.egaImmunizationConsentParagraphBody = egaImmunizationConsentParagraphBody;
    this.egaImmunizationConsentParagraphHeader = egaImmunizationConsentParagraphHeader;
    this.egaImmunizationConsentServiceAgreementCancellationClause = egaImmunizationConsentServiceAgreementCancellationClause;
    this.egaImmunizationConsentVaccinations = egaImmunizationConsentVaccinations;
  }

  /**
   * Narrows the return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is not
   * attached anywhere. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static EgaImmunizationConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaImmunizationConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build LayoutParams for the
    // root from the parent's type. Attaching is left to the explicit addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_immunization_consent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the child lookups run on the inflated root itself, not
    // on the parent.
    return bind(root);
  }

  @NonNull
  public static EgaImmunizationConsentFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this block on null, and the only normal exit is the return at its
    // end, so the code after the block runs only for a missing view. Example: if the birthdate and
    // gender bullets are found but the hint block is not, id equals
    // R.id.ega_immunization_consent_hint when the block is left.
    missingId: {
      id = R.id.ega_immunization_consent_birthdate;
      HuiListElementBullet egaImmunizationConsentBirthdate = rootView.findViewById(id);
      if (egaImmunizationConsentBirthdate == null) {
        break missingId;
      }

      id = R.id.ega_immunization_consent_gender;
      HuiListElementBullet egaImmunizationConsentGender = rootView.findViewById(id);
      if (egaImmunizationConsentGender == null) {
        break missingId;
      }

      id = R.id.ega_immunization_consent_hint;
      HuiInfoBlock egaImmunizationConsentHint = rootView.findViewById(id);
      if (egaImmunizationConsentHint == null) {
        break missingId;
      }

      id = R.id.ega_immunization_consent_paragraph_body;
      HuiFsParagraph egaImmunizationConsentParagraphBody = rootView.findViewById(id);
      if (egaImmunizationConsentParagraphBody == null) {
        break missingId;
      }

      id = R.id.ega_immunization_consent_paragraph_header;
      HuiFsParagraph egaImmunizationConsentParagraphHeader = rootView.findViewById(id);
      if (egaImmunizationConsentParagraphHeader == null) {
        break missingId;
      }

      id = R.id.ega_immunization_consent_service_agreement_cancellation_clause;
      HuiFsParagraph egaImmunizationConsentServiceAgreementCancellationClause = rootView.findViewById(id);
      if (egaImmunizationConsentServiceAgreementCancellationClause == null) {
        break missingId;
      }

      id = R.id.ega_immunization_consent_vaccinations;
      HuiListElementBullet egaImmunizationConsentVaccinations = rootView.findViewById(id);
      if (egaImmunizationConsentVaccinations == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new EgaImmunizationConsentFragmentBinding((LinearLayout) rootView,
          egaImmunizationConsentBirthdate, egaImmunizationConsentGender,
          egaImmunizationConsentHint, egaImmunizationConsentParagraphBody,
          egaImmunizationConsentParagraphHeader,
          egaImmunizationConsentServiceAgreementCancellationClause,
          egaImmunizationConsentVaccinations);
    }
    // Turns the numeric ID into its full package:type/entry resource name, so the error message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null result, so callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
