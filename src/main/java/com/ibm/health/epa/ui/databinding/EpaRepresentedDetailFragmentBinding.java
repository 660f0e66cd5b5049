/*
 * Gives typed access to a layout whose HuiActionHeaderViewFrame root holds a MaterialButton and
 * two EgaDetailViewTextRow rows. inflate builds the tree and calls bind, and bind can also be used
 * on an already inflated view. bind only calls the constructor once all three id lookups succeed.
 * The root itself is also stored as epaRepresentedDetailHeader.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaRepresentedDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final MaterialButton epaRepresentatedLoginBtn;

  @NonNull
  public final EgaDetailViewTextRow epaRepresentedDetailEpaAddress;

  /**
   * Holds the root view, cast in bind, not a separate child found by id.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaRepresentedDetailHeader;

  @NonNull
  public final EgaDetailViewTextRow epaRepresentedDetailKvnr;

  private EpaRepresentedDetailFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull MaterialButton epaRepresentatedLoginBtn,
      @NonNull EgaDetailViewTextRow epaRepresentedDetailEpaAddress,
      @NonNull HuiActionHeaderViewFrame epaRepresentedDetailHeader,
      @NonNull EgaDetailViewTextRow epaRepresentedDetailKvnr) {
    this.rootView = rootView;
    this.epaRepresentatedLoginBtn = epaRepresentatedLoginBtn;
    this.epaRepresentedDetailEpaAddress = epaRepresentedDetailEpaAddress;
    this.epaRepresentedDetailHeader = epaRepresentedDetailHeader;
    this.epaRepresentedDetailKvnr = epaRepresentedDetailKvnr;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaRepresentedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no parent layout params and no attachment, so the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaRepresentedDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.epa_represented_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaRepresentedDetailFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Order is login button, address row, then kvnr row. id is set before each search, so a break
    // leaves it at the first view not found.
    missingId: {
      id = R.id.epa_representated_login_btn;
      MaterialButton epaRepresentatedLoginBtn = rootView.findViewById(id);
      if (epaRepresentatedLoginBtn == null) {
        break missingId;
      }

      id = R.id.epa_represented_detail_epa_address;
      EgaDetailViewTextRow epaRepresentedDetailEpaAddress = rootView.findViewById(id);
      if (epaRepresentedDetailEpaAddress == null) {
        break missingId;
      }

      // Taken from the root by a cast, which throws ClassCastException if the root has another
      // type.
      HuiActionHeaderViewFrame epaRepresentedDetailHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_represented_detail_kvnr;
      EgaDetailViewTextRow epaRepresentedDetailKvnr = rootView.findViewById(id);
      if (epaRepresentedDetailKvnr == null) {
        break missingId;
      }

      return new EpaRepresentedDetailFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaRepresentatedLoginBtn, epaRepresentedDetailEpaAddress, epaRepresentedDetailHeader,
          epaRepresentedDetailKvnr);
    }
    // getResourceName gives the full resource name of the missing id, so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
