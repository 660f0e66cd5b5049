/*
 * Binds the PIN-change error layout: an icon, a subtitle, a text and a floating action button
 * under a HuiActionHeaderViewFrame root. inflate builds R.layout.epa_settings_change_pin_error and
 * passes the detached root to bind. bind looks up the four children in a fixed order, stops at the
 * first one that is absent, and names that id in a NullPointerException. Only when all four are
 * found does it cast the root and build the binding. The root is stored twice, as rootView and as
 * epaSettingsFrameView.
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

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EpaSettingsChangePinErrorBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final ImageView egaSettingChangePinErrorIcon;

  @NonNull
  public final TextView egaSettingChangePinErrorSubtitle;

  @NonNull
  public final TextView egaSettingChangePinErrorText;

  @NonNull
  public final EgaFloatingActionButton epaSettingsChangePinErrorButton;

  @NonNull
  public final HuiActionHeaderViewFrame epaSettingsFrameView;

  private EpaSettingsChangePinErrorBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull ImageView egaSettingChangePinErrorIcon,
      @NonNull TextView egaSettingChangePinErrorSubtitle,
      @NonNull TextView egaSettingChangePinErrorText,
      @NonNull EgaFloatingActionButton epaSettingsChangePinErrorButton,
      @NonNull HuiActionHeaderViewFrame epaSettingsFrameView) {
    this.rootView = rootView;
    this.egaSettingChangePinErrorIcon = egaSettingChangePinErrorIcon;
    this.egaSettingChangePinErrorSubtitle = egaSettingChangePinErrorSubtitle;
    this.egaSettingChangePinErrorText = egaSettingChangePinErrorText;
    this.epaSettingsChangePinErrorButton = epaSettingsChangePinErrorButton;
    this.epaSettingsFrameView = epaSettingsFrameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsChangePinErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsChangePinErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that inflate returns the layout root rather than
    // parent. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.epa_settings_change_pin_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaSettingsChangePinErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order. If both the icon and the text are missing, the message
      // names only the icon id. Once the icon is restored, the next call reports the text id.
      id = R.id.ega_setting_change_pin_error_icon;
      ImageView egaSettingChangePinErrorIcon = (ImageView) rootView.findViewById(id);
      if (egaSettingChangePinErrorIcon == null) {
        break missingId;
      }

      id = R.id.ega_setting_change_pin_error_subtitle;
      TextView egaSettingChangePinErrorSubtitle = (TextView) rootView.findViewById(id);
      if (egaSettingChangePinErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_setting_change_pin_error_text;
      TextView egaSettingChangePinErrorText = (TextView) rootView.findViewById(id);
      if (egaSettingChangePinErrorText == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so this button may sit at any depth under the
      // root, not only as a direct child.
      id = R.id.epa_settings_change_pin_error_button;
      EgaFloatingActionButton epaSettingsChangePinErrorButton = (EgaFloatingActionButton) rootView.findViewById(id);
      if (epaSettingsChangePinErrorButton == null) {
        break missingId;
      }

      // The root is cast only after every child is present, so a root of another type throws
      // ClassCastException at this point.
      HuiActionHeaderViewFrame epaSettingsFrameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaSettingsChangePinErrorBinding((HuiActionHeaderViewFrame) rootView,
          egaSettingChangePinErrorIcon, egaSettingChangePinErrorSubtitle,
          egaSettingChangePinErrorText, epaSettingsChangePinErrorButton, epaSettingsFrameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
