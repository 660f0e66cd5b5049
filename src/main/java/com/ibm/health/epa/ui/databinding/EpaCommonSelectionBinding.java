/*
 * Binds the selection layout, whose root is a HuiSingleSelectableList. No IDs are looked up: both
 * getRoot and epaSelectableList give that same root object. So bind has no missing-view failure
 * path, only the null check and the cast.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiSingleSelectableList;

/**
 * View binding for the {@code epa_common_selection} layout.
 */
public final class EpaCommonSelectionBinding implements ViewBinding {
  @NonNull
  private final HuiSingleSelectableList rootView;

  /**
   * The same instance as rootView, exposed under its own name for callers.
   */
  @NonNull
  public final HuiSingleSelectableList epaSelectableList;

  private EpaCommonSelectionBinding(@NonNull HuiSingleSelectableList rootView,
      @NonNull HuiSingleSelectableList epaSelectableList) {
    this.rootView = rootView;
    this.epaSelectableList = epaSelectableList;
  }

  @Override
  @NonNull
  public HuiSingleSelectableList getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaCommonSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaCommonSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the list itself rather than the parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.epa_common_selection, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaCommonSelectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One cast serves both fields; a root of any other type throws a ClassCastException here.
    HuiSingleSelectableList epaSelectableList = (HuiSingleSelectableList) rootView;

    return new EpaCommonSelectionBinding((HuiSingleSelectableList) rootView, epaSelectableList);
  }
}
