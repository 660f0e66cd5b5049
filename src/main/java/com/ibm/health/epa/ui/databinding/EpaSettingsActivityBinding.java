/*
 * Gives typed access to a layout with a HuiActionHeaderViewFrame root holding three switches, a
 * period picker, an info block and many TextViews. inflate builds the tree and calls bind. bind
 * finds the children one by one by id and calls the private constructor only after every lookup
 * has succeeded, so a binding never holds a null view. The root is reachable through getRoot and
 * is also stored as epaSettingsHeader. If the layout lacks any of these ids, bind throws a
 * NullPointerException that names the missing id.
 */
package com.ibm.health.epa.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ibm.health.epa.ui.R;
import com.ibm.health.ui.HuiActionHeaderViewFrame;
import com.ibm.health.ui.HuiFsPickerField;
import com.ibm.health.ui.HuiFsSwitch;
import com.ibm.health.ui.HuiInfoBlock;

public final class EpaSettingsActivityBinding implements ViewBinding {
  /**
   * Same object as epaSettingsHeader; both come from the view passed to bind.
   */
  @NonNull
  private final HuiActionHeaderViewFrame rootView;

  @NonNull
  public final HuiFsPickerField epaAdjustActivityNotificationsPeriodPicker;

  @NonNull
  public final TextView epaAuthorizationText;

  @NonNull
  public final TextView epaAuthorizationTitle;

  /**
   * Typed as TextView, like the other fields here whose names end in Button, so callers get
   * TextView methods without a cast.
   */
  @NonNull
  public final TextView epaChangeNotificationAddressButton;

  @NonNull
  public final TextView epaChangePinButton;

  @NonNull
  public final TextView epaDeleteRepresentativeButton;

  @NonNull
  public final TextView epaRegisteredEndDevicesButton;

  @NonNull
  public final HuiInfoBlock epaRepresentativeLoggedInfo;

  @NonNull
  public final TextView epaRepresentativesButton;

  @NonNull
  public final TextView epaRepresentativesDescription;

  @NonNull
  public final TextView epaRepresentativesHeadline;

  /**
   * Not looked up by id: bind casts the root into it, so it is the same view as getRoot.
   */
  @NonNull
  public final HuiActionHeaderViewFrame epaSettingsHeader;

  @NonNull
  public final TextView epaSettingsLoginSectionDescription;

  @NonNull
  public final TextView epaSettingsLoginSectionHeader;

  @NonNull
  public final HuiFsSwitch epaSettingsLoginSectionSwitch;

  @NonNull
  public final TextView epaSettingsVersion;

  @NonNull
  public final HuiFsSwitch showActivityNotificationsSwitch;

  @NonNull
  public final HuiFsSwitch showAuthorizationInformationSwitch;

  /**
   * Parameters must stay in the order bind passes them. Many share the TextView type, so swapping
   * two of those still compiles but binds the wrong views to the fields.
   */
  private EpaSettingsActivityBinding(@NonNull HuiActionHeaderViewFrame rootView,
      @NonNull HuiFsPickerField epaAdjustActivityNotificationsPeriodPicker,
      @NonNull TextView epaAuthorizationText, @NonNull TextView epaAuthorizationTitle,
      @NonNull TextView epaChangeNotificationAddressButton,
      @NonNull TextView epaChangePinButton, @NonNull TextView epaDeleteRepresentativeButton,
      @NonNull TextView epaRegisteredEndDevicesButton,
      @NonNull HuiInfoBlock epaRepresentativeLoggedInfo, @NonNull TextView epaRepresentativesButton,
      @NonNull TextView epaRepresentativesDescription, @NonNull TextView epaRepresentativesHeadline,
      @NonNull HuiActionHeaderViewFrame epaSettingsHeader,
      @NonNull TextView epaSettingsLoginSectionDescription,
      @NonNull TextView epaSettingsLoginSectionHeader,
      @NonNull HuiFsSwitch epaSettingsLoginSectionSwitch, @NonNull TextView epaSettingsVersion,
      @NonNull HuiFsSwitch showActivityNotificationsSwitch,
      @NonNull HuiFsSwitch showAuthorizationInformationSwitch) {
    // Only references are stored; the views stay part of the tree under rootView.
    this.rootView = rootView;
    this.epaAdjustActivityNotificationsPeriodPicker = epaAdjustActivityNotificationsPeriodPicker;
    this.epaAuthorizationText = epaAuthorizationText;
    this.epaAuthorizationTitle = epaAuthorizationTitle;
    this.epaChangeNotificationAddressButton = epaChangeNotificationAddressButton;
    this.epaChangePinButton = epaChangePinButton;
    this.epaDeleteRepresentativeButton = epaDeleteRepresentativeButton;
    this.epaRegisteredEndDevicesButton = epaRegisteredEndDevicesButton;
    this.epaRepresentativeLoggedInfo = epaRepresentativeLoggedInfo;
    this.epaRepresentativesButton = epaRepresentativesButton;
    this.epaRepresentativesDescription = epaRepresentativesDescription;
    this.epaRepresentativesHeadline = epaRepresentativesHeadline;
    this.epaSettingsHeader = epaSettingsHeader;
    this.epaSettingsLoginSectionDescription = epaSettingsLoginSectionDescription;
    this.epaSettingsLoginSectionHeader = epaSettingsLoginSectionHeader;
    this.epaSettingsLoginSectionSwitch = epaSettingsLoginSectionSwitch;
    this.epaSettingsVersion = epaSettingsVersion;
    this.showActivityNotificationsSwitch = showActivityNotificationsSwitch;
    this.showAuthorizationInformationSwitch = showAuthorizationInformationSwitch;
  }

