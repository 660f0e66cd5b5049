/*
 * Binds a layout whose root is a single TextView, with no child lookups. bind only checks the root
 * for null and casts it, so any TextView can be wrapped. Any other view type fails with
 * ClassCastException.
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

public final class EgaCommonComponentFsListPickerSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaCommonComponentFsListPickerSubtitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentFsListPickerSubtitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentFsListPickerSubtitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_common_component_fs_list_picker_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentFsListPickerSubtitleBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root is the only case turned into a
    // NullPointerException, named "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // getRoot returns this same TextView, so callers set text on it directly.
    return new EgaCommonComponentFsListPickerSubtitleBinding((TextView) rootView);
  }
}
