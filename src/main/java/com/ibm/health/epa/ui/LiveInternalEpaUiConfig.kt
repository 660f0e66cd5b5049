/*
 * Backs InternalEpaUiConfig with the shared Epa client. Each repository getter reads Epa.instance
 * on every access instead of caching it, so it follows whatever client instance is current. Only
 * the user configuration and the authentication data can be overridden locally.
 */
package com.ibm.health.epa.ui

import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.configuration.UserConfiguration
import com.ibm.epa.client.model.device.DeviceRepository
import com.ibm.epa.client.model.document.DocumentRepository
import com.ibm.epa.client.model.event.EventRepository
import com.ibm.epa.client.model.notification.NotificationChannelRepository
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.epa.client.model.smartcard.SmartCard
import com.ibm.health.epa.ui.login.EpaAuthentication
import com.ibm.health.epa.ui.login.RealEpaAuthentication

internal open class LiveInternalEpaUiConfig(
    override val overrideAuthenticationData: AuthenticationData? = null,
) : InternalEpaUiConfig {
    override val authentication: EpaAuthentication
        get() = RealEpaAuthentication

    override val deviceRepository: DeviceRepository
        get() = Epa.instance.deviceRepository

    override val documentRepository: DocumentRepository
        get() = Epa.instance.documentRepository

    override val eventRepository: EventRepository
        get() = Epa.instance.eventRepository

    override val notificationChannelRepository: NotificationChannelRepository
        get() = Epa.instance.notificationChannelRepository

    override val permissionRepository: PermissionRepository
        get() = Epa.instance.permissionRepository

    override val smartCardRepository: SmartCard
        get() = Epa.instance.smartCard

    /**
     * Once set, this override shadows the client's user configuration for the life of this object.
     * The setter takes only a non-null value, so the override cannot be cleared back to the client
     * value.
     */
    private var userConfigurationOverride: UserConfiguration? = null
    override var userConfiguration: UserConfiguration
        get() = userConfigurationOverride ?: Epa.instance.configuration.getUserConfiguration()
        set(value) {
            userConfigurationOverride = value
        }
}
