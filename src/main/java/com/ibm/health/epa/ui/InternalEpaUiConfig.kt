/*
 * Collects the services the EPA UI reads at runtime: authentication, the client repositories for
 * devices, documents, events, notification channels, permissions and the smart card, plus the user
 * configuration. The global internalEpaUiConfig holds the instance in use, so these are reached
 * through one replaceable point.
 */
package com.ibm.health.epa.ui

import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.configuration.UserConfiguration
import com.ibm.epa.client.model.device.DeviceRepository
import com.ibm.epa.client.model.document.DocumentRepository
import com.ibm.epa.client.model.event.EventRepository
import com.ibm.epa.client.model.notification.NotificationChannelRepository
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.epa.client.model.smartcard.SmartCard
import com.ibm.health.epa.ui.login.EpaAuthentication

interface InternalEpaUiConfig {
    val authentication: EpaAuthentication
    val deviceRepository: DeviceRepository
    val documentRepository: DocumentRepository
    val eventRepository: EventRepository
    val notificationChannelRepository: NotificationChannelRepository
    val overrideAuthenticationData: AuthenticationData?
    val permissionRepository: PermissionRepository
    val smartCardRepository: SmartCard
    var userConfiguration: UserConfiguration
}
