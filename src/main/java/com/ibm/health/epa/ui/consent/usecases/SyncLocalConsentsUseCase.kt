/*
 * Brings the locally stored acceptance of the ALVI consent in line with the permanent consent the
 * repository returns. execute calls revokeConsent first, then fetches the permanent consent on the
 * io dispatcher and saves its version locally only when it is granted and carries a version.
 * ConsentRepository.init must have run beforehand, otherwise instance throws
 * IllegalStateException.
 */
package com.ibm.health.epa.ui.consent.usecases

import com.ensody.reactivestate.dispatchers
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.epa.ui.consent.BadConsentResponseException
import com.ibm.health.epa.ui.consent.models.ConsentStatus
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Use case to sync consent statuses
 */
class SyncLocalConsentsUseCase(
    private val consentAcceptanceRepository: ConsentAcceptanceRepository
) {

    /**
     * Performs the synchronization of the locally stored consent version.
     */
    suspend fun execute() {
        val consentType = ConsentTypeContent.ALVI
        // Because the revoke comes first, every early return below ends with only the revoke
        // applied and no version saved.
        consentAcceptanceRepository.revokeConsent(consentType)
        val consent = try {
            // Fetch the consent on the io dispatcher
            withContext(dispatchers.io) {
                // await suspends until the Single emits, and rethrows its error.
                ConsentRepository.instance.getPermanentConsent(consentType).await()
            }
        } catch (e: BadConsentResponseException) {
            // no consent present
            return
        }

        // A consent with a null version is not saved.
        val consentVersion = consent.state.version ?: return
        // REVOKED and UNKNOWN statuses skip saving.
        if (consent.state.status == ConsentStatus.GRANTED) {
            Lumber.d { "Syncing consent $consent" }
            consentAcceptanceRepository.saveLocalConsentVersion(
                consent.consentTypeContent,
                consentVersion
            )
        }
    }
}
