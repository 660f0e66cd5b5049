/*
 * Gives typed access to the data-pool consent layout: a LinearLayout root holding an agreement
 * paragraph, a bullet container and a cancellation-clause paragraph. The inflate overloads inflate
 * without attaching, attach on request, and then pass the root to bind. bind resolves the three
 * children in a fixed order and either returns a complete binding or throws naming the first ID it
 * could not find.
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

public final class EgaDatarequestDatapoolConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsParagraph egaDataRequestAgreement;

  @NonNull
  public final LinearLayout egaDatarequestConsentBulletContainer;

  @NonNull
  public final HuiFsParagraph egaDatarequestConsentServiceAgreementCancellationClause;

  private EgaDatarequestDatapoolConsentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsParagraph egaDataRequestAgreement,
      @NonNull LinearLayout egaDatarequestConsentBulletContainer,
      @NonNull HuiFsParagraph egaDatarequestConsentServiceAgreementCancellationClause) {
    this.rootView = rootView;
    this.egaDataRequestAgreement = egaDataRequestAgreement;
    this.egaDatarequestConsentBulletContainer = egaDatarequestConsentBulletContainer;
    this.egaDatarequestConsentServiceAgreementCancellationClause = egaDatarequestConsentServiceAgreementCancellationClause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDatarequestDatapoolConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDatarequestDatapoolConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_datarequest_datapool_consent, parent, false);
    // The inflater received the parent only for layout parameters. Attaching happens here, so
    // attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDatarequestDatapoolConsentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip the constructor call. Because id is updated
    // before each findViewById, a break always leaves the ID of the view that was absent.
    // findViewById also searches the root itself, so a child ID may match the root.
    missingId: {
      id = R.id.ega_data_request_agreement;
      HuiFsParagraph egaDataRequestAgreement = rootView.findViewById(id);
      if (egaDataRequestAgreement == null) {
        break missingId;
      }

      id = R.id.ega_datarequest_consent_bullet_container;
      LinearLayout egaDatarequestConsentBulletContainer = rootView.findViewById(id);
      if (egaDatarequestConsentBulletContainer == null) {
        break missingId;
      }

      id = R.id.ega_datarequest_consent_service_agreement_cancellation_clause;
      HuiFsParagraph egaDatarequestConsentServiceAgreementCancellationClause = rootView.findViewById(id);
      if (egaDatarequestConsentServiceAgreementCancellationClause == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // LinearLayout, even though every child was found.
      return new EgaDatarequestDatapoolConsentBinding((LinearLayout) rootView,
          egaDataRequestAgreement, egaDatarequestConsentBulletContainer,
          egaDatarequestConsentServiceAgreementCancellationClause);
    }
    // The exception message carries the resource name of the first missing view rather than its
    // numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
