/*
 * Serializable view of one record's identifiers and gateway, where recordName is the only writable
 * property.
 */
package com.ibm.epa.client.model.configuration

import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import org.threeten.bp.Instant
import java.io.Serializable

interface RecordConfiguration : Serializable {
    /**
     * Only the deviceName, homeCommunityId and lastLogIn getters and the recordName setter declare
     * exceptions.
     */
    val recordId: String?
    val deviceId: String?
    @get:Throws(EpaException::class)
    val deviceName: String?
    @get:Throws(EpaException::class)
    val homeCommunityId: String?
    val accessGatewayFqdn: String?
    @set:Throws(ClientErrorException::class)
    var recordName: String?
    @get:Throws(EpaException::class)
    val lastLogIn: Instant?
}
