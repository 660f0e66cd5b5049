package com.ibm.health.contract

import com.ibm.health.contract.components.ConsentEntry
import io.reactivex.Completable

/**
 * This interface must be implemented to handle the [ConsentEntry].
 */
public interface ConsentHandler {

    /**
     * Handles the state of the [ConsentEntry].
     * @param consentEntry to handle.
     * @return [Completable] that handles the success of the process.
     */
    public fun grantConsent(consentEntry: ConsentEntry): Completable
}
