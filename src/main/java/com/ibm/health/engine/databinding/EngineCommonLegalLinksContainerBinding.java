/*
 * Gives typed access to three link views in the engine_common_legal_links_container layout, whose
 * root is a FlexboxLayout. Inflation goes through bind, which looks up the links by id in this
 * order: data protection, provider info, terms. It throws at the first one missing and names its
 * resource. No field refers to the root itself; the root is kept only for getRoot.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EngineCommonLegalLinksContainerBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind; it is not checked by id.
   */
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final HuiTextViewWebLink engineDataProtectionLink;

  @NonNull
  public final HuiTextViewWebLink engineProviderInfoLink;

  @NonNull
  public final HuiTextViewWebLink engineTermsLink;

  private EngineCommonLegalLinksContainerBinding(@NonNull FlexboxLayout rootView,
      @NonNull HuiTextViewWebLink engineDataProtectionLink,
      @NonNull HuiTextViewWebLink engineProviderInfoLink,
      @NonNull HuiTextViewWebLink engineTermsLink) {
    this.rootView = rootView;
    this.engineDataProtectionLink = engineDataProtectionLink;
    this.engineProviderInfoLink = engineProviderInfoLink;
    this.engineTermsLink = engineTermsLink;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineCommonLegalLinksContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineCommonLegalLinksContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated FlexboxLayout, not the parent.
    // Attaching is done below, and only on request.
    View root = inflater.inflate(R.layout.engine_common_legal_links_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineCommonLegalLinksContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.engine_data_protection_link;
      // Order matters only for the error: if provider info and terms are both absent, the message
      // names engine_provider_info_link.
      HuiTextViewWebLink engineDataProtectionLink = (HuiTextViewWebLink) rootView.findViewById(id);
      if (engineDataProtectionLink == null) {
        break missingId;
      }

      id = R.id.engine_provider_info_link;
      HuiTextViewWebLink engineProviderInfoLink = (HuiTextViewWebLink) rootView.findViewById(id);
      if (engineProviderInfoLink == null) {
        break missingId;
      }

      id = R.id.engine_terms_link;
      HuiTextViewWebLink engineTermsLink = (HuiTextViewWebLink) rootView.findViewById(id);
      if (engineTermsLink == null) {
        break missingId;
      }

      // The FlexboxLayout cast happens only after all three lookups have passed, so a missing link
      // is reported before a wrong root type.
      return new EngineCommonLegalLinksContainerBinding((FlexboxLayout) rootView,
          engineDataProtectionLink, engineProviderInfoLink, engineTermsLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
