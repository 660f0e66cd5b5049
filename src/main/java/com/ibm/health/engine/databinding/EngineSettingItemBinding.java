/*
 * Gives typed access to one settings row layout: a ConstraintLayout root with an arrow icon, a
 * title and a type icon. inflate builds the row unattached, adds it to a parent when asked, then
 * calls bind. bind looks up the three children by ID and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineSettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsItemArrow;

  @NonNull
  public final TextView settingsItemTitle;

  @NonNull
  public final ImageView settingsItemTypeIcon;

  private EngineSettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsItemArrow, @NonNull TextView settingsItemTitle,
      @NonNull ImageView settingsItemTypeIcon) {
    this.rootView = rootView;
    this.settingsItemArrow = settingsItemArrow;
    this.settingsItemTitle = settingsItemTitle;
    this.settingsItemTypeIcon = settingsItemTypeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the row's ConstraintLayout because attach is false. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.engine_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is arrow, title, then type icon; id tracks the current lookup so the error path can
      // name it.
      id = R.id.settings_item_arrow;
      ImageView settingsItemArrow = rootView.findViewById(id);
      if (settingsItemArrow == null) {
        break missingId;
      }

      id = R.id.settings_item_title;
      TextView settingsItemTitle = rootView.findViewById(id);
      if (settingsItemTitle == null) {
        break missingId;
      }

      id = R.id.settings_item_type_icon;
      ImageView settingsItemTypeIcon = rootView.findViewById(id);
      if (settingsItemTypeIcon == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new EngineSettingItemBinding((ConstraintLayout) rootView, settingsItemArrow,
          settingsItemTitle, settingsItemTypeIcon);
    }
    // For example, a row layout lacking only the type icon yields a message ending in
    // "id/settings_item_type_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
