/*
 * Reads and writes user settings through the shared internalEpaUiConfig.userConfiguration, and the
 * getters return null when that configuration or its record configuration is absent.
 */
package com.ibm.health.epa.ui.config

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.epa.client.model.error.EpaException
import com.ibm.health.epa.ui.internalEpaUiConfig

class EpaConfigurationProvider {

    @Throws(EpaException::class)
    fun getLastLogIn() = internalEpaUiConfig.userConfiguration?.recordConfiguration?.lastLogIn

    fun getRecordId() = internalEpaUiConfig.userConfiguration?.recordConfiguration?.recordId

    fun getFamilyName() = internalEpaUiConfig.userConfiguration?.familyName

    fun getGivenName() = internalEpaUiConfig.userConfiguration?.givenName

    fun getDeviceId() = internalEpaUiConfig.userConfiguration?.recordConfiguration?.deviceId

    /**
     * Reads as false when no user configuration exists, and writing then does nothing.
     */
    var showPermissionsOnUpload: Boolean
        get() = internalEpaUiConfig.userConfiguration?.shouldShowPermissionsOnUpload == true
        set(showPermissionsOnUpload) {
            internalEpaUiConfig.userConfiguration?.shouldShowPermissionsOnUpload = showPermissionsOnUpload
        }

    /**
     * Defaults to enabled: a null value or a missing configuration reads as true, since only an
     * explicit false disables notifications.
     */
    var notificationsEnabled: Boolean
        get() = internalEpaUiConfig.userConfiguration?.areNotificationsEnabled != false
        set(notificationsEnabled) {
            internalEpaUiConfig.userConfiguration?.areNotificationsEnabled = notificationsEnabled
        }

    var notificationPeriod: NotificationPeriod?
        get() = internalEpaUiConfig.userConfiguration?.notificationPeriod
        set(notificationPeriod) {
            // Null assignments are ignored, so a stored period cannot be cleared through this
            // property, and writes are dropped silently when there is no user configuration.
            if (null != notificationPeriod) {
                internalEpaUiConfig.userConfiguration?.notificationPeriod = notificationPeriod
            }
        }
}
