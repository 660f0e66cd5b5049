/*
 * Binds a single open-source list item whose whole layout is one HuiFsParagraph. Callers use
 * inflate to create it or bind to wrap an existing view. Nothing is looked up by id, so the only
 * failures are a null view or a root of another type.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiFsParagraph;

public final class EngineSettingsInformationOssItemBinding implements ViewBinding {
  @NonNull
  private final HuiFsParagraph rootView;

  /**
   * Same object as rootView; the item has no child views to bind.
   */
  @NonNull
  public final HuiFsParagraph egaOpenSourceLibrary;

  private EngineSettingsInformationOssItemBinding(@NonNull HuiFsParagraph rootView,
      @NonNull HuiFsParagraph egaOpenSourceLibrary) {
    this.rootView = rootView;
    this.egaOpenSourceLibrary = egaOpenSourceLibrary;
  }

  @Override
  @NonNull
  public HuiFsParagraph getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsInformationOssItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsInformationOssItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.engine_settings_information_oss_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsInformationOssItemBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message "rootView" when bind is given null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a HuiFsParagraph fails here with a ClassCastException.
    HuiFsParagraph egaOpenSourceLibrary = (HuiFsParagraph) rootView;

    return new EngineSettingsInformationOssItemBinding((HuiFsParagraph) rootView,
        egaOpenSourceLibrary);
  }
}
