package com.ibm.health.epa.ui.config

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.epa.client.model.error.EpaException
import com.ibm.health.epa.ui.internalEpaUiConfig

class EpaConfigurationProvider {

    /**
     * Only this getter declares EpaException; the others just return null when configuration is
     * missing.
     */
    @Throws(EpaException::class)
    fun getLastLogIn() = internalEpaUiConfig.userConfiguration?.recordConfiguration?.getLastLogIn()

    fun getRecordId() = internalEpaUiConfig.userConfiguration?.recordConfiguration?.getRecordId()

    fun getFamilyName() = internalEpaUiConfig.userConfiguration?.getFamilyName()

    fun getGivenName() = internalEpaUiConfig.userConfiguration?.getGivenName()

    fun getDeviceId() = internalEpaUiConfig.userConfiguration?.recordConfiguration?.getDeviceId()

    /**
     * Reads false when there is no user configuration; the setter then does nothing.
     */
    var showPermissionsOnUpload: Boolean
        get() = internalEpaUiConfig.userConfiguration?.getShouldShowPermissionsOnUpload() == true
        set(showPermissionsOnUpload) {
            internalEpaUiConfig.userConfiguration?.setShouldShowPermissionsOnUpload(showPermissionsOnUpload)
        }

    /**
     * A missing configuration or unset flag reads as enabled; only an explicit false disables.
     */
    var notificationsEnabled: Boolean
        get() = internalEpaUiConfig.userConfiguration?.areNotificationsEnabled != false
        set(notificationsEnabled) {
            internalEpaUiConfig.userConfiguration?.setAreNotificationsEnabled(notificationsEnabled)
        }

    var notificationPeriod: NotificationPeriod?
        get() = internalEpaUiConfig.userConfiguration?.getNotificationPeriod()
        set(notificationPeriod) {
            // Null is ignored, so this setter never clears a stored period.
            if (null != notificationPeriod) {
                internalEpaUiConfig.userConfiguration?.setNotificationPeriod(notificationPeriod)
            }
        }
}
