/*
 * Binds the editable checkup card layout. Four text views and two image views are found by id
 * under a SwipeLayout root, which doubles as swipeViewCheckup. inflate expands the layout,
 * optionally adds it to a parent, and always finishes through bind. bind either returns a binding
 * with all seven view fields non-null or throws. The four text ids are the same ones
 * EgaCheckupGroupImportedItemCardBinding looks up, so code that fills date, doctor, source and
 * title can work with either card's fields; this card adds the delete and edit icons on top.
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
 * Instances are built only by bind through the private constructor, and every field is final, so a
 * binding always points at the views of the one root it was created from.
 */
public final class EgaCheckupGroupItemCardBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final TextView egaCheckupGroupItemDate;

  @NonNull
  public final TextView egaCheckupGroupItemDoctor;

  @NonNull
  public final TextView egaCheckupGroupItemSource;

  @NonNull
  public final TextView egaCheckupGroupItemTitle;

  /**
   * Typed as AppCompatImageView, so bind's cast fails with ClassCastException if the layout
   * declares this id on a view of another type.
   */
  @NonNull
  public final AppCompatImageView imageViewCheckupDelete;

  @NonNull
  public final AppCompatImageView imageViewCheckupEdit;

  @NonNull
  public final SwipeLayout swipeViewCheckup;

  private EgaCheckupGroupItemCardBinding(@NonNull SwipeLayout rootView,
      @NonNull TextView egaCheckupGroupItemDate, @NonNull TextView egaCheckupGroupItemDoctor,
      @NonNull TextView egaCheckupGroupItemSource, @NonNull TextView egaCheckupGroupItemTitle,
      @NonNull AppCompatImageView imageViewCheckupDelete,
      @NonNull AppCompatImageView imageViewCheckupEdit, @NonNull SwipeLayout swipeViewCheckup) {
    this.rootView = rootView;
    this.egaCheckupGroupItemDate = egaCheckupGroupItemDate;
    this.egaCheckupGroupItemDoctor = egaCheckupGroupItemDoctor;
    this.egaCheckupGroupItemSource = egaCheckupGroupItemSource;
    this.egaCheckupGroupItemTitle = egaCheckupGroupItemTitle;
    this.imageViewCheckupDelete = imageViewCheckupDelete;
    this.imageViewCheckupEdit = imageViewCheckupEdit;
    this.swipeViewCheckup = swipeViewCheckup;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCheckupGroupItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached card without parent-derived layout params; use the three-argument
    // overload when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupGroupItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root with the parent's
    // layout params. The explicit addView below then performs the attach. If attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.ega_checkup_group_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupGroupItemCardBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that the code after the labeled block can report which
    // view was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order: date, doctor, source, title, delete, edit. If several views
      // are absent, only the first one in this order is reported. For example, if both icons are
      // missing, the message names image_view_checkup_delete.
      id = R.id.ega_checkup_group_item_date;
      TextView egaCheckupGroupItemDate = (TextView) rootView.findViewById(id);
      if (egaCheckupGroupItemDate == null) {
        break missingId;
      }

      id = R.id.ega_checkup_group_item_doctor;
      TextView egaCheckupGroupItemDoctor = (TextView) rootView.findViewById(id);
      if (egaCheckupGroupItemDoctor == null) {
        break missingId;
      }

      id = R.id.ega_checkup_group_item_source;
      TextView egaCheckupGroupItemSource = (TextView) rootView.findViewById(id);
      if (egaCheckupGroupItemSource == null) {
        break missingId;
      }

      id = R.id.ega_checkup_group_item_title;
      TextView egaCheckupGroupItemTitle = (TextView) rootView.findViewById(id);
      if (egaCheckupGroupItemTitle == null) {
        break missingId;
      }

      id = R.id.image_view_checkup_delete;
      AppCompatImageView imageViewCheckupDelete = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewCheckupDelete == null) {
        break missingId;
      }

      id = R.id.image_view_checkup_edit;
      AppCompatImageView imageViewCheckupEdit = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewCheckupEdit == null) {
        break missingId;
      }

      // The root is cast twice, here and in the constructor call, so both fields hold the same
      // SwipeLayout. A root of another type throws ClassCastException.
      SwipeLayout swipeViewCheckup = (SwipeLayout) rootView;

      return new EgaCheckupGroupItemCardBinding((SwipeLayout) rootView, egaCheckupGroupItemDate,
          egaCheckupGroupItemDoctor, egaCheckupGroupItemSource, egaCheckupGroupItemTitle,
          imageViewCheckupDelete, imageViewCheckupEdit, swipeViewCheckup);
    }
    // Reached only through a break, so id is never left unassigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
