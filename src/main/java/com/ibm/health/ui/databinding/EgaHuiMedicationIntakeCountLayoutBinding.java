/*
 * Binds the ega_hui_medication_intake_count_layout layout. Its ConstraintLayout root holds a
 * divider view, a Material text input layout with its edit field, an icon and a text label. Both
 * inflate overloads produce a detached root, add it to a parent if asked, and pass it to bind.
 * bind looks up all five children by id, stops at the first absent one and throws naming it, and
 * only then casts the root to ConstraintLayout to build the binding.
 */
package com.ibm.health.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.ui.R;

/**
 * View binding for the ega_hui_medication_intake_count_layout layout.
 */
public final class EgaHuiMedicationIntakeCountLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods on the divider.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextInputEditText egaIntakeCount;

  @NonNull
  public final TextInputLayout egaIntakeLayout;

  @NonNull
  public final ImageView intakeIcon;

  @NonNull
  public final TextView intakeText;

  private EgaHuiMedicationIntakeCountLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull TextInputEditText egaIntakeCount,
      @NonNull TextInputLayout egaIntakeLayout, @NonNull ImageView intakeIcon,
      @NonNull TextView intakeText) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.egaIntakeCount = egaIntakeCount;
    this.egaIntakeLayout = egaIntakeLayout;
    this.intakeIcon = intakeIcon;
    this.intakeText = intakeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiMedicationIntakeCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiMedicationIntakeCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout params. Setting attachToParent to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ega_hui_medication_intake_count_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiMedicationIntakeCountLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order: divider, intake count, intake layout, icon, text. If
      // ega_intake_layout is missing, id keeps that value, the icon and text are skipped, and the
      // message names ega_intake_layout.
      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ega_intake_count;
      TextInputEditText egaIntakeCount = rootView.findViewById(id);
      if (egaIntakeCount == null) {
        break missingId;
      }

      id = R.id.ega_intake_layout;
      TextInputLayout egaIntakeLayout = rootView.findViewById(id);
      if (egaIntakeLayout == null) {
        break missingId;
      }

      id = R.id.intake_icon;
      ImageView intakeIcon = rootView.findViewById(id);
      if (intakeIcon == null) {
        break missingId;
      }

      id = R.id.intake_text;
      TextView intakeText = rootView.findViewById(id);
      if (intakeText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new EgaHuiMedicationIntakeCountLayoutBinding((ConstraintLayout) rootView, dividerLine,
          egaIntakeCount, egaIntakeLayout, intakeIcon, intakeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
