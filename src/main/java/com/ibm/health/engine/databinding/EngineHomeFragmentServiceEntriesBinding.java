/*
 * Binds the engine_home_fragment_service_entries layout: a ConstraintLayout root holding a
 * MaterialButton and a RecyclerView. Callers inflate through either overload or pass an inflated
 * root to bind. Bind finds the button and then the recycler by id, and throws at the first one
 * absent, naming its resource.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.engine.R;

public final class EngineHomeFragmentServiceEntriesBinding implements ViewBinding {
  /**
   * Cast from the bound view only after both children have been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton egaFragmentServiceTypesButtonDatarequest;

  @NonNull
  public final RecyclerView egaFragmentServiceTypesRecyclerview;

  private EngineHomeFragmentServiceEntriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton egaFragmentServiceTypesButtonDatarequest,
      @NonNull RecyclerView egaFragmentServiceTypesRecyclerview) {
    this.rootView = rootView;
    this.egaFragmentServiceTypesButtonDatarequest = egaFragmentServiceTypesButtonDatarequest;
    this.egaFragmentServiceTypesRecyclerview = egaFragmentServiceTypesRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngineHomeFragmentServiceEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngineHomeFragmentServiceEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ConstraintLayout itself, which bind needs. Passing the parent
    // still lets the inflater build matching layout parameters.
    View root = inflater.inflate(R.layout.engine_home_fragment_service_entries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngineHomeFragmentServiceEntriesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ega_fragment_service_types_button_datarequest;
      // Checked first, so if both views are missing, the message names
      // ega_fragment_service_types_button_datarequest.
      MaterialButton egaFragmentServiceTypesButtonDatarequest = (MaterialButton) rootView.findViewById(id);
      if (egaFragmentServiceTypesButtonDatarequest == null) {
        break missingId;
      }

      id = R.id.ega_fragment_service_types_recyclerview;
      RecyclerView egaFragmentServiceTypesRecyclerview = (RecyclerView) rootView.findViewById(id);
      // A view with this id that is not a RecyclerView throws ClassCastException here instead of
      // the missing-view error.
      if (egaFragmentServiceTypesRecyclerview == null) {
        break missingId;
      }

      return new EngineHomeFragmentServiceEntriesBinding((ConstraintLayout) rootView,
          egaFragmentServiceTypesButtonDatarequest, egaFragmentServiceTypesRecyclerview);
    }
    // Reached only through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
