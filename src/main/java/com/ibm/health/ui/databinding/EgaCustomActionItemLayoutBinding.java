/*
 * Gives typed access to the badge, icon and root views of the custom action item layout, whose
 * root is a ConstraintLayout. inflate builds the layout and passes its root to bind. bind looks up
 * each of the three children by id in a fixed order and throws with the first missing id's
 * resource name, so a returned binding never holds a null view.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCustomActionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView egaNotificationBadge;

  @NonNull
  public final ImageView egaNotificationIcon;

  @NonNull
  public final ConstraintLayout egaNotificationRoot;

  private EgaCustomActionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView egaNotificationBadge, @NonNull ImageView egaNotificationIcon,
      @NonNull ConstraintLayout egaNotificationRoot) {
    this.rootView = rootView;
    this.egaNotificationBadge = egaNotificationBadge;
    this.egaNotificationIcon = egaNotificationIcon;
    this.egaNotificationRoot = egaNotificationRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCustomActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards, so a true flag needs a
   * non-null parent; the binding is built from the new root either way.
   */
  @NonNull
  public static EgaCustomActionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_custom_action_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCustomActionItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.ega_notification_badge;
      ImageView egaNotificationBadge = rootView.findViewById(id);
      if (egaNotificationBadge == null) {
        break missingId;
      }

      id = R.id.ega_notification_icon;
      ImageView egaNotificationIcon = rootView.findViewById(id);
      if (egaNotificationIcon == null) {
        break missingId;
      }

      id = R.id.ega_notification_root;
      ConstraintLayout egaNotificationRoot = rootView.findViewById(id);
      if (egaNotificationRoot == null) {
        break missingId;
      }

      // The root is cast only here, so bind throws ClassCastException for a root that is not a
      // ConstraintLayout, and only after all three lookups have succeeded.
      return new EgaCustomActionItemLayoutBinding((ConstraintLayout) rootView, egaNotificationBadge,
          egaNotificationIcon, egaNotificationRoot);
    }
    // With the badge present but the icon absent, the first check passes, id is left at
    // R.id.ega_notification_icon and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
