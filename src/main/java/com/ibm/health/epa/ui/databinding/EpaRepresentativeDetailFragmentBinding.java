/*
 * Gives typed access to the views of one inflated layout whose root is a HuiActionHeaderViewFrame:
 * detail rows, two info blocks and a share button. Either inflate method builds the view tree and
 * passes its root to bind. bind finds each child by id in a fixed order and calls the private
 * constructor only once all of them are found, so no half-filled instance exists. The header field
 * is the root itself, taken by a cast rather than a lookup.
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
import com.ibm.health.ui.HuiInfoBlock;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EpaRepresentativeDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final EgaDetailViewTextRow epaRepresentativeDetailEmail;

  @NonNull
  public final EgaDetailViewTextRow epaRepresentativeDetailEpaAddress;

  @NonNull
  public final HuiActionHeaderViewFrame epaRepresentativeDetailHeader;

  @NonNull
  public final HuiInfoBlock epaRepresentativeDetailInfo;

  @NonNull
  public final EgaDetailViewTextRow epaRepresentativeDetailKvnr;

  @NonNull
  public final EgaDetailViewTextRow epaRepresentativeDetailMyKvnr;

  @NonNull
  public final HuiInfoBlock epaRepresentativeDetailWarning;

  @NonNull
  public final MaterialButton epaRepresentativeSharePdf;

  private EpaRepresentativeDetailFragmentBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull EgaDetailViewTextRow epaRepresentativeDetailEmail,
      @NonNull EgaDetailViewTextRow epaRepresentativeDetailEpaAddress,
      @NonNull HuiActionHeaderViewFrame epaRepresentativeDetailHeader,
      @NonNull HuiInfoBlock epaRepresentativeDetailInfo,
      @NonNull EgaDetailViewTextRow epaRepresentativeDetailKvnr,
      @NonNull EgaDetailViewTextRow epaRepresentativeDetailMyKvnr,
      @NonNull HuiInfoBlock epaRepresentativeDetailWarning,
      @NonNull MaterialButton epaRepresentativeSharePdf) {
    this.rootView = rootView;
    this.epaRepresentativeDetailEmail = epaRepresentativeDetailEmail;
    this.epaRepresentativeDetailEpaAddress = epaRepresentativeDetailEpaAddress;
    this.epaRepresentativeDetailHeader = epaRepresentativeDetailHeader;
    this.epaRepresentativeDetailInfo = epaRepresentativeDetailInfo;
    this.epaRepresentativeDetailKvnr = epaRepresentativeDetailKvnr;
    this.epaRepresentativeDetailMyKvnr = epaRepresentativeDetailMyKvnr;
    this.epaRepresentativeDetailWarning = epaRepresentativeDetailWarning;
    this.epaRepresentativeSharePdf = epaRepresentativeSharePdf;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaRepresentativeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params from the XML are dropped and nothing is
    // attached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaRepresentativeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params and the add is
    // done by hand below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.epa_representative_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after the optional addView, so if bind throws while attachToParent was true, the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static EpaRepresentativeDetailFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Each step writes its id before searching, so a break leaves id at the first absent view. If
    // the email row is found but the address row is not, id ends as
    // R.id.epa_representative_detail_epa_address and the later views are never searched.
    missingId: {
      id = R.id.epa_representative_detail_email;
      EgaDetailViewTextRow epaRepresentativeDetailEmail = rootView.findViewById(id);
      if (epaRepresentativeDetailEmail == null) {
        break missingId;
      }

      id = R.id.epa_representative_detail_epa_address;
      EgaDetailViewTextRow epaRepresentativeDetailEpaAddress = rootView.findViewById(id);
      if (epaRepresentativeDetailEpaAddress == null) {
        break missingId;
      }

      // A cast instead of a lookup, so there is no null check; it throws ClassCastException when
      // the layout root is another type.
      HuiActionHeaderViewFrame epaRepresentativeDetailHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_representative_detail_info;
      HuiInfoBlock epaRepresentativeDetailInfo = rootView.findViewById(id);
      if (epaRepresentativeDetailInfo == null) {
        break missingId;
      }

      id = R.id.epa_representative_detail_kvnr;
      EgaDetailViewTextRow epaRepresentativeDetailKvnr = rootView.findViewById(id);
      if (epaRepresentativeDetailKvnr == null) {
        break missingId;
      }

      id = R.id.epa_representative_detail_my_kvnr;
      EgaDetailViewTextRow epaRepresentativeDetailMyKvnr = rootView.findViewById(id);
      if (epaRepresentativeDetailMyKvnr == null) {
        break missingId;
      }

      id = R.id.epa_representative_detail_warning;
      HuiInfoBlock epaRepresentativeDetailWarning = rootView.findViewById(id);
      if (epaRepresentativeDetailWarning == null) {
        break missingId;
      }

      id = R.id.epa_representative_share_pdf;
      MaterialButton epaRepresentativeSharePdf = rootView.findViewById(id);
      if (epaRepresentativeSharePdf == null) {
        break missingId;
      }

      return new EpaRepresentativeDetailFragmentBinding((HuiActionHeaderViewFrame) rootView,
          epaRepresentativeDetailEmail, epaRepresentativeDetailEpaAddress,
          epaRepresentativeDetailHeader, epaRepresentativeDetailInfo, epaRepresentativeDetailKvnr,
          epaRepresentativeDetailMyKvnr, epaRepresentativeDetailWarning,
          epaRepresentativeSharePdf);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name
    // for the message, and throwing keeps the @NonNull result of bind true.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
