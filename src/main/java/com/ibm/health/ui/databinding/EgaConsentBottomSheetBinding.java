/*
 * Gives typed access to the views of the consent bottom sheet layout, whose root is a ScrollView.
 * Callers get an instance from inflate, which builds the layout and hands its root to bind, or
 * from bind directly on an existing root. bind finds each required child by id, stops at the first
 * one that is absent and throws with that id's resource name, so an instance exists only when
 * every field is non-null. The header frame field is not looked up but is the root itself.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.ibm.health.ui.HuiFsCheckbox;
import com.ibm.health.ui.R;

public final class EgaConsentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView consentBack;

  @NonNull
  public final HuiFsCheckbox consentCheckBox;

  @NonNull
  public final TextView consentContent;

  @NonNull
  public final LinearLayout consentContentWrapper;

  /**
   * Holds the same ScrollView object as rootView, because bind assigns both from the one root.
   */
  @NonNull
  public final ScrollView consentHeaderFrame;

  @NonNull
  public final MaterialButton consentSaveConfirm;

  @NonNull
  public final LottieAnimationView egaHuiLoadingAnimationView;

  /**
   * Private, so bind is the only way to build one, and it calls this only after every lookup has
   * succeeded.
   */
  private EgaConsentBottomSheetBinding(@NonNull ScrollView rootView,
      @NonNull ImageView consentBack, @NonNull HuiFsCheckbox consentCheckBox,
      @NonNull TextView consentContent, @NonNull LinearLayout consentContentWrapper,
      @NonNull ScrollView consentHeaderFrame, @NonNull MaterialButton consentSaveConfirm,
      @NonNull LottieAnimationView egaHuiLoadingAnimationView) {
    this.rootView = rootView;
    this.consentBack = consentBack;
    this.consentCheckBox = consentCheckBox;
    this.consentContent = consentContent;
    this.consentContentWrapper = consentContentWrapper;
    this.consentHeaderFrame = consentHeaderFrame;
    this.consentSaveConfirm = consentSaveConfirm;
    this.egaHuiLoadingAnimationView = egaHuiLoadingAnimationView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the returned root is left unattached for the caller
   * to place.
   */
  @NonNull
  public static EgaConsentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root by hand afterwards, so when attachToParent is
   * true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static EgaConsentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_consent_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaConsentBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.consent_back;
      ImageView consentBack = rootView.findViewById(id);
      if (consentBack == null) {
        break missingId;
      }

      id = R.id.consent_check_box;
      HuiFsCheckbox consentCheckBox = rootView.findViewById(id);
      if (consentCheckBox == null) {
        break missingId;
      }

      id = R.id.consent_content;
      TextView consentContent = rootView.findViewById(id);
      if (consentContent == null) {
        break missingId;
      }

      id = R.id.consent_content_wrapper;
      LinearLayout consentContentWrapper = rootView.findViewById(id);
      if (consentContentWrapper == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup; the cast throws ClassCastException when bind is
      // given a root that is not a ScrollView.
      ScrollView consentHeaderFrame = (ScrollView) rootView;

      id = R.id.consent_save_confirm;
      MaterialButton consentSaveConfirm = rootView.findViewById(id);
      if (consentSaveConfirm == null) {
        break missingId;
      }

      id = R.id.ega_hui_loading_animation_view;
      LottieAnimationView egaHuiLoadingAnimationView = rootView.findViewById(id);
      if (egaHuiLoadingAnimationView == null) {
        break missingId;
      }

      return new EgaConsentBottomSheetBinding((ScrollView) rootView, consentBack, consentCheckBox,
          consentContent, consentContentWrapper, consentHeaderFrame, consentSaveConfirm,
          egaHuiLoadingAnimationView);
    }
    // Reached only by a break: if, say, consent_content is absent, id still holds
    // R.id.consent_content and the message ends with its full name in package:id/consent_content
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
