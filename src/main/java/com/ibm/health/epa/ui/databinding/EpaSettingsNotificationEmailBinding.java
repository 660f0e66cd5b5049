/*
 * Binds the notification-email settings layout: a status label container, a pending-change info
 * block, a change button and a description text under a HuiActionHeaderViewFrame root. inflate
 * builds R.layout.epa_settings_notification_email and sends the detached root to bind. bind casts
 * the root first, then finds the four children in a fixed order and throws on the first one
 * missing, naming its id. The root is kept twice, as rootView and as
 * epaNotificationEmailFrameView, so both refer to one view.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiLabelContainer;

public final class EpaSettingsNotificationEmailBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiActionHeaderViewFrame epaNotificationEmailFrameView;

  @NonNull
  public final HuiLabelContainer epaNotificationEmailStatus;

  @NonNull
  public final HuiInfoBlock epaSettingsEmailChangePending;

  @NonNull
  public final MaterialButton epaSettingsNotificationEmailChange;

  @NonNull
  public final TextView epaSettingsNotificationEmailDescription;

  private EpaSettingsNotificationEmailBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame epaNotificationEmailFrameView,
      @NonNull HuiLabelContainer epaNotificationEmailStatus,
      @NonNull HuiInfoBlock epaSettingsEmailChangePending,
      @NonNull MaterialButton epaSettingsNotificationEmailChange,
      @NonNull TextView epaSettingsNotificationEmailDescription) {
    this.rootView = rootView;
    this.epaNotificationEmailFrameView = epaNotificationEmailFrameView;
    this.epaNotificationEmailStatus = epaNotificationEmailStatus;
    this.epaSettingsEmailChangePending = epaSettingsEmailChangePending;
    this.epaSettingsNotificationEmailChange = epaSettingsNotificationEmailChange;
    this.epaSettingsNotificationEmailDescription = epaSettingsNotificationEmailDescription;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsNotificationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsNotificationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout root for bind. When attachToParent is
    // true, parent must be non-null so that addView can be called on it.
    View root = inflater.inflate(R.layout.epa_settings_notification_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsNotificationEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast sits inside the labelled block but before any lookup. A root of the wrong type
      // therefore fails with ClassCastException and never reaches the missing-id message.
      HuiActionHeaderViewFrame epaNotificationEmailFrameView = (HuiActionHeaderViewFrame) rootView;

      // The order of the lookups decides which id is reported. If the status container and the
      // description are both absent, only the status id appears in the message.
      id = R.id.epa_notification_email_status;
      HuiLabelContainer epaNotificationEmailStatus = (HuiLabelContainer) rootView.findViewById(id);
      if (epaNotificationEmailStatus == null) {
        break missingId;
      }

      id = R.id.epa_settings_email_change_pending;
      HuiInfoBlock epaSettingsEmailChangePending = (HuiInfoBlock) rootView.findViewById(id);
      if (epaSettingsEmailChangePending == null) {
        break missingId;
      }

      id = R.id.epa_settings_notification_email_change;
      MaterialButton epaSettingsNotificationEmailChange = (MaterialButton) rootView.findViewById(id);
      if (epaSettingsNotificationEmailChange == null) {
        break missingId;
      }

      id = R.id.epa_settings_notification_email_description;
      TextView epaSettingsNotificationEmailDescription = (TextView) rootView.findViewById(id);
      if (epaSettingsNotificationEmailDescription == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what keeps every @NonNull
      // field filled.
      return new EpaSettingsNotificationEmailBinding((HuiActionHeaderViewFrame) rootView,
          epaNotificationEmailFrameView, epaNotificationEmailStatus, epaSettingsEmailChangePending,
          epaSettingsNotificationEmailChange, epaSettingsNotificationEmailDescription);
    }
    // id still holds the last id assigned before the break, so it names exactly the child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
