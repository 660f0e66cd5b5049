/*
 * Gives typed access to the ega_common_view_empty_space layout, which is inflated straight into a
 * caller-supplied parent. The binding's root is that parent, and emptySpaceGap is found by ID
 * inside it.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

public final class EgaCommonViewEmptySpaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View emptySpaceGap;

  private EgaCommonViewEmptySpaceBinding(@NonNull View rootView, @NonNull View emptySpaceGap) {
    this.rootView = rootView;
    this.emptySpaceGap = emptySpaceGap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonViewEmptySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added to it directly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ega_common_view_empty_space, parent);
    // Binding parent rather than an inflated root means a view already in parent with the same ID
    // could be the one found.
    return bind(parent);
  }

  @NonNull
  public static EgaCommonViewEmptySpaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_space_gap;
      View emptySpaceGap = rootView.findViewById(id);
      if (emptySpaceGap == null) {
        break missingId;
      }

      return new EgaCommonViewEmptySpaceBinding(rootView, emptySpaceGap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
