/*
 * Gives typed access to the image button and text of the notification layout. inflate attaches the
 * layout's views to a required parent and binds that parent, which becomes the root returned by
 * getRoot. bind checks the button id first, then the text id, and throws an exception naming the
 * first one not found. Otherwise it passes both views to the private constructor.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentTlNotificationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton egaComponentTlNotificationButton;

  @NonNull
  public final TextView egaComponentTlNotificationText;

  private EgaCommonComponentTlNotificationBinding(@NonNull View rootView,
      @NonNull ImageButton egaComponentTlNotificationButton,
      @NonNull TextView egaComponentTlNotificationText) {
    this.rootView = rootView;
    this.egaComponentTlNotificationButton = egaComponentTlNotificationButton;
    this.egaComponentTlNotificationText = egaComponentTlNotificationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentTlNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the lookup that returned
    // null.
    missingId: {
      id = R.id.ega_component_tl_notification_button;
      ImageButton egaComponentTlNotificationButton = rootView.findViewById(id);
      if (egaComponentTlNotificationButton == null) {
        break missingId;
      }

      id = R.id.ega_component_tl_notification_text;
      TextView egaComponentTlNotificationText = rootView.findViewById(id);
      if (egaComponentTlNotificationText == null) {
        break missingId;
      }

      // Both references are non-null here, because any null result has already left the block.
      return new EgaCommonComponentTlNotificationBinding(rootView,
          egaComponentTlNotificationButton, egaComponentTlNotificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentTlNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must exist before inflation, because the views are attached to it and it is then
    // the view that bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_tl_notification, parent);
    return EgaCommonComponentTlNotificationBinding.bind(parent);
  }
}
