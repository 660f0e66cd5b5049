/*
 * Gives typed access to the ega_common_settings_pane_fragment layout, whose root is a
 * SettingsPaneLayout. It holds a ConstraintLayout pane, a FrameLayout background, an icon and a
 * RecyclerView list. The inflate overloads create the layout and hand the root to bind, which
 * resolves the four children by ID in a fixed order and stores them in final fields. A missing
 * child ends binding with a NullPointerException that names its resource, and a root of another
 * type fails the cast with ClassCastException.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;
import com.ibm.health.ui.settings.SettingsPaneLayout;

public final class EgaCommonSettingsPaneFragmentBinding implements ViewBinding {
  @NonNull
  private final SettingsPaneLayout rootView;

  @NonNull
  public final ConstraintLayout egaSettingsPane;

  @NonNull
  public final FrameLayout egaSettingsPaneBg;

  @NonNull
  public final ImageView egaSettingsPaneIcon;

  @NonNull
  public final RecyclerView egaSettingsPaneList;

  private EgaCommonSettingsPaneFragmentBinding(@NonNull SettingsPaneLayout rootView,
      @NonNull ConstraintLayout egaSettingsPane, @NonNull FrameLayout egaSettingsPaneBg,
      @NonNull ImageView egaSettingsPaneIcon, @NonNull RecyclerView egaSettingsPaneList) {
    this.rootView = rootView;
    this.egaSettingsPane = egaSettingsPane;
    this.egaSettingsPaneBg = egaSettingsPaneBg;
    this.egaSettingsPaneIcon = egaSettingsPaneIcon;
    this.egaSettingsPaneList = egaSettingsPaneList;
  }

  @Override
  @NonNull
  public SettingsPaneLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonSettingsPaneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonSettingsPaneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent supplies only layout params, and attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.ega_common_settings_pane_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonSettingsPaneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the ID of the first child not found.
    // For example, it holds ega_settings_pane_bg if the pane was found but the background was not.
    missingId: {
      id = R.id.ega_settings_pane;
      ConstraintLayout egaSettingsPane = rootView.findViewById(id);
      if (egaSettingsPane == null) {
        break missingId;
      }

      id = R.id.ega_settings_pane_bg;
      FrameLayout egaSettingsPaneBg = rootView.findViewById(id);
      if (egaSettingsPaneBg == null) {
        break missingId;
      }

      id = R.id.ega_settings_pane_icon;
      ImageView egaSettingsPaneIcon = rootView.findViewById(id);
      if (egaSettingsPaneIcon == null) {
        break missingId;
      }

      id = R.id.ega_settings_pane_list;
      RecyclerView egaSettingsPaneList = rootView.findViewById(id);
      if (egaSettingsPaneList == null) {
        break missingId;
      }

      return new EgaCommonSettingsPaneFragmentBinding((SettingsPaneLayout) rootView,
          egaSettingsPane, egaSettingsPaneBg, egaSettingsPaneIcon, egaSettingsPaneList);
    }
    // getResourceName gives the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
