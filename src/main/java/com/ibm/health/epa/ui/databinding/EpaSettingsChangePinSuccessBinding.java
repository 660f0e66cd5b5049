/*
 * Binds the PIN-change success layout, a HuiActionHeaderViewFrame root with one
 * EgaFloatingActionButton. inflate creates R.layout.epa_settings_change_pin_success and hands the
 * detached root to bind. bind casts the root, checks for the button, and fills the final fields.
 * getRoot and epaSettingsChangePinFrameView return the same view.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EpaSettingsChangePinSuccessBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionHeaderViewFrame epaSettingsChangePinFrameView;

  @NonNull
  public final EgaFloatingActionButton epaSettingsChangePinSuccessButton;

  private EpaSettingsChangePinSuccessBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame epaSettingsChangePinFrameView,
      @NonNull EgaFloatingActionButton epaSettingsChangePinSuccessButton) {
    this.rootView = rootView;
    this.epaSettingsChangePinFrameView = epaSettingsChangePinFrameView;
    this.epaSettingsChangePinSuccessButton = epaSettingsChangePinSuccessButton;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsChangePinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsChangePinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.epa_settings_change_pin_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsChangePinSuccessBinding bind(@NonNull View rootView) {
    // The root is cast before the button lookup, unlike in EpaSettingsChangePinBinding. A root of
    // the wrong type therefore fails with ClassCastException even when the button is also missing.
    HuiActionHeaderViewFrame epaSettingsChangePinFrameView = (HuiActionHeaderViewFrame) rootView;

    int id = R.id.epa_settings_change_pin_success_button;
    EgaFloatingActionButton epaSettingsChangePinSuccessButton = (EgaFloatingActionButton) rootView.findViewById(id);
    // A missing button stops binding with a NullPointerException naming the id, so no field marked
    // @NonNull is ever left null.
    if (epaSettingsChangePinSuccessButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EpaSettingsChangePinSuccessBinding((HuiActionHeaderViewFrame) rootView,
        epaSettingsChangePinFrameView, epaSettingsChangePinSuccessButton);
  }
}
