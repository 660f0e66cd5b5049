/*
 * Exposes the views of the ega_settings_activity_cancellation_confirmation layout as typed final
 * fields: a MaterialButton, two TextViews, a Guideline and an EgaDetailViewHeader under a
 * LinearLayout root. Either inflate overload builds the tree from that layout and hands its root
 * to bind. bind resolves all five ids in order and only then calls the private constructor, so an
 * instance never holds a null view; a missing id instead ends in a NullPointerException naming it.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader;

public final class EgaSettingsActivityCancellationConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton egaCancellationConfirmationCancelBtn;

  @NonNull
  public final TextView egaCancellationConfirmationDescription;

  /**
   * Guidelines only position other views, yet this one is required like the rest: removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline egaCancellationConfirmationGuideline;

  @NonNull
  public final EgaDetailViewHeader egaCancellationConfirmationHeader;

  @NonNull
  public final TextView egaCancellationConfirmationTitle;

  /**
   * Private, so bind's checks are the only way to create an instance.
   */
  private EgaSettingsActivityCancellationConfirmationBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton egaCancellationConfirmationCancelBtn,
      @NonNull TextView egaCancellationConfirmationDescription,
      @NonNull Guideline egaCancellationConfirmationGuideline,
      @NonNull EgaDetailViewHeader egaCancellationConfirmationHeader,
      @NonNull TextView egaCancellationConfirmationTitle) {
    this.root = root;
    this.egaCancellationConfirmationCancelBtn = egaCancellationConfirmationCancelBtn;
    this.egaCancellationConfirmationDescription = egaCancellationConfirmationDescription;
    this.egaCancellationConfirmationGuideline = egaCancellationConfirmationGuideline;
    this.egaCancellationConfirmationHeader = egaCancellationConfirmationHeader;
    this.egaCancellationConfirmationTitle = egaCancellationConfirmationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EgaSettingsActivityCancellationConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a standalone tree whose root has no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaSettingsActivityCancellationConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's root instead of parent; the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.ega_settings_activity_cancellation_confirmation, parent, false);
    // Requires a non-null parent when true, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaSettingsActivityCancellationConfirmationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // findViewById searches rootView and its descendants; ids are tried from cancel_btn to title,
    // and the first absent one is reported, e.g. header before title if both are missing.
    missingId: {
      id = R.id.ega_cancellation_confirmation_cancel_btn;
      MaterialButton egaCancellationConfirmationCancelBtn = rootView.findViewById(id);
      if (egaCancellationConfirmationCancelBtn == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_confirmation_description;
      TextView egaCancellationConfirmationDescription = rootView.findViewById(id);
      if (egaCancellationConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_confirmation_guideline;
      Guideline egaCancellationConfirmationGuideline = rootView.findViewById(id);
      if (egaCancellationConfirmationGuideline == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_confirmation_header;
      EgaDetailViewHeader egaCancellationConfirmationHeader = rootView.findViewById(id);
      if (egaCancellationConfirmationHeader == null) {
        break missingId;
      }

      id = R.id.ega_cancellation_confirmation_title;
      TextView egaCancellationConfirmationTitle = rootView.findViewById(id);
      if (egaCancellationConfirmationTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found; rootView must itself be a LinearLayout or the
      // cast fails.
      return new EgaSettingsActivityCancellationConfirmationBinding((LinearLayout) rootView,
          egaCancellationConfirmationCancelBtn, egaCancellationConfirmationDescription,
          egaCancellationConfirmationGuideline, egaCancellationConfirmationHeader,
          egaCancellationConfirmationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
