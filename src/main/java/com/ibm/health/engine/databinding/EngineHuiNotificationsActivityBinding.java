/*
 * Binds the notifications screen, whose root is a HuiActionHeaderViewFrame containing an
 * empty-list view and a RecyclerView. inflate builds the tree and passes it to bind, which
 * resolves the two children by id and throws with a named error on the first one missing. The
 * header field is the root itself, so it needs no lookup and cannot be reported as missing.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;

public final class EngineHuiNotificationsActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiEmptyList egaEmptyListView;

  /**
   * Refers to the same object as rootView, so a change made through either field affects one view.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaHuiNotificationCenterHeader;

  @NonNull
  public final RecyclerView egaHuiNotificationCenterRecycler;

  private EngineHuiNotificationsActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList egaEmptyListView,
      @NonNull HuiActionHeaderViewFrame egaHuiNotificationCenterHeader,
      @NonNull RecyclerView egaHuiNotificationCenterRecycler) {
    this.rootView = rootView;
    this.egaEmptyListView = egaEmptyListView;
    this.egaHuiNotificationCenterHeader = egaHuiNotificationCenterHeader;
    this.egaHuiNotificationCenterRecycler = egaHuiNotificationCenterRecycler;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineHuiNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineHuiNotificationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; attaching happens below and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.engine_hui_notifications_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineHuiNotificationsActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.ega_empty_list_view;
      HuiEmptyList egaEmptyListView = rootView.findViewById(id);
      if (egaEmptyListView == null) {
        break missingId;
      }

      // Set between the two lookups without changing id, so a missing recycler still reports its
      // own id. The cast throws ClassCastException for a root of another type.
      HuiActionHeaderViewFrame egaHuiNotificationCenterHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_hui_notification_center_recycler;
      RecyclerView egaHuiNotificationCenterRecycler = rootView.findViewById(id);
      if (egaHuiNotificationCenterRecycler == null) {
        break missingId;
      }

      return new EngineHuiNotificationsActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaEmptyListView, egaHuiNotificationCenterHeader, egaHuiNotificationCenterRecycler);
    }
    // Reached only through a break, so id holds whichever of ega_empty_list_view or
    // ega_hui_notification_center_recycler came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
