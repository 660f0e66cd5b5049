/*
 * Binds the checkup description layout, whose LinearLayout root holds a header, two paragraph
 * views, a ViewSwitcher and a nested LinearLayout. bind finds the five children by ID, one at a
 * time, in the written order, then builds the holder. If any child is missing, it throws a
 * NullPointerException naming the first missing ID. Callers use either inflate overload or bind on
 * an existing tree, then read the views through final fields.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiFsHeader;
import com.ibm.health.ui.HuiFsParagraph;

public final class EgaCheckupDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HuiFsParagraph egaCheckupDescription;

  /**
   * Held as a LinearLayout, so bind's cast requires the view with this ID to be a LinearLayout or
   * a subclass of it.
   */
  @NonNull
  public final LinearLayout egaCheckupDescriptionListRecyclerview;

  /**
   * A ViewSwitcher shows one of its two children at a time; this holder only keeps the reference
   * and does not choose which child is shown.
   */
  @NonNull
  public final ViewSwitcher egaCheckupDescriptionSwitcher;

  @NonNull
  public final HuiFsParagraph egaCheckupRhythm;

  @NonNull
  public final HuiFsHeader egaCheckupTitleHeader;

  private EgaCheckupDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull HuiFsParagraph egaCheckupDescription,
      @NonNull LinearLayout egaCheckupDescriptionListRecyclerview,
      @NonNull ViewSwitcher egaCheckupDescriptionSwitcher,
      @NonNull HuiFsParagraph egaCheckupRhythm, @NonNull HuiFsHeader egaCheckupTitleHeader) {
    this.rootView = rootView;
    this.egaCheckupDescription = egaCheckupDescription;
    this.egaCheckupDescriptionListRecyclerview = egaCheckupDescriptionListRecyclerview;
    this.egaCheckupDescriptionSwitcher = egaCheckupDescriptionSwitcher;
    this.egaCheckupRhythm = egaCheckupRhythm;
    this.egaCheckupTitleHeader = egaCheckupTitleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the root to a container.
   */
  @NonNull
  public static EgaCheckupDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done separately below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_checkup_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupDescriptionBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      id = R.id.ega_checkup_description;
      HuiFsParagraph egaCheckupDescription = (HuiFsParagraph) rootView.findViewById(id);
      if (egaCheckupDescription == null) {
        break missingId;
      }

      // A cast mismatch here throws ClassCastException; a missing ID breaks out and is reported by
      // name.
      id = R.id.ega_checkup_description_list_recyclerview;
      LinearLayout egaCheckupDescriptionListRecyclerview = (LinearLayout) rootView.findViewById(id);
      if (egaCheckupDescriptionListRecyclerview == null) {
        break missingId;
      }

      id = R.id.ega_checkup_description_switcher;
      ViewSwitcher egaCheckupDescriptionSwitcher = (ViewSwitcher) rootView.findViewById(id);
      if (egaCheckupDescriptionSwitcher == null) {
        break missingId;
      }

      id = R.id.ega_checkup_rhythm;
      HuiFsParagraph egaCheckupRhythm = (HuiFsParagraph) rootView.findViewById(id);
      if (egaCheckupRhythm == null) {
        break missingId;
      }

      // Checked last, so a missing header is reported only when the four earlier views exist.
      id = R.id.ega_checkup_title_header;
      HuiFsHeader egaCheckupTitleHeader = (HuiFsHeader) rootView.findViewById(id);
      if (egaCheckupTitleHeader == null) {
        break missingId;
      }

      // All five children were found; the root itself must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new EgaCheckupDescriptionBinding((LinearLayout) rootView, egaCheckupDescription,
          egaCheckupDescriptionListRecyclerview, egaCheckupDescriptionSwitcher, egaCheckupRhythm,
          egaCheckupTitleHeader);
    }
    // Example: if the rhythm paragraph is the first view missing, id still holds the rhythm ID
    // from the lookup just before the break, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
