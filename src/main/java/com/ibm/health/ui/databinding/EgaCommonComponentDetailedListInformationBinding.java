/*
 * Binds a layout that consists of a single TextView, so the binding has no child fields and
 * getRoot returns that TextView with its concrete type. Both inflate overloads end in bind, which
 * only checks for null and casts.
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

public final class EgaCommonComponentDetailedListInformationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EgaCommonComponentDetailedListInformationBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCommonComponentDetailedListInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCommonComponentDetailedListInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when requested, so bind always receives the TextView
    // rather than the parent.
    View root = inflater.inflate(R.layout.ega_common_component_detailed_list_information, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCommonComponentDetailedListInformationBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would reach the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView.
    return new EgaCommonComponentDetailedListInformationBinding((TextView) rootView);
  }
}
