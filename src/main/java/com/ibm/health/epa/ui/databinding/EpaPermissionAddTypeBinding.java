/*
 * Binds the epa_permission_add_type layout, whose NestedScrollView root holds a FlexboxLayout of
 * filters, a HuiSingleSelectableList and an EpaWarningView. The static inflate overloads create
 * the view tree and pass it to bind, which checks each required child and builds the instance
 * through the private constructor, so every public field is set once and is never null.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.epa.ui.R;
import com.ibm.health.epa.ui.common.ui.EpaWarningView;
import com.ibm.health.ui.HuiSingleSelectableList;

public final class EpaPermissionAddTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FlexboxLayout epaPermissionAddTypeFilters;

  @NonNull
  public final HuiSingleSelectableList epaPermissionAddTypeList;

  /**
   * Refers to the same object as rootView; bind fills both from one cast of the root.
   */
  @NonNull
  public final NestedScrollView epaPermissionAddTypeRootView;

  @NonNull
  public final EpaWarningView epaPermissionAddTypeWarning;

  private EpaPermissionAddTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull FlexboxLayout epaPermissionAddTypeFilters,
      @NonNull HuiSingleSelectableList epaPermissionAddTypeList,
      @NonNull NestedScrollView epaPermissionAddTypeRootView,
      @NonNull EpaWarningView epaPermissionAddTypeWarning) {
    this.rootView = rootView;
    this.epaPermissionAddTypeFilters = epaPermissionAddTypeFilters;
    this.epaPermissionAddTypeList = epaPermissionAddTypeList;
    this.epaPermissionAddTypeRootView = epaPermissionAddTypeRootView;
    this.epaPermissionAddTypeWarning = epaPermissionAddTypeWarning;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPermissionAddTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPermissionAddTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root with the parent's
    // layout params while leaving the add to the next step; if attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.epa_permission_add_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaPermissionAddTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.epa_permission_add_type_filters;
      FlexboxLayout epaPermissionAddTypeFilters = rootView.findViewById(id);
      if (epaPermissionAddTypeFilters == null) {
        break missingId;
      }

      id = R.id.epa_permission_add_type_list;
      HuiSingleSelectableList epaPermissionAddTypeList = rootView.findViewById(id);
      if (epaPermissionAddTypeList == null) {
        break missingId;
      }

      // This cast runs between the list and warning lookups, so a root that is not a
      // NestedScrollView throws ClassCastException before a missing warning view would be
      // reported.
      NestedScrollView epaPermissionAddTypeRootView = (NestedScrollView) rootView;

      id = R.id.epa_permission_add_type_warning;
      EpaWarningView epaPermissionAddTypeWarning = rootView.findViewById(id);
      if (epaPermissionAddTypeWarning == null) {
        break missingId;
      }

      return new EpaPermissionAddTypeBinding((NestedScrollView) rootView,
          epaPermissionAddTypeFilters, epaPermissionAddTypeList, epaPermissionAddTypeRootView,
          epaPermissionAddTypeWarning);
    }
    // Reached only by a break, with id still set to the lookup that returned null; for example, a
    // layout without the warning view reports the full resource name of
    // epa_permission_add_type_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
