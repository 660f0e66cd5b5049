/*
 * Binds a layout whose root is one TextView, used as a single item. inflate creates it, optionally
 * attaches it, and passes it to bind. bind checks it for null and casts it, with no child lookups.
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

public final class EgaCommonComponentFsOptionPickerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaCommonComponentFsOptionPickerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsOptionPickerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentFsOptionPickerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. The view is attached below only when
    // attachToParent is true, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.ega_common_component_fs_option_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentFsOptionPickerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException here.
    return new EgaCommonComponentFsOptionPickerItemBinding((TextView) rootView);
  }
}
