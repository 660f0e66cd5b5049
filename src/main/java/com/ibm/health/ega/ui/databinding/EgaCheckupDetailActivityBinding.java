/*
 * Binds the checkup detail layout, whose root is a header view frame holding four text rows. bind
 * looks up the four rows by ID and checks each for null in order. It does not look up the frame
 * field: it takes that from the root itself. So the root is held twice, as rootView and as
 * egaDetailViewFrame. A missing row stops binding with a NullPointerException that names the row's
 * ID.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaCheckupDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final EgaDetailViewTextRow egaCheckupDetailComment;

  @NonNull
  public final EgaDetailViewTextRow egaCheckupDetailDate;

  @NonNull
  public final EgaDetailViewTextRow egaCheckupDetailDescription;

  @NonNull
  public final EgaDetailViewTextRow egaCheckupDetailInterval;

  /**
   * The same object as rootView, cast from the root in bind rather than found by a lookup.
   */
  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  /**
   * Private, so instances come only from bind, which passes the same root object for both rootView
   * and egaDetailViewFrame.
   */
  private EgaCheckupDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull EgaDetailViewTextRow egaCheckupDetailComment,
      @NonNull EgaDetailViewTextRow egaCheckupDetailDate,
      @NonNull EgaDetailViewTextRow egaCheckupDetailDescription,
      @NonNull EgaDetailViewTextRow egaCheckupDetailInterval,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame) {
    this.rootView = rootView;
    this.egaCheckupDetailComment = egaCheckupDetailComment;
    this.egaCheckupDetailDate = egaCheckupDetailDate;
    this.egaCheckupDetailDescription = egaCheckupDetailDescription;
    this.egaCheckupDetailInterval = egaCheckupDetailInterval;
    this.egaDetailViewFrame = egaDetailViewFrame;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static EgaCheckupDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_checkup_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupDetailActivityBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    // Only the four rows are looked up, so only their IDs can reach the error message; the frame
    // cannot be missing because it is the root.
    missingId: {
      id = R.id.ega_checkup_detail_comment;
      // findViewById searches the whole subtree under the root; a view of another type with this
      // ID makes the cast throw ClassCastException.
      EgaDetailViewTextRow egaCheckupDetailComment = (EgaDetailViewTextRow) rootView.findViewById(id);
      if (egaCheckupDetailComment == null) {
        break missingId;
      }

      id = R.id.ega_checkup_detail_date;
      EgaDetailViewTextRow egaCheckupDetailDate = (EgaDetailViewTextRow) rootView.findViewById(id);
      if (egaCheckupDetailDate == null) {
        break missingId;
      }

      id = R.id.ega_checkup__detail_description;
      EgaDetailViewTextRow egaCheckupDetailDescription = (EgaDetailViewTextRow) rootView.findViewById(id);
      if (egaCheckupDetailDescription == null) {
        break missingId;
      }

      id = R.id.ega_checkup_detail_interval;
      EgaDetailViewTextRow egaCheckupDetailInterval = (EgaDetailViewTextRow) rootView.findViewById(id);
      if (egaCheckupDetailInterval == null) {
        break missingId;
      }

      // Needs no null check: the root was passed in non-null. It must be a
      // HuiActionHeaderViewFrame, or this cast throws ClassCastException.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;

      return new EgaCheckupDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaCheckupDetailComment, egaCheckupDetailDate, egaCheckupDetailDescription,
          egaCheckupDetailInterval, egaDetailViewFrame);
    }
    // Reached only after a break; id then holds the row ID that was just looked up and found null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
