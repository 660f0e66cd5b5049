/*
 * Binds the PDF consent layout: a LinearLayout root holding a HuiFsCheckbox, a HuiTextViewWebLink
 * and a nested LinearLayout container, all found by ID. Both inflate overloads end in bind, which
 * resolves the three children in declaration order and stops at the first absent one. Callers
 * therefore get every field non-null, or an exception naming one missing ID.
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
import com.ibm.health.ui.HuiFsCheckbox;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EgaAnamnesisPdfConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsCheckbox egaAnamnesisConsentCheckbox;

  @NonNull
  public final HuiTextViewWebLink egaAnamnesisConsentDataPrivacyText;

  @NonNull
  public final LinearLayout egaAnamnesisPdfConsentContainer;

  private EgaAnamnesisPdfConsentBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsCheckbox egaAnamnesisConsentCheckbox,
      @NonNull HuiTextViewWebLink egaAnamnesisConsentDataPrivacyText,
      @NonNull LinearLayout egaAnamnesisPdfConsentContainer) {
    this.rootView = rootView;
    this.egaAnamnesisConsentCheckbox = egaAnamnesisConsentCheckbox;
    this.egaAnamnesisConsentDataPrivacyText = egaAnamnesisConsentDataPrivacyText;
    this.egaAnamnesisPdfConsentContainer = egaAnamnesisPdfConsentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisPdfConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisPdfConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only shapes layout params. The
    // separate addView needs a non-null parent.
    final View root = inflater.inflate(R.layout.ega_anamnesis_pdf_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisPdfConsentBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // id is overwritten before each lookup, so on break it names exactly the view that failed. For
    // example, if the checkbox exists but the privacy text does not, the message reports the
    // privacy text's ID and the container is never looked up.
    missingId: {
      id = R.id.ega_anamnesis_consent_checkbox;
      HuiFsCheckbox egaAnamnesisConsentCheckbox = rootView.findViewById(id);
      if (egaAnamnesisConsentCheckbox == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_consent_data_privacy_text;
      HuiTextViewWebLink egaAnamnesisConsentDataPrivacyText = rootView.findViewById(id);
      if (egaAnamnesisConsentDataPrivacyText == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_pdf_consent_container;
      LinearLayout egaAnamnesisPdfConsentContainer = rootView.findViewById(id);
      if (egaAnamnesisPdfConsentContainer == null) {
        break missingId;
      }

      // The root is cast last, after all lookups, so a root of another type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new EgaAnamnesisPdfConsentBinding((LinearLayout) rootView, egaAnamnesisConsentCheckbox,
          egaAnamnesisConsentDataPrivacyText, egaAnamnesisPdfConsentContainer);
    }
    // Not reached on success, since the block returns before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
