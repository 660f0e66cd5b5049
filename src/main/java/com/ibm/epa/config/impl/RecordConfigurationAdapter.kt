/*
 * Adapts a UserConfigurationImpl to RecordConfiguration by forwarding the device, community,
 * last-login and record reads to it on every access, so nothing is cached here. Nothing in the
 * class assigns accessGatewayFqdn, so it stays null.
 */
package com.ibm.epa.config.impl

import com.ibm.epa.client.model.configuration.RecordConfiguration
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.error.EpaException
import org.threeten.bp.Instant

class RecordConfigurationAdapter constructor(private val userConfiguration: UserConfigurationImpl) : RecordConfiguration {

    override var accessGatewayFqdn: String? = null
        private set

    override val deviceId: String?
        get() = userConfiguration.deviceId

    override val deviceName: String?
        @Throws(EpaException::class)
        get() = userConfiguration.deviceName

    override val homeCommunityId: String?
        @Throws(EpaException::class)
        get() = userConfiguration.homeCommunityId

    override val lastLogIn: Instant?
        @Throws(EpaException::class)
        get() = userConfiguration.lastLogIn

    override val recordId: String?
        get() = userConfiguration.recordId

    override var recordName: String?
        get() = null
        @Throws(ClientErrorException::class)
        set(value) {
            // Any assignment, including null, throws. Reads of recordName still return null.
            throw ClientErrorException("ePA 2 functionality")
        }

}
