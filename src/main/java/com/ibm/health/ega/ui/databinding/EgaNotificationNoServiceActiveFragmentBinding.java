/*
 * Wraps a layout whose top element is itself the header frame, so bind does no child lookups: it
 * null-checks the root, casts it for each field and stores it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

public final class EgaNotificationNoServiceActiveFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both fields.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaProfileHeader;

  private EgaNotificationNoServiceActiveFragmentBinding(
      @NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame egaProfileHeader) {
    this.rootView = rootView;
    this.egaProfileHeader = egaProfileHeader;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaNotificationNoServiceActiveFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaNotificationNoServiceActiveFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_notification_no_service_active_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaNotificationNoServiceActiveFragmentBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would pass both casts and
    // produce a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    HuiActionHeaderViewFrame egaProfileHeader = (HuiActionHeaderViewFrame) rootView;

    return new EgaNotificationNoServiceActiveFragmentBinding((HuiActionHeaderViewFrame) rootView,
        egaProfileHeader);
  }
}
