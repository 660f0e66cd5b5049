/*
 * Gives typed access to the data-source selection layout: a ConstraintLayout root holding a header
 * and a FrameLayout container. The inflate overloads and direct callers all reach bind. bind
 * checks that both children exist before building the binding, and otherwise throws naming the
 * first missing one.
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

public final class EgaDatarequestDatasourceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HuiFsHeader egaDatarequestHeader;

  @NonNull
  public final FrameLayout egaDatasourceSelectionContainer;

  private EgaDatarequestDatasourceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull HuiFsHeader egaDatarequestHeader,
      @NonNull FrameLayout egaDatasourceSelectionContainer) {
    this.rootView = rootView;
    this.egaDatarequestHeader = egaDatarequestHeader;
    this.egaDatasourceSelectionContainer = egaDatasourceSelectionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDatarequestDatasourceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDatarequestDatasourceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_datarequest_datasource_selection, parent, false);
    // The parent only shapes layout parameters during inflation; it is attached here when
    // requested, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDatarequestDatasourceSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The header is looked up first and the container second; a missing header ends the search
    // before the container is checked.
    missingId: {
      id = R.id.ega_datarequest_header;
      HuiFsHeader egaDatarequestHeader = rootView.findViewById(id);
      if (egaDatarequestHeader == null) {
        break missingId;
      }

      id = R.id.ega_datasource_selection_container;
      FrameLayout egaDatasourceSelectionContainer = rootView.findViewById(id);
      if (egaDatasourceSelectionContainer == null) {
        break missingId;
      }

      // The constructor runs only when both lookups succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new EgaDatarequestDatasourceSelectionBinding((ConstraintLayout) rootView,
          egaDatarequestHeader, egaDatasourceSelectionContainer);
    }
    // Reached only by a break, so id holds the ID of the view that was not found, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
