/*
 * Serves KV connect consent data by delegating both calls straight to the singleton
 * KVConnectRepository. It adds no mapping, caching or error handling of its own.
 */
package com.ibm.ega.android.kvconnect.interactor.consent

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KvConnectConsentInteractor @Inject constructor(private val repository: KVConnectRepository):
    EgaKvConnectConsentInteractor {

    /**
     * Each list entry is an Either, so one failed consent can arrive as a Left without failing the
     * whole Single.
     */
    override fun export(): Single<List<Either<EgaError, Consent>>> = repository.getConsentHistory()

    override fun getConsent(): Single<ConsentStatus> = repository.getConsent()

}
