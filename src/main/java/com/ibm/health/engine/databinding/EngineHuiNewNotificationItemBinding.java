/*
 * Binds a notification row whose views are inflated straight into a container the caller supplies,
 * instead of under a root of their own. inflate adds the layout's contents to parent and then
 * binds parent itself, so getRoot returns that container. bind looks up the date, icon, subtitle,
 * title and unread-dot views by id, in that order, and throws naming the first one that is absent.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineHuiNewNotificationItemBinding implements ViewBinding {
  /**
   * Holds either the parent given to inflate or the view given to bind. It is never cast, so any
   * View type is accepted as the root.
   */
  private final View rootView;

  public final TextView egaNotificationDate;

  public final ImageView egaNotificationIcon;

  public final TextView egaNotificationSubtitle;

  public final TextView egaNotificationTitle;

  public final View egaNotificationUnreadDot;

  private EngineHuiNewNotificationItemBinding(View rootView, TextView egaNotificationDate,
      ImageView egaNotificationIcon, TextView egaNotificationSubtitle,
      TextView egaNotificationTitle, View egaNotificationUnreadDot) {
    this.rootView = rootView;
    this.egaNotificationDate = egaNotificationDate;
    this.egaNotificationIcon = egaNotificationIcon;
    this.egaNotificationSubtitle = egaNotificationSubtitle;
    this.egaNotificationTitle = egaNotificationTitle;
    this.egaNotificationUnreadDot = egaNotificationUnreadDot;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form here: the contents always go into parent, which is why parent is
   * required.
   */
  public static EngineHuiNewNotificationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked first because the layout has nowhere to go without a container, and bind would
    // otherwise run on null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the contents to parent, so parent, not a new child, is
    // what bind searches and keeps as root.
    inflater.inflate(R.layout.engine_hui_new_notification_item, parent);
    return bind(parent);
  }

  public static EngineHuiNewNotificationItemBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Example: if both the date and the icon are missing, the error names ega_notification_date,
      // because its lookup comes first and the break skips the rest.
      id = R.id.ega_notification_date;
      TextView egaNotificationDate = rootView.findViewById(id);
      if (egaNotificationDate == null) {
        break missingId;
      }

      id = R.id.ega_notification_icon;
      ImageView egaNotificationIcon = rootView.findViewById(id);
      if (egaNotificationIcon == null) {
        break missingId;
      }

      id = R.id.ega_notification_subtitle;
      TextView egaNotificationSubtitle = rootView.findViewById(id);
      if (egaNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_notification_title;
      TextView egaNotificationTitle = rootView.findViewById(id);
      if (egaNotificationTitle == null) {
        break missingId;
      }

      id = R.id.ega_notification_unread_dot;
      // Declared as a plain View, so a view of any class with this id satisfies the lookup.
      View egaNotificationUnreadDot = rootView.findViewById(id);
      if (egaNotificationUnreadDot == null) {
        break missingId;
      }

      return new EngineHuiNewNotificationItemBinding(rootView, egaNotificationDate,
          egaNotificationIcon, egaNotificationSubtitle, egaNotificationTitle,
          egaNotificationUnreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
