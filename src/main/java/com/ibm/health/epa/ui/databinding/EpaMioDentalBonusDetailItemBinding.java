/*
 * Binds one row of the dental bonus detail list: an arrow image, a title and two subtitles inside
 * a ConstraintLayout. inflate creates the row and hands it to bind, which finds the four children
 * by id and wraps them with the root. No public field refers to the root, which is reached only
 * through getRoot. A missing child ends bind with a NullPointerException naming its id.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;

public final class EpaMioDentalBonusDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView epaDentalBonusDetailItemArrow;

  @NonNull
  public final TextView epaDentalBonusDetailItemSubtitle1;

  @NonNull
  public final TextView epaDentalBonusDetailItemSubtitle2;

  @NonNull
  public final TextView epaDentalBonusDetailItemTitle;

  private EpaMioDentalBonusDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView epaDentalBonusDetailItemArrow,
      @NonNull TextView epaDentalBonusDetailItemSubtitle1,
      @NonNull TextView epaDentalBonusDetailItemSubtitle2,
      @NonNull TextView epaDentalBonusDetailItemTitle) {
    this.rootView = rootView;
    this.epaDentalBonusDetailItemArrow = epaDentalBonusDetailItemArrow;
    this.epaDentalBonusDetailItemSubtitle1 = epaDentalBonusDetailItemSubtitle1;
    this.epaDentalBonusDetailItemSubtitle2 = epaDentalBonusDetailItemSubtitle2;
    this.epaDentalBonusDetailItemTitle = epaDentalBonusDetailItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaMioDentalBonusDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaMioDentalBonusDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is added after inflating, so the returned view is the row itself; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_mio_dental_bonus_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaMioDentalBonusDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run arrow, subtitle1, subtitle2, title; the first null one breaks out with its id.
    missingId: {
      id = R.id.epa_dental_bonus_detail_item_arrow;
      ImageView epaDentalBonusDetailItemArrow = rootView.findViewById(id);
      if (epaDentalBonusDetailItemArrow == null) {
        break missingId;
      }

      id = R.id.epa_dental_bonus_detail_item_subtitle1;
      TextView epaDentalBonusDetailItemSubtitle1 = rootView.findViewById(id);
      if (epaDentalBonusDetailItemSubtitle1 == null) {
        break missingId;
      }

      id = R.id.epa_dental_bonus_detail_item_subtitle2;
      TextView epaDentalBonusDetailItemSubtitle2 = rootView.findViewById(id);
      if (epaDentalBonusDetailItemSubtitle2 == null) {
        break missingId;
      }

      id = R.id.epa_dental_bonus_detail_item_title;
      TextView epaDentalBonusDetailItemTitle = rootView.findViewById(id);
      if (epaDentalBonusDetailItemTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a missing child is reported before
      // a wrong root type raises ClassCastException.
      return new EpaMioDentalBonusDetailItemBinding((ConstraintLayout) rootView,
          epaDentalBonusDetailItemArrow, epaDentalBonusDetailItemSubtitle1,
          epaDentalBonusDetailItemSubtitle2, epaDentalBonusDetailItemTitle);
    }
    // Runs only after a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
