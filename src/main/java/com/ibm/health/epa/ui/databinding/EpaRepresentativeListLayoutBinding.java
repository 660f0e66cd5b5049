/*
 * Gives typed access to a layout whose HuiActionHeaderViewFrame root holds a RecyclerView, an
 * empty-list view, an info block and an action card. inflate creates the tree and delegates to
 * bind, which looks up each child by id and throws if one is absent, so callers never get a
 * binding with a null field. The root is exposed both through getRoot and as
 * epaRepresentativeListFrame.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionCard;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiEmptyList;
import com.ibm.health.ui.HuiInfoBlock;

public final class EpaRepresentativeListLayoutBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiEmptyList epaEmptyRepresentativeList;

  @NonNull
  public final HuiInfoBlock epaMaxRepresentativesInfo;

  @NonNull
  public final HuiActionCard epaRepresentativeHintActionCard;

  /**
   * Not found by id: bind casts the root into this field, so it is the same view that getRoot
   * returns.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaRepresentativeListFrame;

  @NonNull
  public final RecyclerView epaRepresentativesList;

  private EpaRepresentativeListLayoutBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiEmptyList epaEmptyRepresentativeList,
      @NonNull HuiInfoBlock epaMaxRepresentativesInfo,
      @NonNull HuiActionCard epaRepresentativeHintActionCard,
      @NonNull HuiActionHeaderViewFrame epaRepresentativeListFrame,
      @NonNull RecyclerView epaRepresentativesList) {
    this.rootView = rootView;
    this.epaEmptyRepresentativeList = epaEmptyRepresentativeList;
    this.epaMaxRepresentativesInfo = epaMaxRepresentativesInfo;
    this.epaRepresentativeHintActionCard = epaRepresentativeHintActionCard;
    this.epaRepresentativeListFrame = epaRepresentativeListFrame;
    this.epaRepresentativesList = epaRepresentativesList;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaRepresentativeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment, so the caller adds getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaRepresentativeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, and parent, when given, only shapes layout params.
    // It must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.epa_representative_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaRepresentativeListLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Lookup order is empty list, info block, action card, then RecyclerView. id always holds the
    // id being searched, so a break reports the first absent view in that order.
    missingId: {
      id = R.id.epa_empty_representative_list;
      HuiEmptyList epaEmptyRepresentativeList = rootView.findViewById(id);
      if (epaEmptyRepresentativeList == null) {
        break missingId;
      }

      id = R.id.epa_max_representatives_info;
      HuiInfoBlock epaMaxRepresentativesInfo = rootView.findViewById(id);
      if (epaMaxRepresentativesInfo == null) {
        break missingId;
      }

      id = R.id.epa_representative_hint_action_card;
      HuiActionCard epaRepresentativeHintActionCard = rootView.findViewById(id);
      if (epaRepresentativeHintActionCard == null) {
        break missingId;
      }

      // Cast without a null check; a layout root of another type throws ClassCastException here.
      HuiActionHeaderViewFrame epaRepresentativeListFrame = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_representatives_list;
      RecyclerView epaRepresentativesList = rootView.findViewById(id);
      if (epaRepresentativesList == null) {
        break missingId;
      }

      return new EpaRepresentativeListLayoutBinding((HuiActionHeaderViewFrame) rootView,
          epaEmptyRepresentativeList, epaMaxRepresentativesInfo, epaRepresentativeHintActionCard,
          epaRepresentativeListFrame, epaRepresentativesList);
    }
    // Only reached by a break, with id still set to the missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
