/*
 * Binds one immunization group item card, whose root is a SwipeLayout, to typed references for
 * four TextViews (date, doctor, source, title) and two AppCompatImageView controls for delete and
 * edit. The inflate overloads load the card layout and hand it to bind. Bind finds each child by
 * ID in declaration order and fails with a NullPointerException naming the first missing one. Each
 * call builds a separate binding for its own view tree, with nothing shared between instances.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.ibm.health.ega.ui.R;

/**
 * Every field is final and non-null. Fields are set only by the private constructor, which bind
 * calls after all six lookups succeed.
 */
public final class EgaImmunizationGroupItemCardBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView egaImmunizationGroupItemDate;

  @NonNull
  public final TextView egaImmunizationGroupItemDoctor;

  @NonNull
  public final TextView egaImmunizationGroupItemSource;

  @NonNull
  public final TextView egaImmunizationGroupItemTitle;

  @NonNull
  public final AppCompatImageView imageViewImmunizationDelete;

  @NonNull
  public final AppCompatImageView imageViewImmunizationEdit;

  private EgaImmunizationGroupItemCardBinding(@NonNull SwipeLayout rootView,
      @NonNull TextView egaImmunizationGroupItemDate,
      @NonNull TextView egaImmunizationGroupItemDoctor,
      @NonNull TextView egaImmunizationGroupItemSource,
      @NonNull TextView egaImmunizationGroupItemTitle,
      @NonNull AppCompatImageView imageViewImmunizationDelete,
      @NonNull AppCompatImageView imageViewImmunizationEdit) {
    this.rootView = rootView;
    this.egaImmunizationGroupItemDate = egaImmunizationGroupItemDate;
    this.egaImmunizationGroupItemDoctor = egaImmunizationGroupItemDoctor;
    this.egaImmunizationGroupItemSource = egaImmunizationGroupItemSource;
    this.egaImmunizationGroupItemTitle = egaImmunizationGroupItemTitle;
    this.imageViewImmunizationDelete = imageViewImmunizationDelete;
    this.imageViewImmunizationEdit = imageViewImmunizationEdit;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaImmunizationGroupItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets matching LayoutParams, but keeps attachToRoot false.
   * When attachToParent is true, addView does the attaching, so parent must not be null then.
   */
  @NonNull
  public static EgaImmunizationGroupItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ega_immunization_group_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaImmunizationGroupItemCardBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the code after the labelled block can name the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.ega_immunization_group_item_date;
      TextView egaImmunizationGroupItemDate = rootView.findViewById(id);
      if (egaImmunizationGroupItemDate == null) {
        break missingId;
      }

      id = R.id.ega_immunization_group_item_doctor;
      TextView egaImmunizationGroupItemDoctor = rootView.findViewById(id);
      if (egaImmunizationGroupItemDoctor == null) {
        break missingId;
      }

      id = R.id.ega_immunization_group_item_source;
      TextView egaImmunizationGroupItemSource = rootView.findViewById(id);
      if (egaImmunizationGroupItemSource == null) {
        break missingId;
      }

      id = R.id.ega_immunization_group_item_title;
      TextView egaImmunizationGroupItemTitle = rootView.findViewById(id);
      if (egaImmunizationGroupItemTitle == null) {
        break missingId;
      }

      // The image views are checked after all four text views. If a text view and an image view
      // are both absent, the error names the text view.
      id = R.id.image_view_immunization_delete;
      AppCompatImageView imageViewImmunizationDelete = rootView.findViewById(id);
      if (imageViewImmunizationDelete == null) {
        break missingId;
      }

      id = R.id.image_view_immunization_edit;
      AppCompatImageView imageViewImmunizationEdit = rootView.findViewById(id);
      if (imageViewImmunizationEdit == null) {
        break missingId;
      }

      // Casting the root to SwipeLayout comes last. A root of another type passes every lookup and
      // then fails here with ClassCastException.
      return new EgaImmunizationGroupItemCardBinding((SwipeLayout) rootView,
          egaImmunizationGroupItemDate, egaImmunizationGroupItemDoctor,
          egaImmunizationGroupItemSource, egaImmunizationGroupItemTitle,
          imageViewImmunizationDelete, imageViewImmunizationEdit);
    }
    // Reached only by a break; getResourceName gives the full name of the ID still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
