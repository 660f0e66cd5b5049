/*
 * Wraps the inflated epa_permission_access layout, a ConstraintLayout root holding a HuiConfirm
 * and a TextView, so callers reach both children through typed fields instead of repeated lookups.
 * Both inflate overloads end in bind, which resolves each child by id and fails at once if the
 * layout lacks one, so a returned binding never has a null view field.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiConfirm;

public final class EpaPermissionAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiConfirm epaPermissionAccessInfo;

  @NonNull
  public final TextView epaPermissionAccessMembers;

  private EpaPermissionAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiConfirm epaPermissionAccessInfo, @NonNull TextView epaPermissionAccessMembers) {
    this.rootView = rootView;
    this.epaPermissionAccessInfo = epaPermissionAccessInfo;
    this.epaPermissionAccessMembers = epaPermissionAccessMembers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPermissionAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching but still passes parent, so the inflater can build layout params
   * suited to that container; attaching is then done by hand. A true attachToParent needs a
   * non-null parent, or addView throws.
   */
  @NonNull
  public static EpaPermissionAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_permission_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order, so when both are missing the error names the first
   * one checked, the info view.
   */
  @NonNull
  public static EpaPermissionAccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.epa_permission_access_info;
      HuiConfirm epaPermissionAccessInfo = rootView.findViewById(id);
      if (epaPermissionAccessInfo == null) {
        break missingId;
      }

      id = R.id.epa_permission_access_members;
      TextView epaPermissionAccessMembers = rootView.findViewById(id);
      if (epaPermissionAccessMembers == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new EpaPermissionAccessBinding((ConstraintLayout) rootView, epaPermissionAccessInfo,
          epaPermissionAccessMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
