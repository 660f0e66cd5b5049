/*
 * View binding for ega_anamnesis_input_date_row, whose root is a TextInputLayout and which binds
 * no child views; inflate produces the row, and bind wraps it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ega.ui.R;

public final class EgaAnamnesisInputDateRowBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  private EgaAnamnesisInputDateRowBinding(@NonNull TextInputLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisInputDateRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisInputDateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation; the row is attached afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_anamnesis_input_date_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisInputDateRowBinding bind(@NonNull View rootView) {
    // Rejects null with the message rootView, since casting null would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting to TextInputLayout throws ClassCastException for any other root type.
    return new EgaAnamnesisInputDateRowBinding((TextInputLayout) rootView);
  }
}
