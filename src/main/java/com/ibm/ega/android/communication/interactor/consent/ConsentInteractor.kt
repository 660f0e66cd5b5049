/*
 * Exposes consent operations by forwarding each call unchanged to `ConsentRepository`. Listing,
 * status lookup, granting, revoking and exporting all return the repository's own reactive
 * streams, so threading, caching and errors are decided there.
 */
package com.ibm.ega.android.communication.interactor.consent

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType

import io.reactivex.Completable
import io.reactivex.Single

internal class ConsentInteractor(private val repository: ConsentRepository) : EgaConsentInteractor, Exportable<EgaError, Any> {

    override fun list(): Single<List<Consent>> = repository.list()

    override fun getConsent(consentType: ConsentType): Single<ConsentStatus> = repository.getConsent(consentType)

    /**
     * The consent text is passed through as given, together with its type, for the repository to
     * record.
     */
    override fun grantConsent(consentText: String, consentType: ConsentType): Completable = repository.grantConsent(consentText, consentType)

    override fun revokeConsent(consentType: ConsentType): Completable = repository.revokeConsent(consentType)

    /**
     * Export results come back per item as `Either`, so individual failures appear as `EgaError`
     * entries rather than failing the whole `Single`.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> = repository.export()
}
