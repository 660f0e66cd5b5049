/*
 * Binds the consent screen layout: a LinearLayout root holding three paragraph views, three bullet
 * list elements and an info block. bind finds all seven children by ID in a fixed order, checking
 * each for null before the next lookup. It builds the holder only after all seven are found; on
 * the first miss it throws a NullPointerException naming that ID. The inflate overloads only
 * create the view tree and hand it to bind, so every holder has all seven fields non-null.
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

public final class EgaCheckupConsentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsParagraph egaCheckupConsentParagraphBody;

  @NonNull
  public final HuiFsParagraph egaCheckupServiceAgreementCancellationClause;

  @NonNull
  public final HuiListElementBullet egaProcedureConsentBirthdate;

  @NonNull
  public final HuiListElementBullet egaProcedureConsentGender;

  @NonNull
  public final HuiInfoBlock egaProcedureConsentHint;

  @NonNull
  public final HuiFsParagraph egaProcedureConsentParagraphHeader;

  @NonNull
  public final HuiListElementBullet egaProcedureConsentPreventions;

  /**
   * Private, so the seven child references can only come from bind's checked lookups; each
   * argument is stored unchanged in its field.
   */
  private EgaCheckupConsentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsParagraph egaCheckupConsentParagraphBody,
      @NonNull HuiFsParagraph egaCheckupServiceAgreementCancellationClause,
      @NonNull HuiListElementBullet egaProcedureConsentBirthdate,
      @NonNull HuiListElementBullet egaProcedureConsentGender,
      @NonNull HuiInfoBlock egaProcedureConsentHint,
      @NonNull HuiFsParagraph egaProcedureConsentParagraphHeader,
      @NonNull HuiListElementBullet egaProcedureConsentPreventions) {
    this.rootView = rootView;
    this.egaCheckupConsentParagraphBody = egaCheckupConsentParagraphBody;
    this.egaCheckupServiceAgreementCancellationClause = egaCheckupServiceAgreementCancellationClause;
    this.egaProcedureConsentBirthdate = egaProcedureConsentBirthdate;
    this.egaProcedureConsentGender = egaProcedureConsentGender;
    this.egaProcedureConsentHint = egaProcedureConsentHint;
    this.egaProcedureConsentParagraphHeader = egaProcedureConsentParagraphHeader;
    this.egaProcedureConsentPreventions = egaProcedureConsentPreventions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent container and never attaches, leaving placement to the caller.
   */
  @NonNull
  public static EgaCheckupConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false, the inflater builds layout params from parent but
    // does not attach. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ega_checkup_consent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupConsentFragmentBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    // The seven lookups run in the order written. With several children missing, only the earliest
    // in that order is reported. For example, if both the gender bullet and the hint block are
    // absent, the error names the gender ID, because the hint is never looked up.
    missingId: {
      id = R.id.ega_checkup_consent_paragraph_body;
      // findViewById also matches the root itself and any nested descendant, not only direct
      // children.
      HuiFsParagraph egaCheckupConsentParagraphBody = (HuiFsParagraph) rootView.findViewById(id);
      if (egaCheckupConsentParagraphBody == null) {
        break missingId;
      }

      id = R.id.ega_checkup_service_agreement_cancellation_clause;
      // If the view with this ID is not a paragraph view, the cast throws ClassCastException
      // rather than the missing-view NullPointerException.
      HuiFsParagraph egaCheckupServiceAgreementCancellationClause = (HuiFsParagraph) rootView.findViewById(id);
      if (egaCheckupServiceAgreementCancellationClause == null) {
        break missingId;
      }

      id = R.id.ega_procedure_consent_birthdate;
      HuiListElementBullet egaProcedureConsentBirthdate = (HuiListElementBullet) rootView.findViewById(id);
      if (egaProcedureConsentBirthdate == null) {
        break missingId;
      }

      id = R.id.ega_procedure_consent_gender;
      HuiListElementBullet egaProcedureConsentGender = (HuiListElementBullet) rootView.findViewById(id);
      if (egaProcedureConsentGender == null) {
        break missingId;
      }

      id = R.id.ega_procedure_consent_hint;
      // The only lookup cast to the info block type; the other six are paragraph or bullet views.
      HuiInfoBlock egaProcedureConsentHint = (HuiInfoBlock) rootView.findViewById(id);
      if (egaProcedureConsentHint == null) {
        break missingId;
      }

      id = R.id.ega_procedure_consent_paragraph_header;
      HuiFsParagraph egaProcedureConsentParagraphHeader = (HuiFsParagraph) rootView.findViewById(id);
      if (egaProcedureConsentParagraphHeader == null) {
        break missingId;
      }

      id = R.id.ega_procedure_consent_preventions;
      HuiListElementBullet egaProcedureConsentPreventions = (HuiListElementBullet) rootView.findViewById(id);
      if (egaProcedureConsentPreventions == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root must be a LinearLayout, or this
      // cast throws.
      return new EgaCheckupConsentFragmentBinding((LinearLayout) rootView,
          egaCheckupConsentParagraphBody, egaCheckupServiceAgreementCancellationClause,
          egaProcedureConsentBirthdate, egaProcedureConsentGender, egaProcedureConsentHint,
          egaProcedureConsentParagraphHeader, egaProcedureConsentPreventions);
    }
    // Runs only after a break, so id always holds a real ID from the lookups above and
    // getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
