/*
 * Gives typed access to the save-key screen: a ConstraintLayout root holding a HuiFsHeader and a
 * FrameLayout. The inflate methods create the view tree and delegate to bind. bind requires both
 * children by id and builds the binding only when each is found.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaAuthenticationRegistrationSaveKeyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiFsHeader egaHeader;

  @NonNull
  public final FrameLayout egaTypeList;

  private EgaAuthenticationRegistrationSaveKeyFragmentBinding(@NonNull
      final ConstraintLayout rootView, @NonNull final HuiFsHeader egaHeader,
      @NonNull final FrameLayout egaTypeList) {
    this.rootView = rootView;
    this.egaHeader = egaHeader;
    this.egaTypeList = egaTypeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationRegistrationSaveKeyFragmentBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationRegistrationSaveKeyFragmentBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the explicit addView
    // below, so the root is returned the same way in both cases.
    final View root = inflater.inflate(R.layout.ega_authentication_registration_save_key_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationRegistrationSaveKeyFragmentBinding bind(
      @NonNull final View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ega_header;
      final HuiFsHeader egaHeader = rootView.findViewById(id);
      if (egaHeader == null) {
        break missingId;
      }

      // Reached only after the header was found, so a missing FrameLayout is reported only when
      // the header exists.
      id = R.id.ega_type_list;
      final FrameLayout egaTypeList = rootView.findViewById(id);
      if (egaTypeList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EgaAuthenticationRegistrationSaveKeyFragmentBinding((ConstraintLayout) rootView,
          egaHeader, egaTypeList);
    }
    // id names whichever lookup failed, header or FrameLayout.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
