/*
 * Gives typed access to the views of the epa_permission_change layout, including titles, dividers,
 * an expiry date field with its input layout, an option picker and two switches, all inside a
 * ScrollView root. Callers either inflate the layout through one of the two inflate methods or
 * hand an existing tree to bind. Both paths end in bind, which resolves eleven children by id in a
 * fixed order and throws naming the first one absent. Because the constructor is private, every
 * instance comes from bind with all thirteen references set.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiFsOptionPicker;
import com.ibm.health.ui.HuiFsSwitch;
import com.ibm.health.ui.separator.EgaDivider;

public final class EpaPermissionChangeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView epaPermissionChangeAuthorizationTitle;

  @NonNull
  public final EgaDivider epaPermissionChangeDividerAuthorization;

  @NonNull
  public final EgaDivider epaPermissionChangeDividerDoctor;

  @NonNull
  public final TextView epaPermissionChangeDoctorName;

  @NonNull
  public final TextView epaPermissionChangeDoctorTitle;

  @NonNull
  public final TextInputEditText epaPermissionChangeExpiryDateEdit;

  @NonNull
  public final TextInputLayout epaPermissionChangeExpiryDateLayout;

  @NonNull
  public final TextView epaPermissionChangeExpiryDateTitle;

  @NonNull
  public final HuiFsOptionPicker epaPermissionChangeExpiryFastTap;

  @NonNull
  public final HuiFsSwitch epaPermissionChangeHcpoSwitch;

  @NonNull
  public final HuiFsSwitch epaPermissionChangeMeSwitch;

  /**
   * Same object as rootView: bind casts the root once for each and stores both.
   */
  @NonNull
  public final ScrollView epaPermissionChangeScroll;

  /**
   * Private so that bind is the only way in; the arguments arrive in the order bind resolves them,
   * with the root first and its scroll alias last.
   */
  private EpaPermissionChangeBinding(@NonNull ScrollView rootView,
      @NonNull TextView epaPermissionChangeAuthorizationTitle,
      @NonNull EgaDivider epaPermissionChangeDividerAuthorization,
      @NonNull EgaDivider epaPermissionChangeDividerDoctor,
      @NonNull TextView epaPermissionChangeDoctorName,
      @NonNull TextView epaPermissionChangeDoctorTitle,
      @NonNull TextInputEditText epaPermissionChangeExpiryDateEdit,
      @NonNull TextInputLayout epaPermissionChangeExpiryDateLayout,
      @NonNull TextView epaPermissionChangeExpiryDateTitle,
      @NonNull HuiFsOptionPicker epaPermissionChangeExpiryFastTap,
      @NonNull HuiFsSwitch epaPermissionChangeHcpoSwitch,
      @NonNull HuiFsSwitch epaPermissionChangeMeSwitch, @NonNull ScrollView epaPermissionChangeScroll) {
    this.rootView = rootView;
    this.epaPermissionChangeAuthorizationTitle = epaPermissionChangeAuthorizationTitle;
    this.epaPermissionChangeDividerAuthorization = epaPermissionChangeDividerAuthorization;
    this.epaPermissionChangeDividerDoctor = epaPermissionChangeDividerDoctor;
    this.epaPermissionChangeDoctorName = epaPermissionChangeDoctorName;
    this.epaPermissionChangeDoctorTitle = epaPermissionChangeDoctorTitle;
    this.epaPermissionChangeExpiryDateEdit = epaPermissionChangeExpiryDateEdit;
    this.epaPermissionChangeExpiryDateLayout = epaPermissionChangeExpiryDateLayout;
    this.epaPermissionChangeExpiryDateTitle = epaPermissionChangeExpiryDateTitle;
    this.epaPermissionChangeExpiryFastTap = epaPermissionChangeExpiryFastTap;
    this.epaPermissionChangeHcpoSwitch = epaPermissionChangeHcpoSwitch;
    this.epaPermissionChangeMeSwitch = epaPermissionChangeMeSwitch;
    this.epaPermissionChangeScroll = epaPermissionChangeScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root gets no layout params from a container and
   * stays detached until the caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static EpaPermissionChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaPermissionChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced false here and handled below so that bind receives the inflated
    // root itself; inflating with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.epa_permission_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree shaped like this layout, not only one from inflate, as long as each id
   * below resolves; a view of the wrong type under a right id throws ClassCastException at its
   * assignment rather than the missing-view error.
   */
  @NonNull
  public static EpaPermissionChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.epa_permission_change_authorization_title;
      TextView epaPermissionChangeAuthorizationTitle = rootView.findViewById(id);
      if (epaPermissionChangeAuthorizationTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_divider_authorization;
      EgaDivider epaPermissionChangeDividerAuthorization = rootView.findViewById(id);
      if (epaPermissionChangeDividerAuthorization == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_divider_doctor;
      EgaDivider epaPermissionChangeDividerDoctor = rootView.findViewById(id);
      if (epaPermissionChangeDividerDoctor == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_doctor_name;
      TextView epaPermissionChangeDoctorName = rootView.findViewById(id);
      if (epaPermissionChangeDoctorName == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_doctor_title;
      TextView epaPermissionChangeDoctorTitle = rootView.findViewById(id);
      if (epaPermissionChangeDoctorTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_expiry_date_edit;
      TextInputEditText epaPermissionChangeExpiryDateEdit = rootView.findViewById(id);
      if (epaPermissionChangeExpiryDateEdit == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_expiry_date_layout;
      TextInputLayout epaPermissionChangeExpiryDateLayout = rootView.findViewById(id);
      if (epaPermissionChangeExpiryDateLayout == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_expiry_date_title;
      TextView epaPermissionChangeExpiryDateTitle = rootView.findViewById(id);
      if (epaPermissionChangeExpiryDateTitle == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_expiry_fast_tap;
      HuiFsOptionPicker epaPermissionChangeExpiryFastTap = rootView.findViewById(id);
      if (epaPermissionChangeExpiryFastTap == null) {
        break missingId;
      }

      // The two switches share the HuiFsSwitch type, so only their distinct ids keep them from
      // binding to the same view.
      id = R.id.epa_permission_change_hcpo_switch;
      HuiFsSwitch epaPermissionChangeHcpoSwitch = rootView.findViewById(id);
      if (epaPermissionChangeHcpoSwitch == null) {
        break missingId;
      }

      id = R.id.epa_permission_change_me_switch;
      HuiFsSwitch epaPermissionChangeMeSwitch = rootView.findViewById(id);
      if (epaPermissionChangeMeSwitch == null) {
        break missingId;
      }

      // No lookup here: the root itself is the scroll view, so if the layout's root changes type
      // this cast fails with ClassCastException rather than the missing-view error.
      ScrollView epaPermissionChangeScroll = (ScrollView) rootView;

      return new EpaPermissionChangeBinding((ScrollView) rootView,
          epaPermissionChangeAuthorizationTitle, epaPermissionChangeDividerAuthorization,
          epaPermissionChangeDividerDoctor, epaPermissionChangeDoctorName,
          epaPermissionChangeDoctorTitle, epaPermissionChangeExpiryDateEdit,
          epaPermissionChangeExpiryDateLayout, epaPermissionChangeExpiryDateTitle,
          epaPermissionChangeExpiryFastTap, epaPermissionChangeHcpoSwitch,
          epaPermissionChangeMeSwitch, epaPermissionChangeScroll);
    }
    // Reached only via break with id left at the failed lookup; if both dividers were absent, id
    // would hold epa_permission_change_divider_authorization, since that check runs first and ends
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
