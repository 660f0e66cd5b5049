/*
 * View binding for ega_anamnesis_input_row, a TextInputLayout root with no bound children; the
 * inflate overloads create it, and bind wraps it.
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

public final class EgaAnamnesisInputRowBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  private EgaAnamnesisInputRowBinding(@NonNull TextInputLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisInputRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attachment: the row gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisInputRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the row itself; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.ega_anamnesis_input_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisInputRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextInputLayout fails here with ClassCastException.
    return new EgaAnamnesisInputRowBinding((TextInputLayout) rootView);
  }
}
