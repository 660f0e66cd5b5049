/*
 * Holds typed references into the epa_permission_confirmation layout: a HuiInfoBlock, several
 * TextViews for doctor, address, authorization and expiry, and a FlexboxLayout for members, under
 * a ScrollView root. The two inflate methods build the tree and hand it to bind. bind resolves
 * nine children by id, stops at the first absent one with a NullPointerException that names it,
 * and otherwise passes them to the private constructor. The root is stored twice, as rootView and
 * as epaPermissionConfirmationScroll.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiInfoBlock;

public final class EpaPermissionConfirmationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from id epa_info_block, the only id in this layout without the epa_permission_confirm
   * prefix.
   */
  @NonNull
  public final HuiInfoBlock epaInfoBlock;

  @NonNull
  public final TextView epaPermissionConfirmAddress;

  @NonNull
  public final TextView epaPermissionConfirmAddressHeader;

  @NonNull
  public final TextView epaPermissionConfirmAuthorizationTitle;

  @NonNull
  public final TextView epaPermissionConfirmDoctorName;

  @NonNull
  public final TextView epaPermissionConfirmDoctorTitle;

  @NonNull
  public final TextView epaPermissionConfirmExpiryDate;

  @NonNull
  public final TextView epaPermissionConfirmExpiryDateTitle;

  /**
   * Only the container is bound; any member views placed inside it at runtime are not tracked by
   * this binding.
   */
  @NonNull
  public final FlexboxLayout epaPermissionConfirmMembers;

  @NonNull
  public final ScrollView epaPermissionConfirmationScroll;

  private EpaPermissionConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull HuiInfoBlock epaInfoBlock, @NonNull TextView epaPermissionConfirmAddress,
      @NonNull TextView epaPermissionConfirmAddressHeader,
      @NonNull TextView epaPermissionConfirmAuthorizationTitle,
      @NonNull TextView epaPermissionConfirmDoctorName,
      @NonNull TextView epaPermissionConfirmDoctorTitle,
      @NonNull TextView epaPermissionConfirmExpiryDate,
      @NonNull TextView epaPermissionConfirmExpiryDateTitle,
      @NonNull FlexboxLayout epaPermissionConfirmMembers,
      @NonNull ScrollView epaPermissionConfirmationScroll) {
    this.rootView = rootView;
    this.epaInfoBlock = epaInfoBlock;
    this.epaPermissionConfirmAddress = epaPermissionConfirmAddress;
    this.epaPermissionConfirmAddressHeader = epaPermissionConfirmAddressHeader;
    this.epaPermissionConfirmAuthorizationTitle = epaPermissionConfirmAuthorizationTitle;
    this.epaPermissionConfirmDoctorName = epaPermissionConfirmDoctorName;
    this.epaPermissionConfirmDoctorTitle = epaPermissionConfirmDoctorTitle;
    this.epaPermissionConfirmExpiryDate = epaPermissionConfirmExpiryDate;
    this.epaPermissionConfirmExpiryDateTitle = epaPermissionConfirmExpiryDateTitle;
    this.epaPermissionConfirmMembers = epaPermissionConfirmMembers;
    this.epaPermissionConfirmationScroll = epaPermissionConfirmationScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaPermissionConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached; attachToParent only decides whether parent.addView
   * runs afterwards, which needs a non-null parent. Either way bind receives the new root, not the
   * parent.
   */
  @NonNull
  public static EpaPermissionConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epa_permission_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the fields, so the first missing view in that order is the one reported;
   * a view present under the right id but of another type throws ClassCastException instead.
   */
  @NonNull
  public static EpaPermissionConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.epa_info_block;
      HuiInfoBlock epaInfoBlock = rootView.findViewById(id);
      if (epaInfoBlock == null) {
        break missingId;
      }

      id = R.id.epa_permission_confirm_address;
      TextView epaPermissionConfirmAddress = rootView.findViewById(id);
      if (epaPermissionConfirmAddress == null) {
        break missingId;
      }

      id = R.id.epa_permission_confirm_address_header;
      TextView epaPermissionConfirmAddressHeader = rootView.findViewById(id);
      if (epaPermissionConfirmAddressHeader == null) {
        break missingId;
      }

      id = R.id.epa_permission_confirm_authorization_title;
      TextView epaPermissionConfirmAuthorizationTitle = rootView.findViewById(id);
      if (epaPermissionConfirmAuthorizationTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_confirm_doctor_name;
      TextView epaPermissionConfirmDoctorName = rootView.findViewById(id);
      if (epaPermissionConfirmDoctorName == null) {
        break missingId;
      }

      id = R.id.epa_permission_confirm_doctor_title;
      TextView epaPermissionConfirmDoctorTitle = rootView.findViewById(id);
      if (epaPermissionConfirmDoctorTitle == null) {
        break missingId;
      }

      // Date and date title are separate required views; a layout holding only one of them still
      // fails here or at the next check.
      id = R.id.epa_permission_confirm_expiry_date;
      TextView epaPermissionConfirmExpiryDate = rootView.findViewById(id);
      if (epaPermissionConfirmExpiryDate == null) {
        break missingId;
      }

      id = R.id.epa_permission_confirm_expiry_date_title;
      TextView epaPermissionConfirmExpiryDateTitle = rootView.findViewById(id);
      if (epaPermissionConfirmExpiryDateTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_confirm_members;
      FlexboxLayout epaPermissionConfirmMembers = rootView.findViewById(id);
      if (epaPermissionConfirmMembers == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, so the layout must have a ScrollView at its root
      // or this line throws ClassCastException.
      ScrollView epaPermissionConfirmationScroll = (ScrollView) rootView;

      return new EpaPermissionConfirmationBinding((ScrollView) rootView, epaInfoBlock,
          epaPermissionConfirmAddress, epaPermissionConfirmAddressHeader,
          epaPermissionConfirmAuthorizationTitle, epaPermissionConfirmDoctorName,
          epaPermissionConfirmDoctorTitle, epaPermissionConfirmExpiryDate,
          epaPermissionConfirmExpiryDateTitle, epaPermissionConfirmMembers,
          epaPermissionConfirmationScroll);
    }
    // id still holds the failed lookup's value when control arrives here by break; for instance,
    // with no members container the message names the full resource name of
    // epa_permission_confirm_members.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
