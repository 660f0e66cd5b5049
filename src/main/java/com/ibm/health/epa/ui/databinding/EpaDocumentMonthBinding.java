/*
 * Wraps the epa_document_month layout, whose root is itself a single TextView, so the binding
 * holds only that view. Both inflate methods inflate without attaching, and add the view to parent
 * only when attachToParent is true. bind just checks for null and casts, so a root that is not a
 * TextView causes a ClassCastException.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

import java.util.Objects;

public final class EpaDocumentMonthBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EpaDocumentMonthBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaDocumentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaDocumentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_document_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaDocumentMonthBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new EpaDocumentMonthBinding((TextView) rootView);
  }
}
