/*
 * Gives typed access to the security key scan screen: a LinearLayout root and an EgaBarcodeView
 * inside it. The inflate methods create the view tree and pass it to bind. bind needs only the
 * scanner lookup and throws right away if it fails.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeView;

public final class EgaAuthenticationRegistrationSecurityKeyScanFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; bind fills both from the root without a lookup.
   */
  @NonNull
  public final LinearLayout egaSecurityKeyScanRootView;

  @NonNull
  public final EgaBarcodeView egaSecurityKeyScanner;

  private EgaAuthenticationRegistrationSecurityKeyScanFragmentBinding(@NonNull
      final LinearLayout rootView,
      @NonNull final LinearLayout egaSecurityKeyScanRootView,
      @NonNull final EgaBarcodeView egaSecurityKeyScanner) {
    this.rootView = rootView;
    this.egaSecurityKeyScanRootView = egaSecurityKeyScanRootView;
    this.egaSecurityKeyScanner = egaSecurityKeyScanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationRegistrationSecurityKeyScanFragmentBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationRegistrationSecurityKeyScanFragmentBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.ega_authentication_registration_security_key_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationRegistrationSecurityKeyScanFragmentBinding bind(
      @NonNull final View rootView) {
    // Cast before the scanner lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when the scanner is present.
    final LinearLayout egaSecurityKeyScanRootView = (LinearLayout) rootView;

    int id = R.id.ega_security_key_scanner;
    // Searches the root's subtree; a view with this id of another class throws ClassCastException
    // at the cast.
    EgaBarcodeView egaSecurityKeyScanner = (EgaBarcodeView) rootView.findViewById(id);
    if (egaSecurityKeyScanner == null) {
      // The id is resolved to its full resource name so the message names the missing scanner.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new EgaAuthenticationRegistrationSecurityKeyScanFragmentBinding((LinearLayout) rootView,
        egaSecurityKeyScanRootView, egaSecurityKeyScanner);
  }
}
