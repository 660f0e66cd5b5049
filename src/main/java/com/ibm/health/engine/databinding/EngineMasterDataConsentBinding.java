/*
 * Gives typed access to the consent screen layout, whose root is a ScrollView containing a
 * checkbox, a content text, two web-link texts and a confirm button. inflate creates the layout
 * unattached, optionally adds it to a parent, then calls bind. bind finds the five children by ID
 * in declaration order and uses the root itself as the header frame. A missing child ends the
 * search and throws a NullPointerException carrying that child's resource name.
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

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiFsCheckbox;
import com.ibm.health.ui.HuiTextViewWebLink;

public final class EngineMasterDataConsentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HuiFsCheckbox masterDataConsentCheckBox;

  @NonNull
  public final TextView masterDataConsentContent;

  /**
   * Not a separate view: bind assigns the root ScrollView here, so this field and rootView hold
   * the same object.
   */
  @NonNull
  public final ScrollView masterDataConsentHeaderFrame;

  @NonNull
  public final HuiTextViewWebLink masterDataConsentLinkData;

  @NonNull
  public final HuiTextViewWebLink masterDataConsentLinkTerms;

  @NonNull
  public final MaterialButton masterDataConsentSaveConfirm;

  private EngineMasterDataConsentBinding(@NonNull ScrollView rootView,
      @NonNull HuiFsCheckbox masterDataConsentCheckBox,
      @NonNull TextView masterDataConsentContent,
      @NonNull ScrollView masterDataConsentHeaderFrame,
      @NonNull HuiTextViewWebLink masterDataConsentLinkData,
      @NonNull HuiTextViewWebLink masterDataConsentLinkTerms,
      @NonNull MaterialButton masterDataConsentSaveConfirm) {
    this.rootView = rootView;
    this.masterDataConsentCheckBox = masterDataConsentCheckBox;
    this.masterDataConsentContent = masterDataConsentContent;
    this.masterDataConsentHeaderFrame = masterDataConsentHeaderFrame;
    this.masterDataConsentLinkData = masterDataConsentLinkData;
    this.masterDataConsentLinkTerms = masterDataConsentLinkTerms;
    this.masterDataConsentSaveConfirm = masterDataConsentSaveConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineMasterDataConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineMasterDataConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own ScrollView root. Attachment is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.engine_master_data_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineMasterDataConsentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is updated before each one so the error path can
      // report the exact view that was not found.
      id = R.id.master_data_consent_check_box;
      HuiFsCheckbox masterDataConsentCheckBox = rootView.findViewById(id);
      if (masterDataConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.master_data_consent_content;
      TextView masterDataConsentContent = rootView.findViewById(id);
      if (masterDataConsentContent == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException at this point, after the checkbox and
      // content lookups have already succeeded.
      ScrollView masterDataConsentHeaderFrame = (ScrollView) rootView;

      id = R.id.master_data_consent_link_data;
      HuiTextViewWebLink masterDataConsentLinkData = rootView.findViewById(id);
      if (masterDataConsentLinkData == null) {
        break missingId;
      }

      id = R.id.master_data_consent_link_terms;
      HuiTextViewWebLink masterDataConsentLinkTerms = rootView.findViewById(id);
      if (masterDataConsentLinkTerms == null) {
        break missingId;
      }

      id = R.id.master_data_consent_save_confirm;
      MaterialButton masterDataConsentSaveConfirm = rootView.findViewById(id);
      if (masterDataConsentSaveConfirm == null) {
        break missingId;
      }

      return new EngineMasterDataConsentBinding((ScrollView) rootView,
          masterDataConsentCheckBox, masterDataConsentContent, masterDataConsentHeaderFrame,
          masterDataConsentLinkData, masterDataConsentLinkTerms, masterDataConsentSaveConfirm);
    }
    // For example, if both link views are absent, the loop of checks stops at the data link first,
    // so the message names master_data_consent_link_data and not the terms link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
