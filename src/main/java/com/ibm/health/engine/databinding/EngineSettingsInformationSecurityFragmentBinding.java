/*
 * Binds the security-information screen, whose layout is a single HuiActionHeaderViewFrame with no
 * children bound by id. inflate builds the layout and calls bind. bind checks for null and casts
 * the root; it then stores that root both as rootView and as the header field.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EngineSettingsInformationSecurityFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Same object as rootView, so changes made through either reference show on the same view.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaSecurityInformationHeader;

  private EngineSettingsInformationSecurityFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaSecurityInformationHeader) {
    this.rootView = rootView;
    this.egaSecurityInformationHeader = egaSecurityInformationHeader;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineSettingsInformationSecurityFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineSettingsInformationSecurityFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root for bind; it is added to the parent below only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.engine_settings_information_security_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineSettingsInformationSecurityFragmentBinding bind(@NonNull View rootView) {
    // A null view stops bind with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a HuiActionHeaderViewFrame, or this cast throws a ClassCastException.
    HuiActionHeaderViewFrame egaSecurityInformationHeader = (HuiActionHeaderViewFrame) rootView;

    return new EngineSettingsInformationSecurityFragmentBinding((HuiActionHeaderViewFrame) rootView,
        egaSecurityInformationHeader);
  }
}
