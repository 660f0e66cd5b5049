/*
 * Binds the unknown-device layout, whose root is a HuiActionHeaderViewFrame holding one
 * MaterialButton. inflate creates the layout detached, adds it to a parent on request, and passes
 * it to bind. bind looks up the button first and only then casts the root. The cast root is also
 * exposed as epaDeviceUnknownFrameView.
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

/**
 * View binding for the {@code epa_device_unknown} layout.
 */
public final class EpaDeviceUnknownBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final MaterialButton epaDeviceUnknownButtonContinue;

  /**
   * The same object as rootView, taken from the cast root.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaDeviceUnknownFrameView;

  private EpaDeviceUnknownBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull MaterialButton epaDeviceUnknownButtonContinue,
      @NonNull HuiActionHeaderViewFrame epaDeviceUnknownFrameView) {
    this.rootView = rootView;
    this.epaDeviceUnknownButtonContinue = epaDeviceUnknownButtonContinue;
    this.epaDeviceUnknownFrameView = epaDeviceUnknownFrameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDeviceUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDeviceUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the frame itself; parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.epa_device_unknown, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDeviceUnknownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is the only ID lookup; if it is absent, id is
      // R.id.epa_device_unknown_button_continue in the error message.
      id = R.id.epa_device_unknown_button_continue;
      MaterialButton epaDeviceUnknownButtonContinue = rootView.findViewById(id);
      if (epaDeviceUnknownButtonContinue == null) {
        break missingId;
      }

      // Because the cast follows the lookup, a missing button is reported before a wrong root type
      // could cause a ClassCastException.
      HuiActionHeaderViewFrame epaDeviceUnknownFrameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaDeviceUnknownBinding((HuiActionHeaderViewFrame) rootView,
          epaDeviceUnknownButtonContinue, epaDeviceUnknownFrameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
