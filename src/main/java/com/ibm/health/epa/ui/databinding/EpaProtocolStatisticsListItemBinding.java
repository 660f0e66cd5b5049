/*
 * Binds a statistics row, a MaterialCardView with date and title TextViews, to typed fields. Both
 * inflate overloads end in bind, which looks up the two children and returns an instance only when
 * both exist.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ibm.health.epa.ui.R;

public final class EpaProtocolStatisticsListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView epaProtocolStatisticsItemDate;

  @NonNull
  public final TextView epaProtocolStatisticsItemTitle;

  private EpaProtocolStatisticsListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView epaProtocolStatisticsItemDate,
      @NonNull TextView epaProtocolStatisticsItemTitle) {
    this.rootView = rootView;
    this.epaProtocolStatisticsItemDate = epaProtocolStatisticsItemDate;
    this.epaProtocolStatisticsItemTitle = epaProtocolStatisticsItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaProtocolStatisticsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated card gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolStatisticsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView, and only when attachToParent is true. A true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.epa_protocol_statistics_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolStatisticsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Date is checked before title, so if both are missing the exception names the date id. The
    // labeled break skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.epa_protocol_statistics_item_date;
      TextView epaProtocolStatisticsItemDate = rootView.findViewById(id);
      if (epaProtocolStatisticsItemDate == null) {
        break missingId;
      }

      id = R.id.epa_protocol_statistics_item_title;
      TextView epaProtocolStatisticsItemTitle = rootView.findViewById(id);
      if (epaProtocolStatisticsItemTitle == null) {
        break missingId;
      }

      return new EpaProtocolStatisticsListItemBinding((MaterialCardView) rootView,
          epaProtocolStatisticsItemDate, epaProtocolStatisticsItemTitle);
    }
    // getResourceName converts the failed numeric id into its "package:type/entry" name, which is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
