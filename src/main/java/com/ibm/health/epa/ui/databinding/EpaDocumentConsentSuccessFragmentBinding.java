/*
 * Wraps the consent-success layout in a typed holder. inflate builds the view tree and hands its
 * root to bind. bind finds the single required child and throws if it is absent, so a returned
 * binding never holds a null.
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

public final class EpaDocumentConsentSuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiConfirm epaPermissionAccessInfo;

  private EpaDocumentConsentSuccessFragmentBinding(@NonNull ConstraintLayout rootView,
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
  public static EpaDocumentConsentSuccessFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentConsentSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params for the root, and the
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.epa_document_consent_success_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentConsentSuccessFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.epa_permission_access_info;
      HuiConfirm epaPermissionAccessInfo = rootView.findViewById(id);
      if (epaPermissionAccessInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EpaDocumentConsentSuccessFragmentBinding((ConstraintLayout) rootView,
          epaPermissionAccessInfo);
    }
    // getResourceName yields a name of the form package:id/entry, so the message names the absent
    // view, here epa_permission_access_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
