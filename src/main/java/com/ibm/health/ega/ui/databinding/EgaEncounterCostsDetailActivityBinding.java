/*
 * Binds the ega_encounter_costs_detail_activity layout, a ConstraintLayout root holding a
 * detail-view header, a LinearLayout encounter container and a RecyclerView details list. Callers
 * get an instance through inflate or bind and then reach the three children through public final
 * fields. bind guarantees that none of the children is null, and otherwise throws with the name of
 * the missing id.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader;

public final class EgaEncounterCostsDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout egaDvEncounterContainer;

  @NonNull
  public final EgaDetailViewHeader egaDvHeader;

  @NonNull
  public final RecyclerView egaEncounterDetailsList;

  private EgaEncounterCostsDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout egaDvEncounterContainer, @NonNull EgaDetailViewHeader egaDvHeader,
      @NonNull RecyclerView egaEncounterDetailsList) {
    this.rootView = rootView;
    this.egaDvEncounterContainer = egaDvEncounterContainer;
    this.egaDvHeader = egaDvHeader;
    this.egaEncounterDetailsList = egaEncounterDetailsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaEncounterCostsDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaEncounterCostsDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives root the parent's layout params but returns root
    // itself. Attaching happens in the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ega_encounter_costs_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaEncounterCostsDetailActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written: container, then header, then list. If both the header and
    // the list were missing, only the header's name appears in the message, because the first
    // break ends the search.
    missingId: {
      id = R.id.ega_dv_encounter_container;
      LinearLayout egaDvEncounterContainer = rootView.findViewById(id);
      if (egaDvEncounterContainer == null) {
        break missingId;
      }

      id = R.id.ega_dv_header;
      EgaDetailViewHeader egaDvHeader = rootView.findViewById(id);
      if (egaDvHeader == null) {
        break missingId;
      }

      id = R.id.ega_encounter_details_list;
      RecyclerView egaEncounterDetailsList = rootView.findViewById(id);
      if (egaEncounterDetailsList == null) {
        break missingId;
      }

      // Reaching here means all three children were found. The cast still throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new EgaEncounterCostsDetailActivityBinding((ConstraintLayout) rootView,
          egaDvEncounterContainer, egaDvHeader, egaEncounterDetailsList);
    }
    // id still holds the value set just before the failing break, and getResourceName renders it
    // as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
