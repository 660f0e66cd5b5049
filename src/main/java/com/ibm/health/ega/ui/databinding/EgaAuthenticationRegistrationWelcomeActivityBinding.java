/*
 * Binds the registration welcome screen layout, rooted at a LinearLayout, to typed fields for its
 * two checkboxes, the Lottie animation view, the accept button and the scroll view.
 * inflate(inflater) delegates with no parent. The three-argument inflate inflates the layout,
 * optionally attaches it and hands the root to bind. bind resolves each child by ID in a fixed
 * order and builds the instance only when all five are found, so the public fields are set once
 * and are never null afterwards.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsCheckbox;

/**
 * The binding of the ega_authentication_registration_welcome_activity layout file
 */
public final class EgaAuthenticationRegistrationWelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsCheckbox egaFsCheckboxDataPrivacy;

  @NonNull
  public final HuiFsCheckbox egaFsCheckboxTerms;

  @NonNull
  public final LottieAnimationView egaLogo;

  @NonNull
  public final MaterialButton egaRegistrationAccept;

  @NonNull
  public final ScrollView egaRegistrationWelcomeScroll;

  private EgaAuthenticationRegistrationWelcomeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsCheckbox egaFsCheckboxDataPrivacy, @NonNull HuiFsCheckbox egaFsCheckboxTerms,
      @NonNull LottieAnimationView egaLogo, @NonNull MaterialButton egaRegistrationAccept,
      @NonNull ScrollView egaRegistrationWelcomeScroll) {
    this.rootView = rootView;
    this.egaFsCheckboxDataPrivacy = egaFsCheckboxDataPrivacy;
    this.egaFsCheckboxTerms = egaFsCheckboxTerms;
    this.egaLogo = egaLogo;
    this.egaRegistrationAccept = egaRegistrationAccept;
    this.egaRegistrationWelcomeScroll = egaRegistrationWelcomeScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationRegistrationWelcomeActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationRegistrationWelcomeActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps parent's layout params on the root
    // and leaves the addView call to the flag check below; a null parent with attachToParent true
    // ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ega_authentication_registration_welcome_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationRegistrationWelcomeActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID when leaving the block.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. Because id is reassigned just before
      // each lookup, if both checkboxes were absent only the data privacy checkbox's ID would be
      // reported.
      id = R.id.ega_fs_checkbox_data_privacy;
      HuiFsCheckbox egaFsCheckboxDataPrivacy = rootView.findViewById(id);
      if (egaFsCheckboxDataPrivacy == null) {
        break missingId;
      }

      id = R.id.ega_fs_checkbox_terms;
      HuiFsCheckbox egaFsCheckboxTerms = rootView.findViewById(id);
      if (egaFsCheckboxTerms == null) {
        break missingId;
      }

      id = R.id.ega_logo;
      LottieAnimationView egaLogo = rootView.findViewById(id);
      if (egaLogo == null) {
        break missingId;
      }

      id = R.id.ega_registration_accept;
      MaterialButton egaRegistrationAccept = rootView.findViewById(id);
      if (egaRegistrationAccept == null) {
        break missingId;
      }

      id = R.id.ega_registration_welcome_scroll;
      ScrollView egaRegistrationWelcomeScroll = rootView.findViewById(id);
      if (egaRegistrationWelcomeScroll == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type raises ClassCastException
      // here, after all five lookups have succeeded.
      return new EgaAuthenticationRegistrationWelcomeActivityBinding((LinearLayout) rootView,
          egaFsCheckboxDataPrivacy, egaFsCheckboxTerms, egaLogo, egaRegistrationAccept,
          egaRegistrationWelcomeScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
