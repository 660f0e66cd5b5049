/*
 * Supplies the stock navigator for each factory in BaseEpaNavigators by building a new Default*
 * instance on every call, so calls share no navigator state. The class is open, so a subclass can
 * replace single factories and inherit the rest.
 */
package com.ibm.health.epa.ui

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.epa.ui.document.navigator.DefaultAuthenticationNavigator
import com.ibm.health.epa.ui.document.navigator.DefaultDocumentNavigator
import com.ibm.health.epa.ui.document.navigator.DefaultDocumentPopupNavigator
import com.ibm.health.epa.ui.navigator.DefaultConsentNavigator
import com.ibm.health.epa.ui.navigator.DefaultNotificationNavigator
import com.ibm.health.epa.ui.navigator.DefaultProtocolNavigator
import com.ibm.health.epa.ui.navigator.NotificationNavigator
import com.ibm.health.epa.ui.permission.navigator.DefaultPermissionNavigator
import com.ibm.health.epa.ui.representative.DefaultRepresentativeNavigator
import com.ibm.health.epa.ui.representative.RepresentativeNavigator
import com.ibm.health.epa.ui.settings.devices.navigator.DefaultDevicePopupNavigator

open class DefaultBaseEpaNavigators : BaseEpaNavigators {
    override fun consentNavigator(navigator: Navigator): ConsentNavigator = DefaultConsentNavigator(navigator)

    override fun notificationNavigator(): NotificationNavigator = DefaultNotificationNavigator()

    /**
     * The Navigator argument is kept to match the interface but is not passed on, because
     * DefaultRepresentativeNavigator is built with no arguments.
     */
    override fun representativeNavigator(navigator: Navigator): RepresentativeNavigator = DefaultRepresentativeNavigator()

    /**
     * From here on, return types are inferred from the constructor call, so these overrides return
     * the concrete Default* classes rather than the interface types.
     */
    override fun authenticationNavigator() = DefaultAuthenticationNavigator()

    override fun devicePopupNavigator(navigator: Navigator) =
        DefaultDevicePopupNavigator(navigator)

    override fun documentNavigator(navigator: Navigator) = DefaultDocumentNavigator(navigator)

    override fun documentPopupNavigator(navigator: Navigator) =
        DefaultDocumentPopupNavigator(navigator)

    override fun permissionNavigator(navigator: Navigator) = DefaultPermissionNavigator(navigator)

    override fun protocolNavigator(navigator: Navigator) = DefaultProtocolNavigator(navigator)
}
