/*
 * Holds the views of the ega_common_legal_links_container layout: a FlexboxLayout root and three
 * HuiTextViewWebLink children exposed as public final fields. Both inflate overloads end in bind,
 * which is the only place the children are looked up, so any instance has all three fields
 * non-null.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EgaCommonLegalLinksContainerBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final HuiTextViewWebLink egaDataProtectionLink;

  @NonNull
  public final HuiTextViewWebLink egaProviderInfoLink;

  @NonNull
  public final HuiTextViewWebLink egaTermsLink;

  private EgaCommonLegalLinksContainerBinding(@NonNull FlexboxLayout rootView,
      @NonNull HuiTextViewWebLink egaDataProtectionLink,
      @NonNull HuiTextViewWebLink egaProviderInfoLink, @NonNull HuiTextViewWebLink egaTermsLink) {
    this.rootView = rootView;
    this.egaDataProtectionLink = egaDataProtectionLink;
    this.egaProviderInfoLink = egaProviderInfoLink;
    this.egaTermsLink = egaTermsLink;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonLegalLinksContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonLegalLinksContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root, while attaching
    // is left to the flag below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.ega_common_legal_links_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonLegalLinksContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order matters for the message: if both ega_data_protection_link and ega_terms_link are
      // absent, the exception names ega_data_protection_link.
      id = R.id.ega_data_protection_link;
      HuiTextViewWebLink egaDataProtectionLink = rootView.findViewById(id);
      if (egaDataProtectionLink == null) {
        break missingId;
      }

      id = R.id.ega_provider_info_link;
      HuiTextViewWebLink egaProviderInfoLink = rootView.findViewById(id);
      if (egaProviderInfoLink == null) {
        break missingId;
      }

      id = R.id.ega_terms_link;
      HuiTextViewWebLink egaTermsLink = rootView.findViewById(id);
      if (egaTermsLink == null) {
        break missingId;
      }

      // If the root is not a FlexboxLayout, this cast throws ClassCastException rather than the
      // missing-view exception.
      return new EgaCommonLegalLinksContainerBinding((FlexboxLayout) rootView,
          egaDataProtectionLink, egaProviderInfoLink, egaTermsLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
