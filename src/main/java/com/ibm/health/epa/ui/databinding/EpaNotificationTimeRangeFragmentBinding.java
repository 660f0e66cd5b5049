/*
 * Binds the epa_notification_time_range_fragment layout, whose root is itself the single bound
 * view, a HuiSingleSelectableList. bind looks up no ids; it rejects a null root with a
 * NullPointerException and otherwise casts it, so getRoot and epaSelectableList return the same
 * object.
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

public final class EpaNotificationTimeRangeFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiSingleSelectableList rootView;

  @NonNull
  public final HuiSingleSelectableList epaSelectableList;

  private EpaNotificationTimeRangeFragmentBinding(@NonNull HuiSingleSelectableList rootView,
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
  public static EpaNotificationTimeRangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaNotificationTimeRangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.epa_notification_time_range_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaNotificationTimeRangeFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; there is no missing-id path in this
    // binding.
    HuiSingleSelectableList epaSelectableList = (HuiSingleSelectableList) rootView;

    return new EpaNotificationTimeRangeFragmentBinding((HuiSingleSelectableList) rootView,
        epaSelectableList);
  }
}
