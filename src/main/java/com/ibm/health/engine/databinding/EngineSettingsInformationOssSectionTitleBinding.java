/*
 * Binds a section-title layout whose root is a HuiSectionTitle and which exposes no child fields.
 * inflate builds it and bind wraps the root. bind fails only on a null view or a root of another
 * type.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiSectionTitle;

/**
 * Holds only the root; callers reach the title through getRoot.
 */
public final class EngineSettingsInformationOssSectionTitleBinding implements ViewBinding {
  @NonNull
  private final HuiSectionTitle rootView;

  private EngineSettingsInformationOssSectionTitleBinding(@NonNull HuiSectionTitle rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiSectionTitle getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsInformationOssSectionTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsInformationOssSectionTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.engine_settings_information_oss_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsInformationOssSectionTitleBinding bind(@NonNull View rootView) {
    // bind rejects null explicitly, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a HuiSectionTitle throws a ClassCastException.
    return new EngineSettingsInformationOssSectionTitleBinding((HuiSectionTitle) rootView);
  }
}
