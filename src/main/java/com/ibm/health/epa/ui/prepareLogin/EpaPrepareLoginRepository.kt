/*
 * Wraps the Epa client configuration: hasEntropy is read once at construction, and getEntropy
 * picks the microphone source when the alternative flag is set, otherwise the accelerometer.
 */
package com.ibm.health.epa.ui.prepareLogin

import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.configuration.entropy.EntropySource
import io.reactivex.Observable

class EpaPrepareLoginRepository {

    val hasEntropy = Epa.instance.configuration.hasEntropy

    fun getEntropy(isAlternative: Boolean): Observable<Double> = Epa.instance.configuration.collectEntropy(
        if (isAlternative) {
            EntropySource.MICROPHONE
        } else {
            EntropySource.ACCELEROMETER
        }
    )
}
