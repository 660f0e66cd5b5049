/*
 * Binds the help screen's layout to typed fields for its FAQ, hints and phone-number views.
 * inflate builds the layout and calls bind. bind finds six children by id in order and reports the
 * first missing one in a NullPointerException. The header field is the root itself, cast to
 * HuiActionHeaderViewFrame.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

/**
 * Holds the root plus seven views; bind is the only way to build one, so every field is non-null.
 */
public final class EngineSettingsHelpFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final TextView egaHelpFaqDescription;

  @NonNull
  public final TextView egaHelpFaqLink;

  /**
   * Same object as rootView; bind casts the root for it instead of looking up a child.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaHelpHeader;

  @NonNull
  public final TextView egaHelpHintsLink;

  @NonNull
  public final TextView egaHelpHintsText;

  @NonNull
  public final TextView egaHelpPhoneNumber;

  @NonNull
  public final TextView egaHelpPhoneNumberDescription;

  private EngineSettingsHelpFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull TextView egaHelpFaqDescription, @NonNull TextView egaHelpFaqLink,
      @NonNull HuiActionHeaderViewFrame egaHelpHeader, @NonNull TextView egaHelpHintsLink,
      @NonNull TextView egaHelpHintsText, @NonNull TextView egaHelpPhoneNumber,
      @NonNull TextView egaHelpPhoneNumberDescription) {
    this.rootView = rootView;
    this.egaHelpFaqDescription = egaHelpFaqDescription;
    this.egaHelpFaqLink = egaHelpFaqLink;
    this.egaHelpHeader = egaHelpHeader;
    this.egaHelpHintsLink = egaHelpHintsLink;
    this.egaHelpHintsText = egaHelpHintsText;
    this.egaHelpPhoneNumber = egaHelpPhoneNumber;
    this.egaHelpPhoneNumberDescription = egaHelpPhoneNumberDescription;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsHelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that bind gets the new root and not the parent; attaching is done below,
    // and then only when a non-null parent was given.
    View root = inflater.inflate(R.layout.engine_settings_help_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsHelpFragmentBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, which is the missing one when the labeled block is left
    // early.
    int id;
    missingId: {
      id = R.id.ega_help_faq_description;
      TextView egaHelpFaqDescription = rootView.findViewById(id);
      if (egaHelpFaqDescription == null) {
        break missingId;
      }

      id = R.id.ega_help_faq_link;
      TextView egaHelpFaqLink = rootView.findViewById(id);
      if (egaHelpFaqLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a HuiActionHeaderViewFrame;
      // it does not change id.
      HuiActionHeaderViewFrame egaHelpHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_help_hints_link;
      TextView egaHelpHintsLink = rootView.findViewById(id);
      if (egaHelpHintsLink == null) {
        break missingId;
      }

      id = R.id.ega_help_hints_text;
      TextView egaHelpHintsText = rootView.findViewById(id);
      if (egaHelpHintsText == null) {
        break missingId;
      }

      id = R.id.ega_help_phone_number;
      TextView egaHelpPhoneNumber = rootView.findViewById(id);
      if (egaHelpPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ega_help_phone_number_description;
      TextView egaHelpPhoneNumberDescription = rootView.findViewById(id);
      if (egaHelpPhoneNumberDescription == null) {
        break missingId;
      }

      // Runs only after all six lookups returned views.
      return new EngineSettingsHelpFragmentBinding((HuiActionHeaderViewFrame) rootView,
          egaHelpFaqDescription, egaHelpFaqLink, egaHelpHeader, egaHelpHintsLink, egaHelpHintsText,
          egaHelpPhoneNumber, egaHelpPhoneNumberDescription);
    }
    // For a missing phone-number view, id is R.id.ega_help_phone_number and its resource name is
    // appended to the message. The two checks after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
