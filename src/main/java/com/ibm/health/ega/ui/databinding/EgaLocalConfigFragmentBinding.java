/*
 * Binds the ega_local_config_fragment layout, a LinearLayout root holding a switches container and
 * a switch, to typed fields. inflate creates the tree and bind looks up both children by ID. It
 * builds the holder only if both exist and otherwise throws a NullPointerException naming the
 * absent ID.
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
import com.ibm.health.ui.HuiFsSwitch;

public final class EgaLocalConfigFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout egaLocalConfigSwitchesContainer;

  @NonNull
  public final HuiFsSwitch egaUseLocalConfigSwitch;

  private EgaLocalConfigFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout egaLocalConfigSwitchesContainer,
      @NonNull HuiFsSwitch egaUseLocalConfigSwitch) {
    this.rootView = rootView;
    this.egaLocalConfigSwitchesContainer = egaLocalConfigSwitchesContainer;
    this.egaUseLocalConfigSwitch = egaUseLocalConfigSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaLocalConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaLocalConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the result is the layout's own root; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.ega_local_config_fragment, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaLocalConfigFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return and reaches the error path with id set to the view that could
    // not be found.
    missingId: {
      id = R.id.ega_local_config_switches_container;
      LinearLayout egaLocalConfigSwitchesContainer = rootView.findViewById(id);
      if (egaLocalConfigSwitchesContainer == null) {
        break missingId;
      }

      id = R.id.ega_use_local_config_switch;
      HuiFsSwitch egaUseLocalConfigSwitch = rootView.findViewById(id);
      if (egaUseLocalConfigSwitch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new EgaLocalConfigFragmentBinding((LinearLayout) rootView,
          egaLocalConfigSwitchesContainer, egaUseLocalConfigSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