  @Override
  @NonNull
  public HuiActionHeaderViewFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root keeps no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpaSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; parent only provides layout params. It must be non-null when
    // attachToParent is true, because addView is called on it below.
    View root = inflater.inflate(R.layout.epa_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so an exception here leaves the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static EpaSettingsActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    // Views are searched in field order, and each step sets id first, so a break leaves id at the
    // first absent view. If the picker and both authorization texts exist but the change-address
    // view does not, id ends as R.id.epa_change_notification_address_button and nothing after it
    // is searched.
    missingId: {
      id = R.id.epa_adjust_activity_notifications_period_picker;
      // findViewById is generic, so its result is cast to the variable's declared type. A view of
      // a different type under this id throws ClassCastException instead of breaking out.
      HuiFsPickerField epaAdjustActivityNotificationsPeriodPicker = rootView.findViewById(id);
      if (epaAdjustActivityNotificationsPeriodPicker == null) {
        break missingId;
      }

      id = R.id.epa_authorization_text;
      TextView epaAuthorizationText = rootView.findViewById(id);
      if (epaAuthorizationText == null) {
        break missingId;
      }

      id = R.id.epa_authorization_title;
      TextView epaAuthorizationTitle = rootView.findViewById(id);
      if (epaAuthorizationTitle == null) {
        break missingId;
      }

      id = R.id.epa_change_notification_address_button;
      TextView epaChangeNotificationAddressButton = rootView.findViewById(id);
      if (epaChangeNotificationAddressButton == null) {
        break missingId;
      }

      id = R.id.epa_change_pin_button;
      TextView epaChangePinButton = rootView.findViewById(id);
      if (epaChangePinButton == null) {
        break missingId;
      }

      id = R.id.epa_delete_representative_button;
      TextView epaDeleteRepresentativeButton = rootView.findViewById(id);
      if (epaDeleteRepresentativeButton == null) {
        break missingId;
      }

      id = R.id.epa_registered_end_devices_button;
      TextView epaRegisteredEndDevicesButton = rootView.findViewById(id);
      if (epaRegisteredEndDevicesButton == null) {
        break missingId;
      }

      id = R.id.epa_representative_logged_info;
      HuiInfoBlock epaRepresentativeLoggedInfo = rootView.findViewById(id);
      if (epaRepresentativeLoggedInfo == null) {
        break missingId;
      }

      id = R.id.epa_representatives_button;
      TextView epaRepresentativesButton = rootView.findViewById(id);
      if (epaRepresentativesButton == null) {
        break missingId;
      }

      id = R.id.epa_representatives_description;
      TextView epaRepresentativesDescription = rootView.findViewById(id);
      if (epaRepresentativesDescription == null) {
        break missingId;
      }

      id = R.id.epa_representatives_headline;
      TextView epaRepresentativesHeadline = rootView.findViewById(id);
      if (epaRepresentativesHeadline == null) {
        break missingId;
      }

      // Cast, not looked up, so no id is set and no null check follows; a root of another type
      // throws ClassCastException.
      HuiActionHeaderViewFrame epaSettingsHeader = (HuiActionHeaderViewFrame) rootView;

      id = R.id.epa_settings_login_section_description;
      TextView epaSettingsLoginSectionDescription = rootView.findViewById(id);
      if (epaSettingsLoginSectionDescription == null) {
        break missingId;
      }

      id = R.id.epa_settings_login_section_header;
      TextView epaSettingsLoginSectionHeader = rootView.findViewById(id);
      if (epaSettingsLoginSectionHeader == null) {
        break missingId;
      }

      id = R.id.epa_settings_login_section_switch;
      HuiFsSwitch epaSettingsLoginSectionSwitch = rootView.findViewById(id);
      if (epaSettingsLoginSectionSwitch == null) {
        break missingId;
      }

      id = R.id.epa_settings_version;
      TextView epaSettingsVersion = rootView.findViewById(id);
      if (epaSettingsVersion == null) {
        break missingId;
      }

      id = R.id.show_activity_notifications_switch;
      HuiFsSwitch showActivityNotificationsSwitch = rootView.findViewById(id);
      if (showActivityNotificationsSwitch == null) {
        break missingId;
      }

      // The last lookup. Once it succeeds no break remains, and construction follows.
      id = R.id.show_authorization_information_switch;
      HuiFsSwitch showAuthorizationInformationSwitch = rootView.findViewById(id);
      if (showAuthorizationInformationSwitch == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found their view. The arguments follow the
      // constructor's parameter order exactly.
      return new EpaSettingsActivityBinding((HuiActionHeaderViewFrame) rootView,
          epaAdjustActivityNotificationsPeriodPicker, epaAuthorizationText, epaAuthorizationTitle,
          epaChangeNotificationAddressButton, epaChangePinButton, epaDeleteRepresentativeButton,
          epaRegisteredEndDevicesButton, epaRepresentativeLoggedInfo, epaRepresentativesButton,
          epaRepresentativesDescription, epaRepresentativesHeadline, epaSettingsHeader,
          epaSettingsLoginSectionDescription, epaSettingsLoginSectionHeader,
          epaSettingsLoginSectionSwitch, epaSettingsVersion, showActivityNotificationsSwitch,
          showAuthorizationInformationSwitch);
    }
    // Only a break leads here; getResourceName turns the id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull result of bind true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
