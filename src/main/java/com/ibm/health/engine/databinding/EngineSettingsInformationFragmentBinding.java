/*
 * Binds the information settings screen's layout, which has a scroll container, a title and
 * description, and a set of legal-information entries. inflate creates the layout and hands the
 * new root to bind. bind then resolves ten children by id in declaration order and throws a
 * NullPointerException naming the first id it cannot find. The header field is the root view cast
 * to HuiActionHeaderViewFrame, so a root of any other type fails with a ClassCastException
 * instead.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

/**
 * Holds the root and eleven views; instances come only from bind, so each field refers to a view
 * that was found.
 */
public final class EngineSettingsInformationFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView egaEngineSettingsInfoDescription;

  @NonNull
  public final TextView egaEngineSettingsInfoTitle;

  /**
   * Typed as ScrollView, so the view under that id must be a ScrollView or assigning it fails with
   * a ClassCastException.
   */
  @NonNull
  public final ScrollView egaInformationScroll;

  @NonNull
  public final TextView egaLegalInformationAccessOfInformation;

  @NonNull
  public final TextView egaLegalInformationConsents;

  @NonNull
  public final TextView egaLegalInformationDataPrivacy;

  /**
   * Same object as rootView, not a separately found child.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaLegalInformationHeader;

  @NonNull
  public final TextView egaLegalInformationOpenSourceLicenses;

  @NonNull
  public final TextView egaLegalInformationProviderInfo;

  @NonNull
  public final TextView egaLegalInformationSecurityInformation;

  @NonNull
  public final TextView egaLegalInformationTermsAndConditions;

  /**
   * Private; only stores the references that bind has already checked.
   */
  private EngineSettingsInformationFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView egaEngineSettingsInfoDescription,
      @NonNull TextView egaEngineSettingsInfoTitle, @NonNull ScrollView egaInformationScroll,
      @NonNull TextView egaLegalInformationAccessOfInformation,
      @NonNull TextView egaLegalInformationConsents,
      @NonNull TextView egaLegalInformationDataPrivacy,
      @NonNull HuiActionHeaderViewFrame egaLegalInformationHeader,
      @NonNull TextView egaLegalInformationOpenSourceLicenses,
      @NonNull TextView egaLegalInformationProviderInfo,
      @NonNull TextView egaLegalInformationSecurityInformation,
      @NonNull TextView egaLegalInformationTermsAndConditions) {
    this.rootView = rootView;
    this.egaEngineSettingsInfoDescription = egaEngineSettingsInfoDescription;
    this.egaEngineSettingsInfoTitle = egaEngineSettingsInfoTitle;
    this.egaInformationScroll = egaInformationScroll;
    this.egaLegalInformationAccessOfInformation = egaLegalInformationAccessOfInformation;
    this.egaLegalInformationConsents = egaLegalInformationConsents;
    this.egaLegalInformationDataPrivacy = egaLegalInformationDataPrivacy;
    this.egaLegalInformationHeader = egaLegalInformationHeader;
    this.egaLegalInformationOpenSourceLicenses = egaLegalInformationOpenSourceLicenses;
    this.egaLegalInformationProviderInfo = egaLegalInformationProviderInfo;
    this.egaLegalInformationSecurityInformation = egaLegalInformationSecurityInformation;
    this.egaLegalInformationTermsAndConditions = egaLegalInformationTermsAndConditions;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static EngineSettingsInformationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsInformationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root for bind; with true it would
    // return the parent.
    View root = inflater.inflate(R.layout.engine_settings_information_fragment, parent, false);
    // addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsInformationFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path knows which id failed.
    int id;
    // Any break leaves this block and skips the return, landing on the shared error code.
    missingId: {
      id = R.id.ega_engine_settings_info_description;
      TextView egaEngineSettingsInfoDescription = rootView.findViewById(id);
      if (egaEngineSettingsInfoDescription == null) {
        break missingId;
      }

      id = R.id.ega_engine_settings_info_title;
      TextView egaEngineSettingsInfoTitle = rootView.findViewById(id);
      if (egaEngineSettingsInfoTitle == null) {
        break missingId;
      }

      // findViewById returns the type the assignment expects; a view of another type under this id
      // throws a ClassCastException here rather than breaking out.
      id = R.id.ega_information_scroll;
      ScrollView egaInformationScroll = rootView.findViewById(id);
      if (egaInformationScroll == null) {
        break missingId;
      }

      id = R.id.ega_legal_information_access_of_information;
      TextView egaLegalInformationAccessOfInformation = rootView.findViewById(id);
      if (egaLegalInformationAccessOfInformation == null) {
        break missingId;
      }

      id = R.id.ega_legal_information_consents;
      TextView egaLegalInformationConsents = rootView.findViewById(id);
      if (egaLegalInformationConsents == null) {
        break missingId;
      }

      id = R.id.ega_legal_information_data_privacy;
      TextView egaLegalInformationDataPrivacy = rootView.findViewById(id);
      if (egaLegalInformationDataPrivacy == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds the data-privacy id at this point.
      HuiActionHeaderViewFrame egaLegalInformationHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_legal_information_open_source_licenses;
      TextView egaLegalInformationOpenSourceLicenses = rootView.findViewById(id);
      if (egaLegalInformationOpenSourceLicenses == null) {
        break missingId;
      }

      id = R.id.ega_legal_information_provider_info;
      TextView egaLegalInformationProviderInfo = rootView.findViewById(id);
      if (egaLegalInformationProviderInfo == null) {
        break missingId;
      }

      id = R.id.ega_legal_information_security_information;
      TextView egaLegalInformationSecurityInformation = rootView.findViewById(id);
      if (egaLegalInformationSecurityInformation == null) {
        break missingId;
      }

      id = R.id.ega_legal_information_terms_and_conditions;
      TextView egaLegalInformationTermsAndConditions = rootView.findViewById(id);
      if (egaLegalInformationTermsAndConditions == null) {
        break missingId;
      }

      // Only reached when all ten lookups are non-null; the root is cast again for rootView.
      return new EngineSettingsInformationFragmentBinding((HuiActionHeaderViewFrame) rootView,
          egaEngineSettingsInfoDescription, egaEngineSettingsInfoTitle, egaInformationScroll,
          egaLegalInformationAccessOfInformation, egaLegalInformationConsents,
          egaLegalInformationDataPrivacy, egaLegalInformationHeader,
          egaLegalInformationOpenSourceLicenses, egaLegalInformationProviderInfo,
          egaLegalInformationSecurityInformation, egaLegalInformationTermsAndConditions);
    }
    // For example, with the consents entry missing, id is R.id.ega_legal_information_consents and
    // getResourceName gives its package:id/ega_legal_information_consents name for the message.
    // Views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
