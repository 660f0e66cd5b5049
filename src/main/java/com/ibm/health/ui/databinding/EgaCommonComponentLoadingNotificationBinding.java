/*
 * Gives typed access to the image, progress container and text of the loading notification layout.
 * inflate adds the layout's views to a required parent and binds that parent, which then acts as
 * the root. The progress element is held as a LinearLayout, so callers get a container type rather
 * than a progress widget. bind throws, naming the missing resource, as soon as one of the three
 * lookups returns null. Otherwise it passes all found views to the private constructor in one
 * step.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

public final class EgaCommonComponentLoadingNotificationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView egaComponentLoadingNotificationImageView;

  /**
   * This field is a container, so showing or hiding progress works on the whole LinearLayout and
   * its children.
   */
  @NonNull
  public final LinearLayout egaComponentLoadingNotificationProgress;

  @NonNull
  public final TextView egaComponentLoadingNotificationText;

  private EgaCommonComponentLoadingNotificationBinding(@NonNull View rootView,
      @NonNull ImageView egaComponentLoadingNotificationImageView,
      @NonNull LinearLayout egaComponentLoadingNotificationProgress,
      @NonNull TextView egaComponentLoadingNotificationText) {
    this.rootView = rootView;
    this.egaComponentLoadingNotificationImageView = egaComponentLoadingNotificationImageView;
    this.egaComponentLoadingNotificationProgress = egaComponentLoadingNotificationProgress;
    this.egaComponentLoadingNotificationText = egaComponentLoadingNotificationText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentLoadingNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go image, progress, text. The id variable is overwritten before each one, so after a
    // break it points at the lookup that failed.
    missingId: {
      id = R.id.ega_component_loading_notification_imageView;
      ImageView egaComponentLoadingNotificationImageView = rootView.findViewById(id);
      if (egaComponentLoadingNotificationImageView == null) {
        break missingId;
      }

      id = R.id.ega_component_loading_notification_progress;
      LinearLayout egaComponentLoadingNotificationProgress = rootView.findViewById(id);
      if (egaComponentLoadingNotificationProgress == null) {
        break missingId;
      }

      id = R.id.ega_component_loading_notification_text;
      TextView egaComponentLoadingNotificationText = rootView.findViewById(id);
      if (egaComponentLoadingNotificationText == null) {
        break missingId;
      }

      // The constructor is reached only once every lookup has returned a non-null view, which is
      // what lets each field be declared @NonNull.
      return new EgaCommonComponentLoadingNotificationBinding(rootView,
          egaComponentLoadingNotificationImageView, egaComponentLoadingNotificationProgress,
          egaComponentLoadingNotificationText);
    }
    // The resource name replaces the numeric id in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaCommonComponentLoadingNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the views have nowhere to be attached, and bind
    // would have no view to search.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ega_common_component_loading_notification, parent);
    // The returned binding's root is parent itself, since the inflater attached the layout's views
    // directly to it.
    return EgaCommonComponentLoadingNotificationBinding.bind(parent);
  }
}
