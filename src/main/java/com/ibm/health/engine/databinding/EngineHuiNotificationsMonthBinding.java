/*
 * Wraps a layout made of one TextView, which is the whole binding: there are no child fields, only
 * the root. inflate creates the view and passes it to bind, which checks it for null and casts it.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineHuiNotificationsMonthBinding implements ViewBinding {
  private final TextView rootView;

  private EngineHuiNotificationsMonthBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static EngineHuiNotificationsMonthBinding inflate(LayoutInflater inflater) {
    // Null parent: the view is created detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  public static EngineHuiNotificationsMonthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.engine_hui_notifications_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EngineHuiNotificationsMonthBinding bind(View rootView) {
    // This explicit check matters because no findViewById call follows that would fail on a null
    // root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new EngineHuiNotificationsMonthBinding((TextView) rootView);
  }
}
