/*
 * Wraps the ega_timeline_item layout, whose root is a TimelineItemView, and exposes its delete and
 * edit image views. Inflation goes through bind. bind finds the delete image first and the edit
 * image second. If either is missing, it throws a NullPointerException naming that id.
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

public final class EgaTimelineItemBinding implements ViewBinding {
  /**
   * The root's concrete type is TimelineItemView, and getRoot returns it under that type.
   */
  @NonNull
  private final TimelineItemView rootView;

  @NonNull
  public final AppCompatImageView imageViewDelete;

  @NonNull
  public final AppCompatImageView imageViewEdit;

  private EgaTimelineItemBinding(@NonNull TimelineItemView rootView,
      @NonNull AppCompatImageView imageViewDelete, @NonNull AppCompatImageView imageViewEdit) {
    this.rootView = rootView;
    this.imageViewDelete = imageViewDelete;
    this.imageViewEdit = imageViewEdit;
  }

  @Override
  @NonNull
  public TimelineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachment is done by the addView below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ega_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaTimelineItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which id is reported. If both images were missing, only
    // image_view_delete is named, because the first break ends the block.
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

      // Casting requires the layout's root to be a TimelineItemView; a different root type fails
      // with a ClassCastException.
      return new EgaTimelineItemBinding((TimelineItemView) rootView, imageViewDelete,
          imageViewEdit);
    }
    // Reached only by a break, so id is always the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
