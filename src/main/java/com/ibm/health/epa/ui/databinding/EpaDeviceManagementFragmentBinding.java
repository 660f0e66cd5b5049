/*
 * Binds the device management layout: a LinearLayoutCompat root with three TextView children and
 * two EgaDivider children. inflate creates the layout detached, optionally adds it to a parent,
 * and binds it. bind finds the five children by ID in a fixed order and throws a
 * NullPointerException with the resource name of the first one missing. A root that is not a
 * LinearLayoutCompat fails at the cast.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.separator.EgaDivider;

/**
 * View binding for the {@code epa_device_management_fragment} layout.
 */
public final class EpaDeviceManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView epaChangeDeviceStateButton;

  @NonNull
  public final EgaDivider epaChangeStateButtonBottomDivider;

  @NonNull
  public final TextView epaDeleteDeviceButton;

  @NonNull
  public final TextView epaEditDeviceNameButton;

  @NonNull
  public final EgaDivider epaRenameButtonBottomDivider;

  /**
   * Each argument is a view that bind has already found; the constructor only stores them.
   */
  private EpaDeviceManagementFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView epaChangeDeviceStateButton,
      @NonNull EgaDivider epaChangeStateButtonBottomDivider,
      @NonNull TextView epaDeleteDeviceButton, @NonNull TextView epaEditDeviceNameButton,
      @NonNull EgaDivider epaRenameButtonBottomDivider) {
    this.rootView = rootView;
    this.epaChangeDeviceStateButton = epaChangeDeviceStateButton;
    this.epaChangeStateButtonBottomDivider = epaChangeStateButtonBottomDivider;
    this.epaDeleteDeviceButton = epaDeleteDeviceButton;
    this.epaEditDeviceNameButton = epaEditDeviceNameButton;
    this.epaRenameButtonBottomDivider = epaRenameButtonBottomDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDeviceManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDeviceManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated layout rather than the parent; bind relies on
    // that for its lookups and its cast.
    View root = inflater.inflate(R.layout.epa_device_management_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDeviceManagementFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order, and the first null ends the block, so the views after it
      // are not searched.
      id = R.id.epa_change_device_state_button;
      TextView epaChangeDeviceStateButton = rootView.findViewById(id);
      if (epaChangeDeviceStateButton == null) {
        break missingId;
      }

      id = R.id.epa_change_state_button_bottom_divider;
      // findViewById's result is assigned to an EgaDivider, so a view of another type under this
      // ID would fail with a ClassCastException rather than the missing-view message.
      EgaDivider epaChangeStateButtonBottomDivider = rootView.findViewById(id);
      if (epaChangeStateButtonBottomDivider == null) {
        break missingId;
      }

      id = R.id.epa_delete_device_button;
      TextView epaDeleteDeviceButton = rootView.findViewById(id);
      if (epaDeleteDeviceButton == null) {
        break missingId;
      }

      id = R.id.epa_edit_device_name_button;
      TextView epaEditDeviceNameButton = rootView.findViewById(id);
      if (epaEditDeviceNameButton == null) {
        break missingId;
      }

      id = R.id.epa_rename_button_bottom_divider;
      EgaDivider epaRenameButtonBottomDivider = rootView.findViewById(id);
      if (epaRenameButtonBottomDivider == null) {
        break missingId;
      }

      // All five views were found; the remaining requirement is that the root can be cast to
      // LinearLayoutCompat.
      return new EpaDeviceManagementFragmentBinding((LinearLayoutCompat) rootView,
          epaChangeDeviceStateButton, epaChangeStateButtonBottomDivider, epaDeleteDeviceButton,
          epaEditDeviceNameButton, epaRenameButtonBottomDivider);
    }
    // For example, if the rename divider is the only view absent, the first four lookups pass and
    // the message carries the resource name of R.id.epa_rename_button_bottom_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
