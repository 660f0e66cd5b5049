/*
 * Binds a layout whose root is itself a TextView with no children to look up, so bind only checks
 * the root and casts it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicationSelfAddedSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaMedicationSelfAddedSectionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationSelfAddedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationSelfAddedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_medication_self_added_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationSelfAddedSectionBinding bind(@NonNull View rootView) {
    // The layout has no child views to look up, so this explicit check is one way bind can fail.
    // It also fails when the root is not a TextView, since the cast below then throws
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EgaMedicationSelfAddedSectionBinding((TextView) rootView);
  }
}
