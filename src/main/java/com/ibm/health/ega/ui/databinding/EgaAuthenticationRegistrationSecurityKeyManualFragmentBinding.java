/*
 * Gives typed access to the manual security key entry screen: a ConstraintLayout root with a
 * HuiFsHeader, a Material TextInputLayout and a TextInputEditText. Both inflate methods build the
 * view tree and pass it to bind, which resolves the three children by id in order. The binding is
 * built only when each is found; otherwise a NullPointerException names the first missing id.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;

public final class EgaAuthenticationRegistrationSecurityKeyManualFragmentBinding implements
    ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiFsHeader egaSecurityKeyHeader;

  @NonNull
  public final TextInputLayout egaSecurityKeyManualInput;

  /**
   * The edit field is held separately from its TextInputLayout and is resolved by its own id in
   * bind, so both ids must exist in the layout.
   */
  @NonNull
  public final TextInputEditText egaSecurityKeyManualInputEdit;

  private EgaAuthenticationRegistrationSecurityKeyManualFragmentBinding(@NonNull
      final ConstraintLayout rootView, @NonNull final HuiFsHeader egaSecurityKeyHeader,
      @NonNull final TextInputLayout egaSecurityKeyManualInput,
      @NonNull final TextInputEditText egaSecurityKeyManualInputEdit) {
    this.rootView = rootView;
    this.egaSecurityKeyHeader = egaSecurityKeyHeader;
    this.egaSecurityKeyManualInput = egaSecurityKeyManualInput;
    this.egaSecurityKeyManualInputEdit = egaSecurityKeyManualInputEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAuthenticationRegistrationSecurityKeyManualFragmentBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent is given, so the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAuthenticationRegistrationSecurityKeyManualFragmentBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.ega_authentication_registration_security_key_manual_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAuthenticationRegistrationSecurityKeyManualFragmentBinding bind(
      @NonNull final View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ega_security_key_header;
      final HuiFsHeader egaSecurityKeyHeader = rootView.findViewById(id);
      if (egaSecurityKeyHeader == null) {
        break missingId;
      }

      id = R.id.ega_security_key_manual_input;
      final TextInputLayout egaSecurityKeyManualInput = rootView.findViewById(id);
      if (egaSecurityKeyManualInput == null) {
        break missingId;
      }

      // Found by id from the root, not through the TextInputLayout above, so nesting within that
      // layout is not checked here.
      id = R.id.ega_security_key_manual_input_edit;
      final TextInputEditText egaSecurityKeyManualInputEdit = rootView.findViewById(id);
      if (egaSecurityKeyManualInputEdit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EgaAuthenticationRegistrationSecurityKeyManualFragmentBinding((ConstraintLayout) rootView,
          egaSecurityKeyHeader, egaSecurityKeyManualInput, egaSecurityKeyManualInputEdit);
    }
    // id holds the id of the first failed lookup. For example, it holds the edit field's id when
    // the header and input layout were both found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
