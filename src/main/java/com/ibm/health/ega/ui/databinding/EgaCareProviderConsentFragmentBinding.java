/*
 * Binds the care provider consent layout, rooted at a LinearLayout, to its bullet list element,
 * consent paragraph and web-link text view. The inflate overloads create the root, optionally add
 * it to a parent and defer to bind, which also works on a root inflated elsewhere. bind's labeled
 * block checks each child in turn. Falling out of the block means a child was missing and leads to
 * a NullPointerException that carries that view's resource name.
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
import com.ibm.health.ui.HuiListElementBullet;
import com.ibm.health.ui.HuiTextViewWebLink;

/**
 * The binding of the ega_care_provider_consent_fragment layout file
 */
public final class EgaCareProviderConsentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiListElementBullet egaCareProviderConsentBullet;

  @NonNull
  public final HuiFsParagraph egaCareProviderConsentConsent;

  @NonNull
  public final HuiTextViewWebLink egaCareProviderConsentDataPrivacyText;

  private EgaCareProviderConsentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiListElementBullet egaCareProviderConsentBullet,
      @NonNull HuiFsParagraph egaCareProviderConsentConsent,
      @NonNull HuiTextViewWebLink egaCareProviderConsentDataPrivacyText) {
    this.rootView = rootView;
    this.egaCareProviderConsentBullet = egaCareProviderConsentBullet;
    this.egaCareProviderConsentConsent = egaCareProviderConsentConsent;
    this.egaCareProviderConsentDataPrivacyText = egaCareProviderConsentDataPrivacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCareProviderConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the returned root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCareProviderConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_care_provider_consent_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCareProviderConsentFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID when leaving the block.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so at a break id names exactly the child
      // that failed; the first of the three missing views is the one reported.
      id = R.id.ega_care_provider_consent_bullet;
      HuiListElementBullet egaCareProviderConsentBullet = rootView.findViewById(id);
      if (egaCareProviderConsentBullet == null) {
        break missingId;
      }

      id = R.id.ega_care_provider_consent_consent;
      HuiFsParagraph egaCareProviderConsentConsent = rootView.findViewById(id);
      if (egaCareProviderConsentConsent == null) {
        break missingId;
      }

      id = R.id.ega_care_provider_consent_data_privacy_text;
      HuiTextViewWebLink egaCareProviderConsentDataPrivacyText = rootView.findViewById(id);
      if (egaCareProviderConsentDataPrivacyText == null) {
        break missingId;
      }

      // All three references are non-null at this point. The cast of rootView requires the
      // layout's root to be a LinearLayout.
      return new EgaCareProviderConsentFragmentBinding((LinearLayout) rootView,
          egaCareProviderConsentBullet, egaCareProviderConsentConsent,
          egaCareProviderConsentDataPrivacyText);
    }
    // Only reached through a break, so id is always assigned here; getResourceName renders it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
