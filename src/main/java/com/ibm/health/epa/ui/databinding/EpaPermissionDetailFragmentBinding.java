/*
 * Wraps the epa_permission_detail_fragment layout, rooted in a HuiActionHeaderViewFrame that
 * contains an access block, a two-action card, an address text row and a warning view. The inflate
 * methods create that tree and route it through bind, which looks up the four children by id and
 * throws a NullPointerException naming the first absent one. Otherwise bind calls the private
 * constructor. The root is exposed both through getRoot and the public frameView field.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.epa.ui.common.ui.EpaWarningView;
import com.ibm.health.ui.HuiAccessBlock;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiTwoActionCard;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaPermissionDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiAccessBlock epaPermissionAccessBlock;

  @NonNull
  public final HuiTwoActionCard epaPermissionActionCard;

  @NonNull
  public final EgaDetailViewTextRow epaPermissionAddress;

  @NonNull
  public final EpaWarningView epaPermissionWarning;

  /**
   * Same instance as rootView, reachable without calling getRoot.
   */
  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaPermissionDetailFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiAccessBlock epaPermissionAccessBlock,
      @NonNull HuiTwoActionCard epaPermissionActionCard,
      @NonNull EgaDetailViewTextRow epaPermissionAddress,
      @NonNull EpaWarningView epaPermissionWarning,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaPermissionAccessBlock = epaPermissionAccessBlock;
    this.epaPermissionActionCard = epaPermissionActionCard;
    this.epaPermissionAddress = epaPermissionAddress;
    this.epaPermissionWarning = epaPermissionWarning;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPermissionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPermissionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent separately so that bind gets the layout root; parent,
    // when given, still supplies layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.epa_permission_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required, and the order of lookups decides which id appears in the error when
   * several are missing; for example, with neither card nor address present the message names
   * epa_permission_action_card.
   */
  @NonNull
  public static EpaPermissionDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.epa_permission_access_block;
      HuiAccessBlock epaPermissionAccessBlock = rootView.findViewById(id);
      if (epaPermissionAccessBlock == null) {
        break missingId;
      }

      id = R.id.epa_permission_action_card;
      HuiTwoActionCard epaPermissionActionCard = rootView.findViewById(id);
      if (epaPermissionActionCard == null) {
        break missingId;
      }

      id = R.id.epa_permission_address;
      EgaDetailViewTextRow epaPermissionAddress = rootView.findViewById(id);
      if (epaPermissionAddress == null) {
        break missingId;
      }

      id = R.id.epa_permission_warning;
      EpaWarningView epaPermissionWarning = rootView.findViewById(id);
      if (epaPermissionWarning == null) {
        break missingId;
      }

      // The root must be a HuiActionHeaderViewFrame; any other root type throws ClassCastException
      // here, after all four lookups have passed.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaPermissionDetailFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaPermissionAccessBlock, epaPermissionActionCard, epaPermissionAddress,
          epaPermissionWarning, frameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
