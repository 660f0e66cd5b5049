/*
 * Binds a section-description layout that is a single HuiFsParagraph with no child fields. inflate
 * creates it and calls bind; bind checks for null and casts the root.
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

/**
 * Holds only the root; getRoot returns it already typed as HuiFsParagraph.
 */
public final class EngineSettingsInformationSectionDescriptionBinding implements ViewBinding {
  @NonNull
  private final HuiFsParagraph rootView;

  private EngineSettingsInformationSectionDescriptionBinding(@NonNull HuiFsParagraph rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiFsParagraph getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsInformationSectionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsInformationSectionDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.engine_settings_information_section_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsInformationSectionDescriptionBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a HuiFsParagraph throws a ClassCastException.
    return new EngineSettingsInformationSectionDescriptionBinding((HuiFsParagraph) rootView);
  }
}
