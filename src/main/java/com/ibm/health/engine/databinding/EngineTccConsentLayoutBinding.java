/*
 * Binds the engine_tcc_consent_layout views to typed fields: two checkboxes, a content text, a
 * save button, a web-link text and a header frame that is the root itself. inflate creates the
 * tree and hands it to bind; bind resolves the five child ids in declaration order and then builds
 * the holder, so a caller either gets every field non-null or an exception naming the first absent
 * id.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiFsCheckbox;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EngineTccConsentLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot; agbConsentHeaderFrame holds the same instance.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiFsCheckbox agbConsentCheckBoxDataPrivacy;

  @NonNull
  public final HuiFsCheckbox agbConsentCheckBoxTermsConditions;

  @NonNull
  public final TextView agbConsentContent;

  @NonNull
  public final HuiActionHeaderViewFrame agbConsentHeaderFrame;

  @NonNull
  public final MaterialButton agbConsentSaveConfirm;

  @NonNull
  public final HuiTextViewWebLink termsConsentImprintLink;

  private EngineTccConsentLayoutBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiFsCheckbox agbConsentCheckBoxDataPrivacy,
      @NonNull HuiFsCheckbox agbConsentCheckBoxTermsConditions,
      @NonNull TextView agbConsentContent,
      @NonNull HuiActionHeaderViewFrame agbConsentHeaderFrame,
      @NonNull MaterialButton agbConsentSaveConfirm,
      @NonNull HuiTextViewWebLink termsConsentImprintLink) {
    this.rootView = rootView;
    this.agbConsentCheckBoxDataPrivacy = agbConsentCheckBoxDataPrivacy;
    this.agbConsentCheckBoxTermsConditions = agbConsentCheckBoxTermsConditions;
    this.agbConsentContent = agbConsentContent;
    this.agbConsentHeaderFrame = agbConsentHeaderFrame;
    this.agbConsentSaveConfirm = agbConsentSaveConfirm;
    this.termsConsentImprintLink = termsConsentImprintLink;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineTccConsentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineTccConsentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root parent-fitting layout params
    // without attaching it, so inflate returns the root and not the parent; attaching happens next
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.engine_tcc_consent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineTccConsentLayoutBinding bind(@NonNull View rootView) {
    // Each missing required view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      // findViewById searches the root and its descendants and the result is cast to the declared
      // type on assignment, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
      id = R.id.agb_consent_check_box_data_privacy;
      HuiFsCheckbox agbConsentCheckBoxDataPrivacy = rootView.findViewById(id);
      if (agbConsentCheckBoxDataPrivacy == null) {
        break missingId;
      }

      id = R.id.agb_consent_check_box_terms_conditions;
      HuiFsCheckbox agbConsentCheckBoxTermsConditions = rootView.findViewById(id);
      if (agbConsentCheckBoxTermsConditions == null) {
        break missingId;
      }

      id = R.id.agb_consent_content;
      TextView agbConsentContent = rootView.findViewById(id);
      if (agbConsentContent == null) {
        break missingId;
      }

      // Not looked up: the header is the root cast to HuiActionHeaderViewFrame, and since the cast
      // sits between lookups, a wrong root class is reported only after the first three children
      // are found.
      HuiActionHeaderViewFrame agbConsentHeaderFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.agb_consent_save_confirm;
      MaterialButton agbConsentSaveConfirm = rootView.findViewById(id);
      if (agbConsentSaveConfirm == null) {
        break missingId;
      }

      // Example: with the save button present but the imprint link missing, id is last set here,
      // so the exception carries the resource name of terms_consent_imprint_link.
      id = R.id.terms_consent_imprint_link;
      HuiTextViewWebLink termsConsentImprintLink = rootView.findViewById(id);
      if (termsConsentImprintLink == null) {
        break missingId;
      }

      return new EngineTccConsentLayoutBinding((HuiActionHeaderViewFrame) rootView,
          agbConsentCheckBoxDataPrivacy, agbConsentCheckBoxTermsConditions, agbConsentContent,
          agbConsentHeaderFrame, agbConsentSaveConfirm, termsConsentImprintLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
