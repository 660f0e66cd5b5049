/*
 * Wraps the ega_common_filter_option_item layout, whose root is itself a single TextView, so root
 * and epaFilterOptionItem are the same object. Inflation goes into bind as usual, and bind needs
 * no ID lookups.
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

public final class EgaCommonFilterOptionItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView epaFilterOptionItem;

  private EgaCommonFilterOptionItemBinding(@NonNull TextView rootView,
      @NonNull TextView epaFilterOptionItem) {
    this.rootView = rootView;
    this.epaFilterOptionItem = epaFilterOptionItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonFilterOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent layout params until it is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonFilterOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_common_filter_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonFilterOptionItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and yield a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView epaFilterOptionItem = (TextView) rootView;

    return new EgaCommonFilterOptionItemBinding((TextView) rootView, epaFilterOptionItem);
  }
}
