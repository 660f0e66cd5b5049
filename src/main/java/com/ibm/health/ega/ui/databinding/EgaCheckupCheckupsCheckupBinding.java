/*
 * Wraps the checkup item layout, whose root is a LinearLayout holding three TextViews, and exposes
 * each view as a final field so callers skip repeated lookups. Both inflate overloads lead to
 * bind. bind looks up each child by ID in a fixed order. It then either builds the holder or
 * throws a NullPointerException that names the first ID absent from the view tree.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;

public final class EgaCheckupCheckupsCheckupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView egaCheckupItemStatus;

  @NonNull
  public final TextView egaCheckupItemSubtitle;

  @NonNull
  public final TextView egaCheckupItemTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private EgaCheckupCheckupsCheckupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView egaCheckupItemStatus, @NonNull TextView egaCheckupItemSubtitle,
      @NonNull TextView egaCheckupItemTitle) {
    this.rootView = rootView;
    this.egaCheckupItemStatus = egaCheckupItemStatus;
    this.egaCheckupItemSubtitle = egaCheckupItemSubtitle;
    this.egaCheckupItemTitle = egaCheckupItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the new root gets no layout params from any
   * container.
   */
  @NonNull
  public static EgaCheckupCheckupsCheckupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupCheckupsCheckupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching; the addView below attaches only when asked. A true attachToParent with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ega_checkup_checkups_checkup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupCheckupsCheckupBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first view that was not found.
    int id;
    missingId: {
      id = R.id.ega_checkup_item_status;
      // findViewById searches the root and all its descendants; if the matching view is not a
      // TextView, this cast throws ClassCastException.
      TextView egaCheckupItemStatus = (TextView) rootView.findViewById(id);
      if (egaCheckupItemStatus == null) {
        break missingId;
      }

      id = R.id.ega_checkup_item_subtitle;
      TextView egaCheckupItemSubtitle = (TextView) rootView.findViewById(id);
      if (egaCheckupItemSubtitle == null) {
        break missingId;
      }

      id = R.id.ega_checkup_item_title;
      TextView egaCheckupItemTitle = (TextView) rootView.findViewById(id);
      if (egaCheckupItemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new EgaCheckupCheckupsCheckupBinding((LinearLayout) rootView, egaCheckupItemStatus,
          egaCheckupItemSubtitle, egaCheckupItemTitle);
    }
    // Example: with subtitle and title both missing, the break after the subtitle lookup leaves id
    // on the subtitle ID, so only that one is reported, in the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
