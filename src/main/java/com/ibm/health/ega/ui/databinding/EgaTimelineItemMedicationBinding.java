/*
 * Holds typed references to the medication timeline item's root view and its delete, edit and
 * reminder image views, so callers need no repeated lookups. Both inflate overloads inflate the
 * layout and hand the root to bind, and bind can also be called directly on a view that is already
 * inflated. bind looks up each child by ID in a fixed order and stops at the first one that is
 * absent, so an instance exists only when all three children are present.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.timeline.view.TimelineItemView;

public final class EgaTimelineItemMedicationBinding implements ViewBinding {

  @NonNull
  private final TimelineItemView rootView;

  @NonNull
  public final AppCompatImageView imageViewDelete;

  @NonNull
  public final AppCompatImageView imageViewEdit;

  @NonNull
  public final AppCompatImageView imageViewReminder;

  private EgaTimelineItemMedicationBinding(@NonNull TimelineItemView rootView,
      @NonNull AppCompatImageView imageViewDelete, @NonNull AppCompatImageView imageViewEdit,
      @NonNull AppCompatImageView imageViewReminder) {
    this.rootView = rootView;
    this.imageViewDelete = imageViewDelete;
    this.imageViewEdit = imageViewEdit;
    this.imageViewReminder = imageViewReminder;
  }

  @Override
  @NonNull
  public TimelineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineItemMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineItemMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view; parent only supplies layout parameters, and
    // addView below does the attaching. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ega_timeline_item_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineItemMedicationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break leaves it naming the missing view. For
    // example, if the delete view is found but the edit view is not, the message names
    // image_view_edit.
    missingId: {
      id = R.id.image_view_delete;
      AppCompatImageView imageViewDelete = rootView.findViewById(id);
      if (imageViewDelete == null) {
        break missingId;
      }

      id = R.id.image_view_edit;
      AppCompatImageView imageViewEdit = rootView.findViewById(id);
      if (imageViewEdit == null) {
        break missingId;
      }

      id = R.id.image_view_reminder;
      AppCompatImageView imageViewReminder = rootView.findViewById(id);
      if (imageViewReminder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a TimelineItemView.
      return new EgaTimelineItemMedicationBinding((TimelineItemView) rootView, imageViewDelete,
          imageViewEdit, imageViewReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
