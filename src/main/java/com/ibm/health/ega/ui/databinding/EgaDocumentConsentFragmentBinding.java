/*
 * Binds the ega_document_consent_fragment layout: a LinearLayout root holding two HuiFsParagraph
 * views, reached through public final fields. inflate creates the view tree and passes it to bind,
 * which checks both ids in a fixed order and throws before construction if either is absent. A
 * binding that is returned therefore never holds a null view, and the private constructor is
 * reached only through bind.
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

public final class EgaDocumentConsentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsParagraph egaCheckupConsentParagraphBody;

  @NonNull
  public final HuiFsParagraph egaDocumentServiceAgreementCancellationClause;

  private EgaDocumentConsentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsParagraph egaCheckupConsentParagraphBody,
      @NonNull HuiFsParagraph egaDocumentServiceAgreementCancellationClause) {
    this.rootView = rootView;
    this.egaCheckupConsentParagraphBody = egaCheckupConsentParagraphBody;
    this.egaDocumentServiceAgreementCancellationClause = egaDocumentServiceAgreementCancellationClause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDocumentConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to generate layout params from, so the root
    // comes back without them and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDocumentConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; false keeps the return value as the layout's
    // own LinearLayout root, which bind casts.
    View root = inflater.inflate(R.layout.ega_document_consent_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDocumentConsentFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks follow field order, so if both paragraphs were missing only
    // ega_checkup_consent_paragraph_body would be named in the exception.
    missingId: {
      id = R.id.ega_checkup_consent_paragraph_body;
      HuiFsParagraph egaCheckupConsentParagraphBody = rootView.findViewById(id);
      if (egaCheckupConsentParagraphBody == null) {
        break missingId;
      }

      id = R.id.ega_document_service_agreement_cancellation_clause;
      HuiFsParagraph egaDocumentServiceAgreementCancellationClause = rootView.findViewById(id);
      if (egaDocumentServiceAgreementCancellationClause == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException at this cast.
      return new EgaDocumentConsentFragmentBinding((LinearLayout) rootView,
          egaCheckupConsentParagraphBody, egaDocumentServiceAgreementCancellationClause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
