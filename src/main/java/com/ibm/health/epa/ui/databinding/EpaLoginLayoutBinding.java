/*
 * Holds typed references to the views of the login screen, found once so callers need not search
 * the tree again. Either inflate method builds the tree from the layout and passes it to bind,
 * which can also wrap a tree that already exists. bind looks up six children by id in a fixed
 * order and casts the root to an action-header frame. It throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiFsParagraph;
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.HuiSelectableInfoCard;
import com.ibm.health.ui.fab.EgaFloatingActionButton;

public final class EpaLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiSelectableInfoCard epaAuthLoginCard;

  @NonNull
  public final EgaFloatingActionButton epaLoginNextBtn;

  @NonNull
  public final HuiSelectableInfoCard epaNfcLoginCard;

  @NonNull
  public final HuiInfoBlock epaNfcUnavailableBlock;

  @NonNull
  public final HuiInfoBlock epaRepresentativeInfoBlock;

  @NonNull
  public final HuiFsParagraph epaSecurePasswordHint;

  @NonNull
  public final HuiActionHeaderViewFrame frameView;

  private EpaLoginLayoutBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiSelectableInfoCard epaAuthLoginCard,
      @NonNull EgaFloatingActionButton epaLoginNextBtn,
      @NonNull HuiSelectableInfoCard epaNfcLoginCard,
      @NonNull HuiInfoBlock epaNfcUnavailableBlock,
      @NonNull HuiInfoBlock epaRepresentativeInfoBlock,
      @NonNull HuiFsParagraph epaSecurePasswordHint,
      @NonNull HuiActionHeaderViewFrame frameView) {
    this.rootView = rootView;
    this.epaAuthLoginCard = epaAuthLoginCard;
    this.epaLoginNextBtn = epaLoginNextBtn;
    this.epaNfcLoginCard = epaNfcLoginCard;
    this.epaNfcUnavailableBlock = epaNfcUnavailableBlock;
    this.epaRepresentativeInfoBlock = epaRepresentativeInfoBlock;
    this.epaSecurePasswordHint = epaSecurePasswordHint;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned tree is detached and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so inflate returns the layout's own root, which bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.epa_login_layout, parent, false);
    // Here parent is dereferenced, so it must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaLoginLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break skips the return and falls to the throw below, with id still holding the lookup that
    // came back null.
    missingId: {
      id = R.id.epa_auth_login_card;
      HuiSelectableInfoCard epaAuthLoginCard = rootView.findViewById(id);
      if (epaAuthLoginCard == null) {
        break missingId;
      }

      id = R.id.epa_login_next_btn;
      EgaFloatingActionButton epaLoginNextBtn = rootView.findViewById(id);
      if (epaLoginNextBtn == null) {
        break missingId;
      }

      id = R.id.epa_nfc_login_card;
      HuiSelectableInfoCard epaNfcLoginCard = rootView.findViewById(id);
      if (epaNfcLoginCard == null) {
        break missingId;
      }

      id = R.id.epa_nfc_unavailable_block;
      HuiInfoBlock epaNfcUnavailableBlock = rootView.findViewById(id);
      if (epaNfcUnavailableBlock == null) {
        break missingId;
      }

      id = R.id.epa_representative_info_block;
      HuiInfoBlock epaRepresentativeInfoBlock = rootView.findViewById(id);
      if (epaRepresentativeInfoBlock == null) {
        break missingId;
      }

      id = R.id.epa_secure_password_hint;
      HuiFsParagraph epaSecurePasswordHint = rootView.findViewById(id);
      if (epaSecurePasswordHint == null) {
        break missingId;
      }

      // No lookup is needed because frameView is the root itself; a root of another type throws
      // ClassCastException here.
      HuiActionHeaderViewFrame frameView = (HuiActionHeaderViewFrame) rootView;

      return new EpaLoginLayoutBinding((HuiActionHeaderViewFrame) rootView, epaAuthLoginCard,
          epaLoginNextBtn, epaNfcLoginCard, epaNfcUnavailableBlock, epaRepresentativeInfoBlock,
          epaSecurePasswordHint, frameView);
    }
    // getResourceName turns the numeric id into its full name, so a missing login card gives a
    // message ending in id/epa_auth_login_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
