/*
 * Binds the PUK-blocked layout, which needs no child views; the binding wraps only its
 * HuiActionHeaderViewFrame root. inflate builds R.layout.epa_settings_puk_blocked and forwards the
 * detached root to bind. bind null-checks the root, casts it and stores it as both rootView and
 * frameView.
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

public final class EpaSettingsPukBlockedBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaSettingsPukBlockedBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsPukBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsPukBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the root that bind needs. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.epa_settings_puk_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsPukBlockedBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this is the only guard against a null root. The cast below
    // would let null through into @NonNull fields.
    Objects.requireNonNull(rootView, "rootView");

    HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

    return new EpaSettingsPukBlockedBinding((HuiActionHeaderViewFrame) rootView, frameView);
  }
}
