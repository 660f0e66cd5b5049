/*
 * Wraps the ega_profile_activity layout, whose root must be a LinearLayout, and exposes twenty
 * required views found inside it. bind runs one findViewById per field in a fixed sequence, stops
 * at the first id that yields null and turns that id into an exception message. Only when every
 * lookup succeeds does it cast the root and pass all views to the private constructor. The inflate
 * overloads build the view tree from the layout and always finish in bind, so a binding obtained
 * either way has every field filled.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiDvHighlight;
import com.ibm.health.ui.HuiFsParagraph;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiLabelContainer;

public final class EgaProfileActivityBinding implements ViewBinding {
  /**
   * The LinearLayout the layout inflates to; getRoot returns it, and bind casts it instead of
   * looking it up.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by findViewById, which also tests the root itself, so this is a separate view from
   * rootView unless the root carries this id.
   */
  @NonNull
  public final LinearLayout egaProfileContainer;

  @NonNull
  public final MaterialTextView egaProfileEgadataTitle;

  @NonNull
  public final TextView egaProfileFingerprintText;

  @NonNull
  public final HuiActionHeaderViewFrame egaProfileHeader;

  @NonNull
  public final MaterialButton egaProfileLearnMoreBtn;

  @NonNull
  public final HuiLabelContainer egaProfilePersonalDataAgeGender;

  @NonNull
  public final LinearLayout egaProfilePersonalDataContainer;

  @NonNull
  public final MaterialTextView egaProfilePersonalDataTitle;

  @NonNull
  public final ImageView egaProfileQrImage;

  @NonNull
  public final MaterialButton egaProfileSaveKeyBtn;

  @NonNull
  public final HuiInfoBlock egaProfileSecurityKeyDescription;

  @NonNull
  public final TextView egaProfileSecurityKeyTitle;

  @NonNull
  public final HuiLabelContainer egaProfileSignindataClientNumber;

  @NonNull
  public final LinearLayout egaProfileSignindataContainer;

  @NonNull
  public final HuiFsParagraph egaProfileSignindataDescription;

  @NonNull
  public final HuiDvHighlight egaProfileSignindataHintDescription;

  @NonNull
  public final HuiLabelContainer egaProfileSignindataInsuranceNumber;

  @NonNull
  public final HuiLabelContainer egaProfileSignindataName;

  @NonNull
  public final MaterialTextView egaProfileSignindataTitle;

  @NonNull
  public final HuiLabelContainer egaProfileThirdPartyAppConsent;

  private EgaProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout egaProfileContainer, @NonNull MaterialTextView egaProfileEgadataTitle,
      @NonNull TextView egaProfileFingerprintText, @NonNull HuiActionHeaderViewFrame egaProfileHeader,
      @NonNull MaterialButton egaProfileLearnMoreBtn,
      @NonNull HuiLabelContainer egaProfilePersonalDataAgeGender,
      @NonNull LinearLayout egaProfilePersonalDataContainer,
      @NonNull MaterialTextView egaProfilePersonalDataTitle, @NonNull ImageView egaProfileQrImage,
      @NonNull MaterialButton egaProfileSaveKeyBtn,
      @NonNull HuiInfoBlock egaProfileSecurityKeyDescription,
      @NonNull TextView egaProfileSecurityKeyTitle,
      @NonNull HuiLabelContainer egaProfileSignindataClientNumber,
      @NonNull LinearLayout egaProfileSignindataContainer,
      @NonNull HuiFsParagraph egaProfileSignindataDescription,
      @NonNull HuiDvHighlight egaProfileSignindataHintDescription,
      @NonNull HuiLabelContainer egaProfileSignindataInsuranceNumber,
      @NonNull HuiLabelContainer egaProfileSignindataName,
      @NonNull MaterialTextView egaProfileSignindataTitle,
      @NonNull HuiLabelContainer egaProfileThirdPartyAppConsent) {
    this.rootView = rootView;
    this.egaProfileContainer = egaProfileContainer;
    this.egaProfileEgadataTitle = egaProfileEgadataTitle;
    this.egaProfileFingerprintText = egaProfileFingerprintText;
    this.egaProfileHeader = egaProfileHeader;
    this.egaProfileLearnMoreBtn = egaProfileLearnMoreBtn;
    this.egaProfilePersonalDataAgeGender = egaProfilePersonalDataAgeGender;
    this.egaProfilePersonalDataContainer = egaProfilePersonalDataContainer;
    this.egaProfilePersonalDataTitle = egaProfilePersonalDataTitle;
    this.egaProfileQrImage = egaProfileQrImage;
    this.egaProfileSaveKeyBtn = egaProfileSaveKeyBtn;
    this.egaProfileSecurityKeyDescription = egaProfileSecurityKeyDescription;
    this.egaProfileSecurityKeyTitle = egaProfileSecurityKeyTitle;
    this.egaProfileSignindataClientNumber = egaProfileSignindataClientNumber;
    this.egaProfileSignindataContainer = egaProfileSignindataContainer;
    this.egaProfileSignindataDescription = egaProfileSignindataDescription;
    this.egaProfileSignindataHintDescription = egaProfileSignindataHintDescription;
    this.egaProfileSignindataInsuranceNumber = egaProfileSignindataInsuranceNumber;
    this.egaProfileSignindataName = egaProfileSignindataName;
    this.egaProfileSignindataTitle = egaProfileSignindataTitle;
    this.egaProfileThirdPartyAppConsent = egaProfileThirdPartyAppConsent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaProfileActivityBinding bind(@NonNull View rootView) {
    // Set before every lookup, in alphabetical order of the resource names, so when several views
    // are missing the first in that order is reported. For example, if both ega_profile_qr_image
    // and ega_profile_third_party_app_consent are absent, the loop breaks at the QR image with id
    // equal to R.id.ega_profile_qr_image, and the consent lookup never runs.
    int id;
    missingId: {
      id = R.id.ega_profile_container;
      // findViewById searches the root and its descendants and returns the first match it meets,
      // so if two views share this id only that one is bound.
      LinearLayout egaProfileContainer = rootView.findViewById(id);
      if (egaProfileContainer == null) {
        break missingId;
      }

      id = R.id.ega_profile_egadata_title;
      // The found view is cast to the declared type on assignment, so a view that has this id but
      // is not a MaterialTextView throws ClassCastException rather than being reported as missing.
      MaterialTextView egaProfileEgadataTitle = rootView.findViewById(id);
      if (egaProfileEgadataTitle == null) {
        break missingId;
      }

      id = R.id.ega_profile_fingerprint_text;
      // Declared as a plain TextView, so any TextView subclass carrying this id is accepted.
      TextView egaProfileFingerprintText = rootView.findViewById(id);
      if (egaProfileFingerprintText == null) {
        break missingId;
      }

      id = R.id.ega_profile_header;
      HuiActionHeaderViewFrame egaProfileHeader = rootView.findViewById(id);
      if (egaProfileHeader == null) {
        break missingId;
      }

      id = R.id.ega_profile_learn_more_btn;
      MaterialButton egaProfileLearnMoreBtn = rootView.findViewById(id);
      if (egaProfileLearnMoreBtn == null) {
        break missingId;
      }

      id = R.id.ega_profile_personal_data_age_gender;
      HuiLabelContainer egaProfilePersonalDataAgeGender = rootView.findViewById(id);
      if (egaProfilePersonalDataAgeGender == null) {
        break missingId;
      }

      id = R.id.ega_profile_personal_data_container;
      LinearLayout egaProfilePersonalDataContainer = rootView.findViewById(id);
      if (egaProfilePersonalDataContainer == null) {
        break missingId;
      }

      id = R.id.ega_profile_personal_data_title;
      MaterialTextView egaProfilePersonalDataTitle = rootView.findViewById(id);
      if (egaProfilePersonalDataTitle == null) {
        break missingId;
      }

      id = R.id.ega_profile_qr_image;
      ImageView egaProfileQrImage = rootView.findViewById(id);
      if (egaProfileQrImage == null) {
        break missingId;
      }

      id = R.id.ega_profile_save_key_btn;
      MaterialButton egaProfileSaveKeyBtn = rootView.findViewById(id);
      if (egaProfileSaveKeyBtn == null) {
        break missingId;
      }

      // Same rule for the custom types HuiInfoBlock, HuiFsParagraph and HuiDvHighlight below: the
      // view with the id must be an instance of the declared class.
      id = R.id.ega_profile_security_key_description;
      HuiInfoBlock egaProfileSecurityKeyDescription = rootView.findViewById(id);
      if (egaProfileSecurityKeyDescription == null) {
        break missingId;
      }

      id = R.id.ega_profile_security_key_title;
      TextView egaProfileSecurityKeyTitle = rootView.findViewById(id);
      if (egaProfileSecurityKeyTitle == null) {
        break missingId;
      }

      id = R.id.ega_profile_signindata_client_number;
      HuiLabelContainer egaProfileSignindataClientNumber = rootView.findViewById(id);
      if (egaProfileSignindataClientNumber == null) {
        break missingId;
      }

      // The three container ids are looked up like any other view, so the layout has to keep all
      // three even if they only group other views.
      id = R.id.ega_profile_signindata_container;
      LinearLayout egaProfileSignindataContainer = rootView.findViewById(id);
      if (egaProfileSignindataContainer == null) {
        break missingId;
      }

      id = R.id.ega_profile_signindata_description;
      HuiFsParagraph egaProfileSignindataDescription = rootView.findViewById(id);
      if (egaProfileSignindataDescription == null) {
        break missingId;
      }

      id = R.id.ega_profile_signindata_hint_description;
      HuiDvHighlight egaProfileSignindataHintDescription = rootView.findViewById(id);
      if (egaProfileSignindataHintDescription == null) {
        break missingId;
      }

      id = R.id.ega_profile_signindata_insurance_number;
      HuiLabelContainer egaProfileSignindataInsuranceNumber = rootView.findViewById(id);
      if (egaProfileSignindataInsuranceNumber == null) {
        break missingId;
      }

      id = R.id.ega_profile_signindata_name;
      HuiLabelContainer egaProfileSignindataName = rootView.findViewById(id);
      if (egaProfileSignindataName == null) {
        break missingId;
      }

      id = R.id.ega_profile_signindata_title;
      MaterialTextView egaProfileSignindataTitle = rootView.findViewById(id);
      if (egaProfileSignindataTitle == null) {
        break missingId;
      }

      // Last check; once it passes, each of the twenty lookups has returned a non-null view.
      id = R.id.ega_profile_third_party_app_consent;
      HuiLabelContainer egaProfileThirdPartyAppConsent = rootView.findViewById(id);
      if (egaProfileThirdPartyAppConsent == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, and throws ClassCastException for a
      // non-LinearLayout root.
      return new EgaProfileActivityBinding((LinearLayout) rootView, egaProfileContainer,
          egaProfileEgadataTitle, egaProfileFingerprintText, egaProfileHeader, egaProfileLearnMoreBtn,
          egaProfilePersonalDataAgeGender, egaProfilePersonalDataContainer, egaProfilePersonalDataTitle,
          egaProfileQrImage, egaProfileSaveKeyBtn, egaProfileSecurityKeyDescription,
          egaProfileSecurityKeyTitle, egaProfileSignindataClientNumber, egaProfileSignindataContainer,
          egaProfileSignindataDescription, egaProfileSignindataHintDescription,
          egaProfileSignindataInsuranceNumber, egaProfileSignindataName, egaProfileSignindataTitle,
          egaProfileThirdPartyAppConsent);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName expands
    // it to the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped, since the inflater has no
    // parent to build LayoutParams for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the LinearLayout root, not the parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ega_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if the layout lacks any of the twenty ids.
    return bind(root);
  }
}
