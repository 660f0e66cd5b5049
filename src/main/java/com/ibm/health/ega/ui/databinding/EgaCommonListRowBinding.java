/*
 * Wraps a layout whose root is a HuiFsListPicker and has no child views to look up, so the binding
 * holds only that root.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsListPicker;

public final class EgaCommonListRowBinding implements ViewBinding {
  @NonNull
  private final HuiFsListPicker rootView;

  private EgaCommonListRowBinding(@NonNull HuiFsListPicker rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiFsListPicker getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that addView below is the single place the root joins parent,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_common_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonListRowBinding bind(@NonNull View rootView) {
    // With no children to find, this null check and the cast below are the only validation; a root
    // of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaCommonListRowBinding((HuiFsListPicker) rootView);
  }
}
