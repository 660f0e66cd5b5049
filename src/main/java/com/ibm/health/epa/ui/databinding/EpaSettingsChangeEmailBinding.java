/*
 * Wraps the views of the change-email layout in typed, final fields. inflate builds
 * R.layout.epa_settings_change_email and passes its root to bind. bind looks up each child by id,
 * casts the root, and hands everything to the private constructor. getRoot returns the same
 * ScrollView that epaChangeEmailRootView also points to.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.epa.ui.R;

public final class EpaSettingsChangeEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout epaChangeEmailAddress;

  @NonNull
  public final TextInputEditText epaChangeEmailAddressEdit;

  @NonNull
  public final ScrollView epaChangeEmailRootView;

  @NonNull
  public final TextView epaChangeEmailTitle;

  private EpaSettingsChangeEmailBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout epaChangeEmailAddress,
      @NonNull TextInputEditText epaChangeEmailAddressEdit,
      @NonNull ScrollView epaChangeEmailRootView, @NonNull TextView epaChangeEmailTitle) {
    this.rootView = rootView;
    this.epaChangeEmailAddress = epaChangeEmailAddress;
    this.epaChangeEmailAddressEdit = epaChangeEmailAddressEdit;
    this.epaChangeEmailRootView = epaChangeEmailRootView;
    this.epaChangeEmailTitle = epaChangeEmailTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added by hand afterwards, because inflating with
    // attach true returns the parent rather than the layout root that bind needs. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.epa_settings_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsChangeEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.epa_change_email_address;
      TextInputLayout epaChangeEmailAddress = (TextInputLayout) rootView.findViewById(id);
      if (epaChangeEmailAddress == null) {
        break missingId;
      }

      id = R.id.epa_change_email_address_edit;
      TextInputEditText epaChangeEmailAddressEdit = (TextInputEditText) rootView.findViewById(id);
      if (epaChangeEmailAddressEdit == null) {
        break missingId;
      }

      // The cast comes after the two lookups, so a missing child is reported before a root of the
      // wrong type raises ClassCastException.
      ScrollView epaChangeEmailRootView = (ScrollView) rootView;

      id = R.id.epa_change_email_title;
      TextView epaChangeEmailTitle = (TextView) rootView.findViewById(id);
      if (epaChangeEmailTitle == null) {
        break missingId;
      }

      return new EpaSettingsChangeEmailBinding((ScrollView) rootView, epaChangeEmailAddress,
          epaChangeEmailAddressEdit, epaChangeEmailRootView, epaChangeEmailTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
