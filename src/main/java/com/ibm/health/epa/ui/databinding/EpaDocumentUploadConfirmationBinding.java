/*
 * Binds the epa_document_upload_confirmation layout, a ConstraintLayout root holding a single
 * required HuiConfirm view. inflate inflates the layout detached, attaches it to parent only when
 * asked, and binds the new root.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiConfirm;

public final class EpaDocumentUploadConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiConfirm epaPermissionAccessInfo;

  private EpaDocumentUploadConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiConfirm epaPermissionAccessInfo) {
    this.rootView = rootView;
    this.epaPermissionAccessInfo = epaPermissionAccessInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentUploadConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentUploadConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than to the inflater, so the returned root is always the
    // inflated layout itself.
    View root = inflater.inflate(R.layout.epa_document_upload_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentUploadConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a missing epa_permission_access_info view is the sole cause of
      // the NullPointerException below. A view with that ID but another class fails the HuiConfirm
      // cast instead.
      id = R.id.epa_permission_access_info;
      HuiConfirm epaPermissionAccessInfo = (HuiConfirm) rootView.findViewById(id);
      if (epaPermissionAccessInfo == null) {
        break missingId;
      }

      return new EpaDocumentUploadConfirmationBinding((ConstraintLayout) rootView,
          epaPermissionAccessInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
