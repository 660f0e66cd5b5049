/*
 * Serializable per-insurant settings: names, a list of record configurations plus a separate
 * single recordConfiguration, notification preferences, a default confidentiality code, opaque
 * user data and an upload permissions flag.
 */
package com.ibm.epa.client.model.configuration

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import java.io.Serializable

interface UserConfiguration : Serializable {

    // User
    val insurantId: String
    val familyName: String
    val givenName: String
    val recordConfigurations: List<RecordConfiguration>

    val recordConfiguration: RecordConfiguration

    // Notifications
    var areNotificationsEnabled: Boolean
    /**
     * Nullable and independent of areNotificationsEnabled, since the interface does not tie the
     * two together.
     */
    var notificationPeriod: NotificationPeriod?

    // Defaults
    @get:Throws(EpaException::class)
    @set:Throws(ClientErrorException::class)
    var defaultConfidentialityCode: ConfidentialityCode
    /**
     * Raw bytes or null, and both reading and writing may throw EpaException.
     */
    @get:Throws(EpaException::class)
    @set:Throws(EpaException::class)
    var userData: ByteArray?

    var shouldShowPermissionsOnUpload: Boolean

    /**
     * Adding and removing represented records throw ClientErrorException by default, so both must
     * be overridden before they work.
     */
    @Throws(ClientErrorException::class)
    fun addRepresentedRecord(
        representedInsurantId: String,
        recordName: String,
        accessGatewayFqdn: String): RecordConfiguration {
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    @Throws(ClientErrorException::class)
    fun removeRepresentedRecord(representedInsurantId: String) {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
