/*
 * Binds a layout whose root is a single TextView with no child views to look up, so the binding
 * holds only that root. inflate either leaves it detached or adds it to a parent, which must then
 * be non-null, and bind wraps it.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ui.R;

import java.util.Objects;

/**
 * Handles view binding for ega_year_picker_item.xml
 */
public final class EgaYearPickerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaYearPickerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaYearPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaYearPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_year_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaYearPickerItemBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so a null view is caught here by an explicit
    // check instead.
    Objects.requireNonNull(rootView, "rootView");
    // Any root that is not a TextView fails this cast with a ClassCastException.
    return new EgaYearPickerItemBinding((TextView) rootView);
  }
}
