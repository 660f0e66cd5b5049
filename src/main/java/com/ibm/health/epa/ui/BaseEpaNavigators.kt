/*
 * Declares a factory for each navigator the EPA UI uses, so a host can swap the navigation
 * behaviour of each screen group. Most factories take the caller's Navigator and build their
 * result around it. The notification and authentication navigators are built without one, so their
 * callers need no Navigator at hand.
 */
package com.ibm.health.epa.ui

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.epa.ui.document.navigator.DocumentNavigator
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.epa.ui.navigator.AuthenticationNavigator
import com.ibm.health.epa.ui.navigator.NotificationNavigator
import com.ibm.health.epa.ui.navigator.ProtocolNavigator
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.epa.ui.representative.RepresentativeNavigator
import com.ibm.health.epa.ui.settings.devices.navigator.DevicePopupNavigator

interface BaseEpaNavigators {
    fun consentNavigator(navigator: Navigator): ConsentNavigator

    fun notificationNavigator(): NotificationNavigator

    fun representativeNavigator(navigator: Navigator): RepresentativeNavigator

    fun authenticationNavigator(): AuthenticationNavigator

    fun devicePopupNavigator(navigator: Navigator): DevicePopupNavigator

    fun documentNavigator(navigator: Navigator): DocumentNavigator

    fun documentPopupNavigator(navigator: Navigator): DocumentPopupNavigator

    fun permissionNavigator(navigator: Navigator): PermissionNavigator

    fun protocolNavigator(navigator: Navigator): ProtocolNavigator
}
