/*
 * Gives typed access to the core-data registration screen: a LinearLayout root with a bullet list
 * element and two paragraph views, one holding a consent header and one holding data privacy text.
 * The inflate methods create the view tree and pass it to bind, which requires all three children
 * by id. bind returns a binding of final references, and the first child not found stops binding
 * with a NullPointerException naming its id.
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

public final class EgaAuthenticationRegistrationCoreDataFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiListElementBullet egaRegistrationCoreDataBullet;

  @NonNull
  public final HuiFsParagraph egaRegistrationCoreDataConsentParagraphHeader;

  @NonNull
  public final HuiFsParagraph egaRegistrationCoreDataDataPrivacyText;

  /**
   * Private, so instances come only from bind after all three views were found non-null.
   */
  private EgaAuthenticationRegistrationCoreDataFragmentBinding(@NonNull
      final LinearLayout rootView,
      @NonNull final HuiListElementBullet egaRegistrationCoreDataBullet,
      @NonNull final HuiFsParagraph egaRegistrationCoreDataConsentParagraphHeader,
      @NonNull final HuiFsParagraph egaRegistrationCoreDataDataPrivacyText) {
    this.rootView = rootView;
    this.egaRegistrationCoreDataBullet = egaRegistrationCoreDataBullet;
    this.egaRegistrationCoreDataConsentParagraphHeader = egaRegistrationCoreDataConsentParagraphHeader;
    this.egaRegistrationCoreDataDataPrivacyText = egaRegistrationCoreDataDataPrivacyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationRegistrationCoreDataFragmentBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationRegistrationCoreDataFragmentBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.ega_authentication_registration_core_data_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationRegistrationCoreDataFragmentBinding bind(
      @NonNull final View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in the order bullet, consent header, privacy text. If both paragraphs are absent,
      // only the header's id is reported.
      id = R.id.ega_registration_core_data_bullet;
      final HuiListElementBullet egaRegistrationCoreDataBullet = rootView.findViewById(id);
      if (egaRegistrationCoreDataBullet == null) {
        break missingId;
      }

      id = R.id.ega_registration_core_data_consent_paragraph_header;
      final HuiFsParagraph egaRegistrationCoreDataConsentParagraphHeader = rootView.findViewById(id);
      if (egaRegistrationCoreDataConsentParagraphHeader == null) {
        break missingId;
      }

      id = R.id.ega_registration_core_data_data_privacy_text;
      final HuiFsParagraph egaRegistrationCoreDataDataPrivacyText = rootView.findViewById(id);
      if (egaRegistrationCoreDataDataPrivacyText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // passed.
      return new EgaAuthenticationRegistrationCoreDataFragmentBinding((LinearLayout) rootView,
          egaRegistrationCoreDataBullet, egaRegistrationCoreDataConsentParagraphHeader,
          egaRegistrationCoreDataDataPrivacyText);
    }
    // id still holds the failing lookup's id, which is turned into its full resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
