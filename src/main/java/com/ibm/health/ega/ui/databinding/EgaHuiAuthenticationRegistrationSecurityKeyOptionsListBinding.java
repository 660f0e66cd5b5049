/*
 * Binds a layout whose only exposed view is its FrameLayout root, used both as getRoot and as
 * egaSecurityKeyOptionsListContainer. bind does no child lookups, so it has no missing-id path; it
 * only checks for null and casts.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

import java.util.Objects;

public final class EgaHuiAuthenticationRegistrationSecurityKeyOptionsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout egaSecurityKeyOptionsListContainer;

  private EgaHuiAuthenticationRegistrationSecurityKeyOptionsListBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout egaSecurityKeyOptionsListContainer) {
    this.root = root;
    this.egaSecurityKeyOptionsListContainer = egaSecurityKeyOptionsListContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationSecurityKeyOptionsListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationSecurityKeyOptionsListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_hui_authentication_registration_security_key_options_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiAuthenticationRegistrationSecurityKeyOptionsListBinding bind(
      @NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView before the cast is
    // tried.
    Objects.requireNonNull(rootView, "rootView");

    // The container is the root itself; a root of any other view type fails here with
    // ClassCastException.
    FrameLayout egaSecurityKeyOptionsListContainer = (FrameLayout) rootView;

    return new EgaHuiAuthenticationRegistrationSecurityKeyOptionsListBinding((FrameLayout) rootView,
        egaSecurityKeyOptionsListContainer);
  }
}
