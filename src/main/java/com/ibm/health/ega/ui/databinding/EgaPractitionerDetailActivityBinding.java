/*
 * Binds the practitioner detail layout, whose header-frame root also serves as detailViewFrame, to
 * five required child rows found by ID. inflate produces the tree and calls bind, which casts the
 * root and then checks address, email, phone, preview and website in that order. Binding stops at
 * the first absent row with a NullPointerException naming its resource. The resulting object is
 * immutable and returns the root through getRoot.
 */
package com.ibm.health.ega.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.ega.ui.R;
import com.ibm.health.ega.ui.common.detailview.preview.EgaDetailPreviewKV;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow;

public final class EgaPractitionerDetailActivityBinding implements ViewBinding {
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  /**
   * Holds the same instance as rootView; bind casts the root once for each field.
   */
  @NonNull
  public final HuiActionHeaderViewFrame detailViewFrame;

  @NonNull
  public final EgaDetailViewTextRow egaPractitionerAddress;

  @NonNull
  public final EgaDetailViewTextRow egaPractitionerEmail;

  @NonNull
  public final EgaDetailViewTextRow egaPractitionerPhone;

  @NonNull
  public final EgaDetailPreviewKV egaPractitionerPreviewKv;

  @NonNull
  public final EgaDetailViewTextRow egaPractitionerWebsite;

  private EgaPractitionerDetailActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiActionHeaderViewFrame detailViewFrame,
      @NonNull EgaDetailViewTextRow egaPractitionerAddress,
      @NonNull EgaDetailViewTextRow egaPractitionerEmail,
      @NonNull EgaDetailViewTextRow egaPractitionerPhone,
      @NonNull EgaDetailPreviewKV egaPractitionerPreviewKv,
      @NonNull EgaDetailViewTextRow egaPractitionerWebsite) {
    this.rootView = rootView;
    this.detailViewFrame = detailViewFrame;
    this.egaPractitionerAddress = egaPractitionerAddress;
    this.egaPractitionerEmail = egaPractitionerEmail;
    this.egaPractitionerPhone = egaPractitionerPhone;
    this.egaPractitionerPreviewKv = egaPractitionerPreviewKv;
    this.egaPractitionerWebsite = egaPractitionerWebsite;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EgaPractitionerDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EgaPractitionerDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here only supplies layout parameters; the addView below attaches the root
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ega_practitioner_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EgaPractitionerDetailActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a HuiActionHeaderViewFrame throws
      // ClassCastException before any ID is checked.
      HuiActionHeaderViewFrame detailViewFrame = (HuiActionHeaderViewFrame) rootView;

      // Lookups run in field order: if the phone row is absent, address and email are found first,
      // the message names R.id.ega_practitioner_phone, and preview and website are never looked
      // up.
      id = R.id.ega_practitioner_address;
      EgaDetailViewTextRow egaPractitionerAddress = rootView.findViewById(id);
      if (egaPractitionerAddress == null) {
        break missingId;
      }

      id = R.id.ega_practitioner_email;
      EgaDetailViewTextRow egaPractitionerEmail = rootView.findViewById(id);
      if (egaPractitionerEmail == null) {
        break missingId;
      }

      id = R.id.ega_practitioner_phone;
      EgaDetailViewTextRow egaPractitionerPhone = rootView.findViewById(id);
      if (egaPractitionerPhone == null) {
        break missingId;
      }

      id = R.id.ega_practitioner_preview_kv;
      EgaDetailPreviewKV egaPractitionerPreviewKv = rootView.findViewById(id);
      if (egaPractitionerPreviewKv == null) {
        break missingId;
      }

      id = R.id.ega_practitioner_website;
      EgaDetailViewTextRow egaPractitionerWebsite = rootView.findViewById(id);
      if (egaPractitionerWebsite == null) {
        break missingId;
      }

      // The root is cast a second time for the private root field, so both fields hold the same
      // view.
      return new EgaPractitionerDetailActivityBinding((HuiActionHeaderViewFrame) rootView,
          detailViewFrame, egaPractitionerAddress, egaPractitionerEmail, egaPractitionerPhone,
          egaPractitionerPreviewKv, egaPractitionerWebsite);
    }
    // Reachable only through break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
