/*
 * Binds the registration recovery screen, whose root is a header frame containing two buttons, a
 * web-link text view and an information title. inflate creates the tree and calls bind. bind finds
 * the two buttons, the help link and the title by id in that order, and uses the root itself as
 * the header. The first id that cannot be found ends the lookups and is reported by resource name
 * in the thrown exception.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiTextViewWebLink;

/**
 * BindingLayout class from viewBinding of layout file ega_hui_registration_recovery_activity.xml
 */
public final class EgaHuiRegistrationRecoveryActivityBinding implements ViewBinding {
  /**
   * Top view, also exposed as egaHuiRegistrationRecoveryHeader, since bind passes the same cast
   * root for both.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final MaterialButton egaHuiRegistrationRecoveryEnterKey;

  @NonNull
  public final MaterialButton egaHuiRegistrationRecoveryForgotKey;

  @NonNull
  public final HuiActionHeaderViewFrame egaHuiRegistrationRecoveryHeader;

  @NonNull
  public final HuiTextViewWebLink egaHuiRegistrationRecoveryHelpLink;

  @NonNull
  public final TextView egaRegistrationKeyEntryInformationTitle;

  private EgaHuiRegistrationRecoveryActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull MaterialButton egaHuiRegistrationRecoveryEnterKey,
      @NonNull MaterialButton egaHuiRegistrationRecoveryForgotKey,
      @NonNull HuiActionHeaderViewFrame egaHuiRegistrationRecoveryHeader,
      @NonNull HuiTextViewWebLink egaHuiRegistrationRecoveryHelpLink,
      @NonNull TextView egaRegistrationKeyEntryInformationTitle) {
    this.rootView = rootView;
    this.egaHuiRegistrationRecoveryEnterKey = egaHuiRegistrationRecoveryEnterKey;
    this.egaHuiRegistrationRecoveryForgotKey = egaHuiRegistrationRecoveryForgotKey;
    this.egaHuiRegistrationRecoveryHeader = egaHuiRegistrationRecoveryHeader;
    this.egaHuiRegistrationRecoveryHelpLink = egaHuiRegistrationRecoveryHelpLink;
    this.egaRegistrationKeyEntryInformationTitle = egaRegistrationKeyEntryInformationTitle;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiRegistrationRecoveryActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiRegistrationRecoveryActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit false keeps root as the inflated layout's top view. Passing true would make
    // inflate return parent instead, which bind would then try to cast to a header frame.
    View root = inflater.inflate(R.layout.ega_hui_registration_recovery_activity, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiRegistrationRecoveryActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which missing view is reported. With both buttons absent, only the
    // enter-key id appears in the message.
    missingId: {
      id = R.id.ega_hui_registration_recovery_enter_key;
      MaterialButton egaHuiRegistrationRecoveryEnterKey = rootView.findViewById(id);
      if (egaHuiRegistrationRecoveryEnterKey == null) {
        break missingId;
      }

      id = R.id.ega_hui_registration_recovery_forgot_key;
      MaterialButton egaHuiRegistrationRecoveryForgotKey = rootView.findViewById(id);
      if (egaHuiRegistrationRecoveryForgotKey == null) {
        break missingId;
      }

      // No lookup here: the header is the root view, so it needs no null check and leaves id as
      // set by the previous lookup.
      HuiActionHeaderViewFrame egaHuiRegistrationRecoveryHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_hui_registration_recovery_help_link;
      HuiTextViewWebLink egaHuiRegistrationRecoveryHelpLink = rootView.findViewById(id);
      if (egaHuiRegistrationRecoveryHelpLink == null) {
        break missingId;
      }

      id = R.id.ega_registration_key_entry_information_title;
      TextView egaRegistrationKeyEntryInformationTitle = rootView.findViewById(id);
      if (egaRegistrationKeyEntryInformationTitle == null) {
        break missingId;
      }

      return new EgaHuiRegistrationRecoveryActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaHuiRegistrationRecoveryEnterKey, egaHuiRegistrationRecoveryForgotKey,
          egaHuiRegistrationRecoveryHeader, egaHuiRegistrationRecoveryHelpLink,
          egaRegistrationKeyEntryInformationTitle);
    }
    // If the help link is missing, id still equals R.id.ega_hui_registration_recovery_help_link
    // here, because the header step above does not touch id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
