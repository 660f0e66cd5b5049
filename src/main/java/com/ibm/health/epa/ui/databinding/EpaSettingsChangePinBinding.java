/*
 * Binds the change-PIN layout, whose HuiActionHeaderViewFrame root holds one MaterialButton.
 * inflate creates R.layout.epa_settings_change_pin and forwards its root to bind. bind finds the
 * button by id, casts the root, and stores both in final fields. rootView and
 * epaSettingsChangePinFrameView end up as the same object.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EpaSettingsChangePinBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final MaterialButton epaSettingsChangePin;

  @NonNull
  public final HuiActionHeaderViewFrame epaSettingsChangePinFrameView;

  private EpaSettingsChangePinBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull MaterialButton epaSettingsChangePin,
      @NonNull HuiActionHeaderViewFrame epaSettingsChangePinFrameView) {
    this.rootView = rootView;
    this.epaSettingsChangePin = epaSettingsChangePin;
    this.epaSettingsChangePinFrameView = epaSettingsChangePinFrameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the returned view is the layout root that bind expects.
    // When attachToParent is true, the root is added to parent, which must not be null in that
    // case.
    View root = inflater.inflate(R.layout.epa_settings_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsChangePinBinding bind(@NonNull View rootView) {
    // Only one child is required, so a single null check takes the place of a labelled block. A
    // missing button is reported as a NullPointerException naming the id.
    int id = R.id.epa_settings_change_pin;
    MaterialButton epaSettingsChangePin = (MaterialButton) rootView.findViewById(id);
    if (epaSettingsChangePin == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a HuiActionHeaderViewFrame fails here with ClassCastException, and only
    // after the button lookup has succeeded.
    HuiActionHeaderViewFrame epaSettingsChangePinFrameView = (HuiActionHeaderViewFrame) rootView;

    return new EpaSettingsChangePinBinding((HuiActionHeaderViewFrame) rootView,
        epaSettingsChangePin, epaSettingsChangePinFrameView);
  }
}
