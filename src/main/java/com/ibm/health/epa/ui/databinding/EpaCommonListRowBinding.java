/*
 * Binds the list row layout, whose root view is a HuiFsListPicker and which exposes no child
 * views. inflate creates the row detached, optionally adds it to a parent, and passes it to bind.
 * bind only checks for null and casts.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiFsListPicker;

/**
 * View binding for the {@code epa_common_list_row} layout.
 */
public final class EpaCommonListRowBinding implements ViewBinding {
  @NonNull
  private final HuiFsListPicker rootView;

  private EpaCommonListRowBinding(@NonNull HuiFsListPicker rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiFsListPicker getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaCommonListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaCommonListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_common_list_row, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaCommonListRowBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message "rootView" rather than a
    // failure further on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a HuiFsListPicker, or this cast throws a ClassCastException.
    return new EpaCommonListRowBinding((HuiFsListPicker) rootView);
  }
}
