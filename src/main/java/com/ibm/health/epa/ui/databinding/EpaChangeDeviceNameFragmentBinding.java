/*
 * Exposes the device-name layout: a FrameLayout root with a TextInputLayout and a
 * TextInputEditText, each found by its own ID. Both inflate overloads build the tree and call
 * bind. bind resolves both views, throwing a NullPointerException that names the first absent ID.
 * Only after both are found does it cast the root to FrameLayout.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.epa.ui.R;

/**
 * Only bind creates instances, so both child fields are always non-null.
 */
public final class EpaChangeDeviceNameFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout epaDeviceNameInput;

  @NonNull
  public final TextInputEditText epaDeviceNameInputEdit;

  private EpaChangeDeviceNameFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout epaDeviceNameInput,
      @NonNull TextInputEditText epaDeviceNameInputEdit) {
    this.rootView = rootView;
    this.epaDeviceNameInput = epaDeviceNameInput;
    this.epaDeviceNameInputEdit = epaDeviceNameInputEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaChangeDeviceNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaChangeDeviceNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, addView attaches the root afterwards and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.epa_change_device_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaChangeDeviceNameFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one leaves the block and is reported below.
    int id;
    // The layout field is checked before its edit field. If both are missing, only
    // epa_device_name_input is named.
    missingId: {
      id = R.id.epa_device_name_input;
      TextInputLayout epaDeviceNameInput = rootView.findViewById(id);
      if (epaDeviceNameInput == null) {
        break missingId;
      }

      id = R.id.epa_device_name_input_edit;
      TextInputEditText epaDeviceNameInputEdit = rootView.findViewById(id);
      if (epaDeviceNameInputEdit == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new EpaChangeDeviceNameFragmentBinding((FrameLayout) rootView, epaDeviceNameInput,
          epaDeviceNameInputEdit);
    }
    // id still holds the ID whose lookup returned null; getResourceName supplies its readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
