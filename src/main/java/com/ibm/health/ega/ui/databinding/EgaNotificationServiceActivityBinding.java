/*
 * Binds a layout whose ConstraintLayout root holds one required FrameLayout container: inflate
 * builds the tree and passes its root to bind, which looks the container up by ID and throws a
 * NullPointerException naming the resource if it is absent.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaNotificationServiceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout egaNotificationServiceContainer;

  private EgaNotificationServiceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout egaNotificationServiceContainer) {
    this.rootView = rootView;
    this.egaNotificationServiceContainer = egaNotificationServiceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaNotificationServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaNotificationServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false; when attachToParent is true the root is added afterwards
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ega_notification_service_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaNotificationServiceActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.ega_notification_service_container;
      FrameLayout egaNotificationServiceContainer = rootView.findViewById(id);
      if (egaNotificationServiceContainer == null) {
        break missingId;
      }

      // The root is cast only after the container lookup succeeds, so a missing container is
      // reported by name even when the root type is also wrong.
      return new EgaNotificationServiceActivityBinding((ConstraintLayout) rootView,
          egaNotificationServiceContainer);
    }
    // Only one lookup can break, so id here always holds R.id.ega_notification_service_container
    // and the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
