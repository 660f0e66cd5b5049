/*
 * Wraps the inflated ega_practitioner_practitioners_header_refresh layout, whose root must be a
 * ConstraintLayout, and exposes its one required TextView as a field. Callers either inflate the
 * layout through inflate, which always ends in bind, or pass an existing root straight to bind.
 * Both paths return a binding whose fields are non-null, or throw.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaPractitionerPractitionersHeaderRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView egaPractitionersHeaderRefreshText;

  private EgaPractitionerPractitionersHeaderRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView egaPractitionersHeaderRefreshText) {
    this.rootView = rootView;
    this.egaPractitionersHeaderRefreshText = egaPractitionersHeaderRefreshText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaPractitionerPractitionersHeaderRefreshBinding bind(@NonNull View rootView) {
    // Set just before the lookup, so that leaving the labeled block tells the code below which
    // view was not found.
    int id;
    missingId: {
      id = R.id.ega_practitioners_header_refresh_text;
      TextView egaPractitionersHeaderRefreshText = rootView.findViewById(id);
      if (egaPractitionersHeaderRefreshText == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new EgaPractitionerPractitionersHeaderRefreshBinding((ConstraintLayout) rootView,
          egaPractitionersHeaderRefreshText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EgaPractitionerPractitionersHeaderRefreshBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaPractitionerPractitionersHeaderRefreshBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the inflated root that bind needs; parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.ega_practitioner_practitioners_header_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
