/*
 * Declares the client configuration contract: gateway address and port, default device name,
 * per-insurant user configurations, resets returning Completable, and entropy collection from a
 * chosen source, emitted as a stream of Double values.
 */
package com.ibm.epa.client.model.configuration

import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.configuration.entropy.EntropySource
import com.ibm.epa.client.model.error.ClientErrorException
import io.reactivex.Completable
import io.reactivex.Observable

interface Configuration {

    var accessGatewayFqdn: String
    var accessGatewayPort: Int
    var defaultDeviceName: String

    val hasEntropy: Boolean

    fun getUserConfiguration(): UserConfiguration

    fun getUserConfiguration(insurantId: String): UserConfiguration

    @Throws(EpaException::class)
    fun reset(): Completable

    fun resetUserConfiguration(insurantId: String): Completable

    fun collectEntropy(entropySource: EntropySource): Observable<Double>

    /**
     * Both debug hooks throw ClientErrorException in their default bodies, so implementations must
     * override them before they can be used.
     */
    fun debugInjectDevice(deviceName: String, deviceId: String, insurantId: String, recordId: String) {
        throw ClientErrorException("EPA 2.0 functionality.")
    }

    fun debugInjectMockEntropy() {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
