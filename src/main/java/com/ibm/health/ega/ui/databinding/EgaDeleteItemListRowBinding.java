/*
 * Binds the delete-item list row layout, whose root must be a HuiLabelContainer, and exposes only
 * that root; there are no child lookups.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiLabelContainer;

public final class EgaDeleteItemListRowBinding implements ViewBinding {
  @NonNull
  private final HuiLabelContainer rootView;

  private EgaDeleteItemListRowBinding(@NonNull HuiLabelContainer rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HuiLabelContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaDeleteItemListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaDeleteItemListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_delete_item_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaDeleteItemListRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A null view has already failed above with the message "rootView"; a root of another type
    // fails this cast with ClassCastException.
    return new EgaDeleteItemListRowBinding((HuiLabelContainer) rootView);
  }
}
