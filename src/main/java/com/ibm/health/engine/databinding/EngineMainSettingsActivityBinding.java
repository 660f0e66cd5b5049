/*
 * Gives typed access to the settings screen layout, whose root is a HuiActionHeaderViewFrame
 * holding a RecyclerView and a version TextView. inflate builds the layout and hands its root to
 * bind. bind can also be called directly on an existing root; it looks up each child by ID and
 * either returns a filled binding or throws, naming the first ID it could not find.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EngineMainSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaMainSettingsHeader;

  @NonNull
  public final RecyclerView egaMainSettingsRecycler;

  @NonNull
  public final TextView egaMainSettingsVersion;

  private EngineMainSettingsActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaMainSettingsHeader,
      @NonNull RecyclerView egaMainSettingsRecycler, @NonNull TextView egaMainSettingsVersion) {
    this.rootView = rootView;
    this.egaMainSettingsHeader = egaMainSettingsHeader;
    this.egaMainSettingsRecycler = egaMainSettingsRecycler;
    this.egaMainSettingsVersion = egaMainSettingsVersion;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineMainSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineMainSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so root is the layout's own root rather
    // than the parent that an attaching inflate would return. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.engine_main_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineMainSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Any root that is not a HuiActionHeaderViewFrame fails here with a ClassCastException,
      // before any ID lookup runs.
      HuiActionHeaderViewFrame egaMainSettingsHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.ega_main_settings_recycler;
      RecyclerView egaMainSettingsRecycler = rootView.findViewById(id);
      if (egaMainSettingsRecycler == null) {
        break missingId;
      }

      id = R.id.ega_main_settings_version;
      TextView egaMainSettingsVersion = rootView.findViewById(id);
      if (egaMainSettingsVersion == null) {
        break missingId;
      }

      return new EngineMainSettingsActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaMainSettingsHeader, egaMainSettingsRecycler, egaMainSettingsVersion);
    }
    // id still holds the ID that failed. For example, if only the version view is absent, the
    // message ends with its "id/ega_main_settings_version" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
