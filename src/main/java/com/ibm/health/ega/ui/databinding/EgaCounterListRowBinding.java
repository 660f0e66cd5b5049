/*
 * Binds the counter list row layout, whose root must be a HuiCounterListPicker, and exposes only
 * that root. No child views are looked up.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiCounterListPicker;

public final class EgaCounterListRowBinding implements ViewBinding {
  @NonNull
  private final HuiCounterListPicker rootView;

  private EgaCounterListRowBinding(@NonNull HuiCounterListPicker rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiCounterListPicker getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCounterListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCounterListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_counter_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCounterListRowBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView"; a view of any other type fails the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaCounterListRowBinding((HuiCounterListPicker) rootView);
  }
}
