/*
 * Binds the imported checkup card layout to typed view references. inflate expands the layout and
 * hands its root to bind. bind looks up four text views by id and stores them, with the root, in
 * final fields. The root must itself be a SwipeLayout and fills two fields, rootView and
 * swipeViewCheckup, so both refer to one object. If any of the four views is absent, binding stops
 * with a NullPointerException that names the missing view.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.swipe.SwipeLayout;
import com.ibm.health.ega.ui.R;

public final class EgaCheckupGroupImportedItemCardBinding implements ViewBinding {
  /**
   * Same instance as swipeViewCheckup; getRoot returns it typed as SwipeLayout, so callers can use
   * swipe methods without a cast.
   */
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
   * Not found by id: bind stores the root view itself here, so changing this field's type also
   * requires the root of the layout to match.
   */
  @NonNull
  public final SwipeLayout swipeViewCheckup;

  private EgaCheckupGroupImportedItemCardBinding(@NonNull SwipeLayout rootView,
      @NonNull TextView egaCheckupGroupItemDate, @NonNull TextView egaCheckupGroupItemDoctor,
      @NonNull TextView egaCheckupGroupItemSource, @NonNull TextView egaCheckupGroupItemTitle,
      @NonNull SwipeLayout swipeViewCheckup) {
    this.rootView = rootView;
    this.egaCheckupGroupItemDate = egaCheckupGroupItemDate;
    this.egaCheckupGroupItemDoctor = egaCheckupGroupItemDoctor;
    this.egaCheckupGroupItemSource = egaCheckupGroupItemSource;
    this.egaCheckupGroupItemTitle = egaCheckupGroupItemTitle;
    this.swipeViewCheckup = swipeViewCheckup;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaCheckupGroupImportedItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root. The card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaCheckupGroupImportedItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to build layout params and the
    // attach is done by the next step; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.ega_checkup_group_imported_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaCheckupGroupImportedItemCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      // Each id is assigned before its lookup. For example, if the date view is found but the
      // doctor view is null, the break leaves id at ega_checkup_group_item_doctor, and the
      // exception names that view.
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

      // Throws ClassCastException rather than the missing-view exception if the inflated root is
      // not a SwipeLayout.
      SwipeLayout swipeViewCheckup = (SwipeLayout) rootView;

      return new EgaCheckupGroupImportedItemCardBinding((SwipeLayout) rootView,
          egaCheckupGroupItemDate, egaCheckupGroupItemDoctor, egaCheckupGroupItemSource,
          egaCheckupGroupItemTitle, swipeViewCheckup);
    }
    // getResourceName returns the package:type/entry form, so the message ends in
    // id/ega_checkup_group_item_doctor for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
