package com.ibm.health.epa.ui.consent.repository

import com.ibm.health.contract.ConsentHandler
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.epa.ui.consent.models.Consent
import com.ibm.health.epa.ui.consent.models.ConsentValidity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * A repository that interacts with the consent data
 */
interface ConsentRepository : ConsentHandler {
    /**
     * A single process-wide instance lives here. init must run before any read of instance, or the
     * read throws IllegalStateException.
     */
    companion object {
        private var repository: ConsentRepository? = null

        val instance: ConsentRepository
            get() = repository ?: throw IllegalStateException("ConsentRepository not initialized")

        /**
         * A later call replaces the instance for every reader that comes after it.
         */
        fun init(consentRepository: ConsentRepository) {
            repository = consentRepository
        }
    }

    /**
     * Fetch the consent history for the given validity
     */
    fun getHistory(validity: ConsentValidity): Single<List<Consent>>

    /**
     * Sends a consent request
     */
    fun grantConsent(consent: Consent): Completable

    /**
     * Fetch the permanent consent for the given consent type
     */
    fun getPermanentConsent(consentTypeContent: ConsentTypeContent): Single<Consent>
}
