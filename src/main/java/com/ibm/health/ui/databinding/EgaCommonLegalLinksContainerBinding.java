/*
 * Gives typed access to the ega_common_legal_links_container layout, a FlexboxLayout root holding
 * three HuiTextViewWebLink views. The inflate overloads build the layout and pass its root to
 * bind, which resolves each link by ID once into a final field. bind can also wrap a root inflated
 * elsewhere.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.ui.HuiTextViewWebLink;
import com.ibm.health.ui.R;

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
    // Inflates detached, with no parent to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonLegalLinksContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it. The addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.ega_common_legal_links_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonLegalLinksContainerBinding bind(@NonNull View rootView) {
    int id;
    // Links are looked up in a fixed order, and id tracks the current one so a break reports the
    // first missing link by resource name.
    missingId: {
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

      // The cast fails with ClassCastException if the root is not a FlexboxLayout.
      return new EgaCommonLegalLinksContainerBinding((FlexboxLayout) rootView,
          egaDataProtectionLink, egaProviderInfoLink, egaTermsLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
