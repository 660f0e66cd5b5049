/*
 * Holds typed references to the views of the encounter costs detail layout: a list and a header
 * frame inside a constraint layout root. inflate builds the view tree from the layout resource and
 * hands it to bind. bind looks up each required child by id and either returns a binding or
 * throws, naming the first id it could not find.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;

/**
 * BindingLayout class from viewBinding of layout file ega_hui_encounter_costs_detail_activity.xml
 */
public final class EgaHuiEncounterCostsDetailActivityBinding implements ViewBinding {
  /**
   * Top view returned by getRoot. bind casts the given view to ConstraintLayout, so a layout with
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView egaEncounterDetailsList;

  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EgaHuiEncounterCostsDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView egaEncounterDetailsList,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.egaEncounterDetailsList = egaEncounterDetailsList;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaHuiEncounterCostsDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaHuiEncounterCostsDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own top view rather than
    // the parent, while the parent still supplies layout parameters. Attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.ega_hui_encounter_costs_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaHuiEncounterCostsDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the missing view for the error message below.
    missingId: {
      id = R.id.ega_encounter_details_list;
      RecyclerView egaEncounterDetailsList = rootView.findViewById(id);
      if (egaEncounterDetailsList == null) {
        break missingId;
      }

      id = R.id.frameView;
      HuiActionHeaderViewFrame frameView = rootView.findViewById(id);
      if (frameView == null) {
        break missingId;
      }

      return new EgaHuiEncounterCostsDetailActivityBinding((ConstraintLayout) rootView,
          egaEncounterDetailsList, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
