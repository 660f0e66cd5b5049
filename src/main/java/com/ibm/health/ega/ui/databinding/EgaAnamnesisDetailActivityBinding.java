/*
 * View binding for ega_anamnesis_detail_activity, rooted in a HuiActionHeaderViewFrame that
 * doubles as egaDetailViewFrame. bind finds the expandable list and the stage card by id, so only
 * those two can be reported missing.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiExpandableListView;

public final class EgaAnamnesisDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiExpandableListView egaAnamnesisDetailExpandList;

  @NonNull
  public final HuiActionCard egaAnamnesisStageView;

  @NonNull
  public final HuiActionHeaderViewFrame egaDetailViewFrame;

  private EgaAnamnesisDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiExpandableListView egaAnamnesisDetailExpandList,
      @NonNull HuiActionCard egaAnamnesisStageView,
      @NonNull HuiActionHeaderViewFrame egaDetailViewFrame) {
    this.rootView = rootView;
    this.egaAnamnesisDetailExpandList = egaAnamnesisDetailExpandList;
    this.egaAnamnesisStageView = egaAnamnesisStageView;
    this.egaDetailViewFrame = egaDetailViewFrame;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaAnamnesisDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaAnamnesisDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the frame rather than parent; attachToParent then adds it, and
    // needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.ega_anamnesis_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaAnamnesisDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list is resolved before the stage card, which fixes which id the error names when both
      // are absent.
      id = R.id.ega_anamnesis_detail_expand_list;
      HuiExpandableListView egaAnamnesisDetailExpandList = rootView.findViewById(id);
      if (egaAnamnesisDetailExpandList == null) {
        break missingId;
      }

      id = R.id.ega_anamnesis_stage_view;
      HuiActionCard egaAnamnesisStageView = rootView.findViewById(id);
      if (egaAnamnesisStageView == null) {
        break missingId;
      }

      // Not a lookup: the frame is rootView cast to HuiActionHeaderViewFrame, so it can never be
      // missing, but a root of another type throws ClassCastException here.
      HuiActionHeaderViewFrame egaDetailViewFrame = (HuiActionHeaderViewFrame) rootView;

      // The same root object fills both the binding root and egaDetailViewFrame.
      return new EgaAnamnesisDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          egaAnamnesisDetailExpandList, egaAnamnesisStageView, egaDetailViewFrame);
    }
    // Reached only through a break, with id holding either the list id or the stage card id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
