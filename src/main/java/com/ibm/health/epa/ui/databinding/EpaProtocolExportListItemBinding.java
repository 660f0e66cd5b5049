/*
 * Wraps the export list row layout in an object with final fields for its date, subtitle and title
 * TextViews, and returns the MaterialCardView root from getRoot. Both inflate overloads end in
 * bind, as does binding an existing view. bind looks up each child by id and fails at once if any
 * is absent, so every instance it returns holds all three views.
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

public final class EpaProtocolExportListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView epaProtocolExportItemDate;

  @NonNull
  public final TextView epaProtocolExportItemSubtitle;

  @NonNull
  public final TextView epaProtocolExportItemTitle;

  private EpaProtocolExportListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView epaProtocolExportItemDate, @NonNull TextView epaProtocolExportItemSubtitle,
      @NonNull TextView epaProtocolExportItemTitle) {
    this.rootView = rootView;
    this.epaProtocolExportItemDate = epaProtocolExportItemDate;
    this.epaProtocolExportItemSubtitle = epaProtocolExportItemSubtitle;
    this.epaProtocolExportItemTitle = epaProtocolExportItemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the card gets no layout parameters from a container and is returned
   * without being attached.
   */
  @NonNull
  public static EpaProtocolExportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaProtocolExportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The view is added to parent afterwards only when
    // requested, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.epa_protocol_export_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaProtocolExportListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the
    // last id tried. If date and subtitle are found but title is not, the exception names the
    // title id.
    missingId: {
      id = R.id.epa_protocol_export_item_date;
      TextView epaProtocolExportItemDate = rootView.findViewById(id);
      if (epaProtocolExportItemDate == null) {
        break missingId;
      }

      id = R.id.epa_protocol_export_item_subtitle;
      TextView epaProtocolExportItemSubtitle = rootView.findViewById(id);
      if (epaProtocolExportItemSubtitle == null) {
        break missingId;
      }

      id = R.id.epa_protocol_export_item_title;
      TextView epaProtocolExportItemTitle = rootView.findViewById(id);
      if (epaProtocolExportItemTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a MaterialCardView; any other root type
      // throws ClassCastException here.
      return new EpaProtocolExportListItemBinding((MaterialCardView) rootView,
          epaProtocolExportItemDate, epaProtocolExportItemSubtitle, epaProtocolExportItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
