/*
 * Request body for registration, filled either field by field or from a
 * MasterDataAppCommunicationOnly plus a device ID.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import de.fendevia.serviceapp.data.repository.preferences.Preferences

data class RegisterBody(
    var kvnr: String?,
    var appCommunicationOnly: Boolean?,
    var deviceTokenPlatform: String?,
    var deviceToken: String?,
    var registrationToken: String?,
    var deviceId: String?,
    var deviceKvHash: String?,
) {
    /**
     * deviceKvHash is read from Preferences when this runs rather than passed in, so later changes
     * are not picked up.
     */
    constructor(deviceId: String?, master: MasterDataAppCommunicationOnly) : this(
        master.kvnr,
        master.appCommunicationOnly,
        master.deviceTokenPlatform,
        master.deviceToken,
        master.registrationToken,
        deviceId,
        Preferences.getDeviceKvHash()
    )
}
