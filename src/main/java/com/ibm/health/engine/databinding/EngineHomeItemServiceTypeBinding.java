/*
 * Wraps a layout whose root is a single TextView, and exposes that one view both as the root and
 * as egaTvServiceName. Callers either inflate the layout through inflate, which hands the new view
 * to bind, or pass an already inflated view straight to bind.
 */
package com.ibm.health.engine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ibm.health.engine.R;

public final class EngineHomeItemServiceTypeBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView egaTvServiceName;

  private EngineHomeItemServiceTypeBinding(TextView rootView, TextView egaTvServiceName) {
    this.rootView = rootView;
    this.egaTvServiceName = egaTvServiceName;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static EngineHomeItemServiceTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EngineHomeItemServiceTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and then calls addView explicitly, so parent still supplies
    // layout parameters. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.engine_home_item_service_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EngineHomeItemServiceTypeBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type; afterwards both fields refer
    // to the same object.
    TextView egaTvServiceName = (TextView) rootView;

    return new EngineHomeItemServiceTypeBinding((TextView) rootView, egaTvServiceName);
  }
}
