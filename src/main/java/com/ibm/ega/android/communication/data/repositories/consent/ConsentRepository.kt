package com.ibm.ega.android.communication.data.repositories.consent

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Access point for consent data, backed by the [ConsentNetworkDataSource].
 */
@Singleton
class ConsentRepository @Inject constructor(
        private val network: ConsentNetworkDataSource) : Exportable<EgaError, Any> {
    /**
     * Grant a consent to the [consentType].
     * We can grant a consent in different ways depending on the [consentType].
     */
    fun grantConsent(consentText: String?, consentType: ConsentType): Completable {
        // CARE_PROVIDER and OPEN_EGA_DOC are always posted. Every other type first costs a status
        // request, and is posted only when that request reports REVOKED.
        val granted: Completable = when (consentType) {
            ConsentType.CARE_PROVIDER, ConsentType.OPEN_EGA_DOC -> {
                // We don't need to check status if we are giving consent for care_provider/open_ega_doc
                network.post(consentText, consentType)
            }
            else -> grantIfRevoked(consentText, consentType)
        }
        return granted
    }

    /** Revoke an already granted consent. */
    fun revokeConsent(consentType: ConsentType): Completable =
            network.delete(consentType)

    /** Show the entire list of [Consent]s. */
    fun list(): Single<List<Consent>> = network.list()

    /** Get a [ConsentStatus] for a [ConsentType]. It is [GRANTED][ConsentStatus.GRANTED]
     * or [REVOKED][ConsentStatus.REVOKED].
     */
    fun getConsent(consentType: ConsentType): Single<ConsentStatus> =
            network.get(consentType)

    /** Grant a consent only if it is currently [REVOKED][ConsentStatus.REVOKED]. */
    private fun grantIfRevoked(consentText: String?, consentType: ConsentType): Completable {
        // filter turns the Single into a Maybe. When the status is GRANTED the Maybe is empty and
        // flatMapCompletable completes without posting, so granting twice sends one post. An error
        // from the status request (any code but 200 or 404) fails the Completable and nothing is
        // posted.
        return getConsent(consentType)
                .filter { isRevoked(it) }
                .flatMapCompletable { postConsent(consentText, consentType, it) }
    }

    /** Checks if the [status] is [REVOKED][ConsentStatus.REVOKED]. */
    private fun isRevoked(status: ConsentStatus) = status == ConsentStatus.REVOKED

    /** Calls the data source and posts the [Consent]. */
    private fun postConsent(consentText: String?, consentType: ConsentType, status: ConsentStatus): CompletableSource =
            network.post(consentText, consentType)

    /**
     * Exports straight from the network, bypassing every other method of this repository.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> {
        return network.export()
    }
}
