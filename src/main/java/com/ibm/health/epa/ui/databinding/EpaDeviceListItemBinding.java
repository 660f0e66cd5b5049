/*
 * Binds one item of the device list: a MaterialCardView root that holds three text views and an
 * image view. inflate builds the card detached, adds it to a parent only when asked, and passes it
 * to bind. bind searches the card for the four children in a fixed order: the ID, name and
 * position texts, then the icon. It stops at the first one that is absent and raises a
 * NullPointerException that names it.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ibm.health.epa.ui.R;

/**
 * View binding for the {@code epa_device_list_item} layout.
 */
public final class EpaDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView epaDeviceId;

  @NonNull
  public final TextView epaDeviceName;

  @NonNull
  public final TextView epaDevicePosition;

  @NonNull
  public final ImageView epaDeviceStateIcon;

  private EpaDeviceListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView epaDeviceId, @NonNull TextView epaDeviceName,
      @NonNull TextView epaDevicePosition, @NonNull ImageView epaDeviceStateIcon) {
    this.rootView = rootView;
    this.epaDeviceId = epaDeviceId;
    this.epaDeviceName = epaDeviceName;
    this.epaDevicePosition = epaDevicePosition;
    this.epaDeviceStateIcon = epaDeviceStateIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is the card itself,
    // which bind needs as its root.
    View root = inflater.inflate(R.layout.epa_device_list_item, parent, false);
    // Precondition: a true attachToParent needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDeviceListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.epa_device_id;
      TextView epaDeviceId = rootView.findViewById(id);
      if (epaDeviceId == null) {
        break missingId;
      }

      id = R.id.epa_device_name;
      TextView epaDeviceName = rootView.findViewById(id);
      if (epaDeviceName == null) {
        break missingId;
      }

      id = R.id.epa_device_position;
      TextView epaDevicePosition = rootView.findViewById(id);
      if (epaDevicePosition == null) {
        break missingId;
      }

      id = R.id.epa_device_state_icon;
      ImageView epaDeviceStateIcon = rootView.findViewById(id);
      if (epaDeviceStateIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must also be a MaterialCardView
      // for the cast to succeed.
      return new EpaDeviceListItemBinding((MaterialCardView) rootView, epaDeviceId, epaDeviceName,
          epaDevicePosition, epaDeviceStateIcon);
    }
    // For example, if only the position text is absent, the ID and name lookups succeed, id is
    // left at R.id.epa_device_position, and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
