/*
 * Binds the epa_permission_date_picker layout, whose root is a HuiCalendar with no child lookups,
 * so the calendar field and rootView are the same object.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiCalendar;

public final class EpaPermissionDatePickerBinding implements ViewBinding {
  @NonNull
  private final HuiCalendar rootView;

  @NonNull
  public final HuiCalendar epaPermissionChangeCalendarView;

  private EpaPermissionDatePickerBinding(@NonNull HuiCalendar rootView,
      @NonNull HuiCalendar epaPermissionChangeCalendarView) {
    this.rootView = rootView;
    this.epaPermissionChangeCalendarView = epaPermissionChangeCalendarView;
  }

  @Override
  @NonNull
  public HuiCalendar getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPermissionDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws when addView is called.
   */
  @NonNull
  public static EpaPermissionDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_permission_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no ids to look up, the only checks are the explicit null test, which throws a
   * NullPointerException with the message rootView, and the cast, which throws ClassCastException
   * if the root is not a HuiCalendar.
   */
  @NonNull
  public static EpaPermissionDatePickerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HuiCalendar epaPermissionChangeCalendarView = (HuiCalendar) rootView;

    return new EpaPermissionDatePickerBinding((HuiCalendar) rootView, epaPermissionChangeCalendarView);
  }
}
