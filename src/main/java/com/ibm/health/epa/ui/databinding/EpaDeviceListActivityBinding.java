/*
 * Binds the device list screen, whose root is a HuiActionHeaderViewFrame that also serves as
 * epaDeviceListHeader. inflate builds the layout detached, optionally adds it to the given parent,
 * and hands it to bind. bind casts the root for the header and looks up the single RecyclerView.
 * If that view is missing, it throws a NullPointerException with its resource name.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

/**
 * View binding for the {@code epa_device_list_activity} layout.
 */
public final class EpaDeviceListActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * The same object as rootView; it comes from casting the root, not from an ID lookup.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaDeviceListHeader;

  @NonNull
  public final RecyclerView epaDevicesRecyclerView;

  private EpaDeviceListActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame epaDeviceListHeader,
      @NonNull RecyclerView epaDevicesRecyclerView) {
    this.rootView = rootView;
    this.epaDeviceListHeader = epaDeviceListHeader;
    this.epaDevicesRecyclerView = epaDevicesRecyclerView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDeviceListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_device_list_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDeviceListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id assignment, so a wrong root type fails with a
      // ClassCastException and never reaches the missing-ID message.
      HuiActionHeaderViewFrame epaDeviceListHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_devices_recycler_view;
      RecyclerView epaDevicesRecyclerView = rootView.findViewById(id);
      if (epaDevicesRecyclerView == null) {
        break missingId;
      }

      return new EpaDeviceListActivityBinding((HuiActionHeaderViewFrame) rootView,
          epaDeviceListHeader, epaDevicesRecyclerView);
    }
    // Only the RecyclerView lookup can break out, so here id is always
    // R.id.epa_devices_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
