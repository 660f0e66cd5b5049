/*
 * Binds the medication section header layout, a ConstraintLayout with an icon and two text views,
 * and exposes the three children as typed fields. inflate produces the root and passes it to bind.
 * bind resolves the children by ID and either builds the binding or throws naming the first child
 * it could not find.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaMedicationSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActiveMedicationIcon;

  @NonNull
  public final TextView tvActiveMedicationHeader;

  @NonNull
  public final TextView tvActiveMedicationTime;

  private EgaMedicationSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActiveMedicationIcon, @NonNull TextView tvActiveMedicationHeader,
      @NonNull TextView tvActiveMedicationTime) {
    this.rootView = rootView;
    this.ivActiveMedicationIcon = ivActiveMedicationIcon;
    this.tvActiveMedicationHeader = tvActiveMedicationHeader;
    this.tvActiveMedicationTime = tvActiveMedicationTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaMedicationSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaMedicationSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so that bind always receives the inflated root itself; a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.ega_medication_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaMedicationSectionHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run as icon, header text, then time text. If the icon exists but both text views
    // are absent, id ends on tv_active_medication_header and only that view is named.
    missingId: {
      id = R.id.iv_active_medication_icon;
      ImageView ivActiveMedicationIcon = rootView.findViewById(id);
      if (ivActiveMedicationIcon == null) {
        break missingId;
      }

      id = R.id.tv_active_medication_header;
      TextView tvActiveMedicationHeader = rootView.findViewById(id);
      if (tvActiveMedicationHeader == null) {
        break missingId;
      }

      id = R.id.tv_active_medication_time;
      TextView tvActiveMedicationTime = rootView.findViewById(id);
      if (tvActiveMedicationTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EgaMedicationSectionHeaderBinding((ConstraintLayout) rootView,
          ivActiveMedicationIcon, tvActiveMedicationHeader, tvActiveMedicationTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
