/*
 * Binds the confirm-email layout, a ScrollView root holding one HuiConfirm. inflate builds
 * R.layout.epa_settings_confirm_email and passes the detached root to bind. bind casts the root,
 * finds the HuiConfirm by id and builds the binding. rootView and epaSettingsConfirmEmailRootView
 * are the same ScrollView.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiConfirm;

public final class EpaSettingsConfirmEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView epaSettingsConfirmEmailRootView;

  @NonNull
  public final HuiConfirm epaSettingsConfirmEmailText;

  private EpaSettingsConfirmEmailBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView epaSettingsConfirmEmailRootView,
      @NonNull HuiConfirm epaSettingsConfirmEmailText) {
    this.rootView = rootView;
    this.epaSettingsConfirmEmailRootView = epaSettingsConfirmEmailRootView;
    this.epaSettingsConfirmEmailText = epaSettingsConfirmEmailText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsConfirmEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsConfirmEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the result is the ScrollView root itself. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.epa_settings_confirm_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsConfirmEmailBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a ScrollView throws
    // ClassCastException before the HuiConfirm check runs.
    ScrollView epaSettingsConfirmEmailRootView = (ScrollView) rootView;

    int id = R.id.epa_settings_confirm_email_text;
    HuiConfirm epaSettingsConfirmEmailText = (HuiConfirm) rootView.findViewById(id);
    // A missing HuiConfirm becomes a NullPointerException carrying the id's resource name.
    if (epaSettingsConfirmEmailText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EpaSettingsConfirmEmailBinding((ScrollView) rootView,
        epaSettingsConfirmEmailRootView, epaSettingsConfirmEmailText);
  }
}
