/*
 * Wraps the epa_hui_common_legal_links_container layout, a FlexboxLayout root that holds three
 * web-link views: data protection, imprint and terms. inflate builds the tree, optionally adds it
 * to a parent and hands it to bind. bind resolves the three links by ID in that order and throws a
 * NullPointerException naming the first one not found. The root also serves as
 * epaLegalLinksContainer, so that field and getRoot return the same FlexboxLayout.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EpaHuiCommonLegalLinksContainerBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final HuiTextViewWebLink epaHuiDataProtectionLink;

  @NonNull
  public final HuiTextViewWebLink epaHuiImprintLink;

  @NonNull
  public final HuiTextViewWebLink epaHuiTermsLink;

  /**
   * Same object as rootView, since the container is the layout root rather than a child.
   */
  @NonNull
  public final FlexboxLayout epaLegalLinksContainer;

  private EpaHuiCommonLegalLinksContainerBinding(@NonNull FlexboxLayout rootView,
      @NonNull HuiTextViewWebLink epaHuiDataProtectionLink,
      @NonNull HuiTextViewWebLink epaHuiImprintLink,
      @NonNull HuiTextViewWebLink epaHuiTermsLink,
      @NonNull FlexboxLayout epaLegalLinksContainer) {
    this.rootView = rootView;
    this.epaHuiDataProtectionLink = epaHuiDataProtectionLink;
    this.epaHuiImprintLink = epaHuiImprintLink;
    this.epaHuiTermsLink = epaHuiTermsLink;
    this.epaLegalLinksContainer = epaLegalLinksContainer;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaHuiCommonLegalLinksContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaHuiCommonLegalLinksContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always gets the layout root back rather
    // than the parent; the parent still supplies layout params, and with attachToParent true it
    // must be non-null.
    View root = inflater.inflate(R.layout.epa_hui_common_legal_links_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaHuiCommonLegalLinksContainerBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the error path with id still set to the lookup that
    // failed; a layout lacking only epa_hui_terms_link reaches that path after the other two
    // checks pass.
    missingId: {
      id = R.id.epa_hui_data_protection_link;
      HuiTextViewWebLink epaHuiDataProtectionLink = rootView.findViewById(id);
      if (epaHuiDataProtectionLink == null) {
        break missingId;
      }

      id = R.id.epa_hui_imprint_link;
      HuiTextViewWebLink epaHuiImprintLink = rootView.findViewById(id);
      if (epaHuiImprintLink == null) {
        break missingId;
      }

      id = R.id.epa_hui_terms_link;
      HuiTextViewWebLink epaHuiTermsLink = rootView.findViewById(id);
      if (epaHuiTermsLink == null) {
        break missingId;
      }

      // Cast instead of looked up, because the container is the root; a root that is not a
      // FlexboxLayout throws a ClassCastException.
      FlexboxLayout epaLegalLinksContainer = (FlexboxLayout) rootView;

      return new EpaHuiCommonLegalLinksContainerBinding((FlexboxLayout) rootView,
          epaHuiDataProtectionLink, epaHuiImprintLink, epaHuiTermsLink, epaLegalLinksContainer);
    }
    // Builds the message from the resource name of the failing ID rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
