/*
 * Wraps a row layout whose root view is itself the option picker, so the binding exposes that one
 * view under two names. Both inflate overloads end in bind, which checks for null and casts the
 * root without looking up any children.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsOptionPicker;

public final class EgaAnamnesisOptionPickerRowBinding implements ViewBinding {
  @NonNull
  private final HuiFsOptionPicker rootView;

  @NonNull
  public final HuiFsOptionPicker egaAnamnesisOptionPicker;

  private EgaAnamnesisOptionPickerRowBinding(@NonNull HuiFsOptionPicker rootView,
      @NonNull HuiFsOptionPicker egaAnamnesisOptionPicker) {
    this.rootView = rootView;
    this.egaAnamnesisOptionPicker = egaAnamnesisOptionPicker;
  }

  @Override
  @NonNull
  public HuiFsOptionPicker getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisOptionPickerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisOptionPickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done
    // separately below, so attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.ega_anamnesis_option_picker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisOptionPickerRowBinding bind(@NonNull View rootView) {
    // Casting null would succeed in Java, so without this check a binding with a null root could
    // be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a HuiFsOptionPicker.
    HuiFsOptionPicker egaAnamnesisOptionPicker = (HuiFsOptionPicker) rootView;

    return new EgaAnamnesisOptionPickerRowBinding((HuiFsOptionPicker) rootView,
        egaAnamnesisOptionPicker);
  }
}
