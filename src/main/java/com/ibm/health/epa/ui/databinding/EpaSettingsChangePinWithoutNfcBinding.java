/*
 * Binds the change-PIN-without-NFC layout, which has no required children; the binding is just its
 * HuiActionHeaderViewFrame root. inflate creates R.layout.epa_settings_change_pin_without_nfc and
 * forwards the root to bind. bind null-checks the root, casts it and stores it in both fields.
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

import java.util.Objects;

public final class EpaSettingsChangePinWithoutNfcBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionHeaderViewFrame epaChangePinFrameView;

  private EpaSettingsChangePinWithoutNfcBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame epaChangePinFrameView) {
    this.rootView = rootView;
    this.epaChangePinFrameView = epaChangePinFrameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsChangePinWithoutNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsChangePinWithoutNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.epa_settings_change_pin_without_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsChangePinWithoutNfcBinding bind(@NonNull View rootView) {
    // This check is needed because there is no findViewById call that would fail on a null root.
    // Casting null succeeds in Java, so without it bind would return a binding whose @NonNull
    // fields are null.
    Objects.requireNonNull(rootView, "rootView");

    HuiActionHeaderViewFrame epaChangePinFrameView = (HuiActionHeaderViewFrame) rootView;

    return new EpaSettingsChangePinWithoutNfcBinding((HuiActionHeaderViewFrame) rootView,
        epaChangePinFrameView);
  }
}
