/*
 * Exposes GDT consent reading, granting and revoking on top of GdtConsentNetworkDataSource. A
 * grant first reads the current status and only sends a POST when the status is REVOKED.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import com.ibm.ega.android.communication.models.items.ConsentStatus

import io.reactivex.Completable
import io.reactivex.Single

class GdtRepository(
    private val consentSource: GdtConsentNetworkDataSource
) {
    fun getConsent(): Single<ConsentStatus> =
        consentSource.get()

    /**
     * If the status is GRANTED, filter empties the Maybe and the Completable completes without a
     * POST. Errors from the GET propagate.
     */
    fun grantConsent(): Completable =
        getConsent()
            .filter { it.isRevoked() }
            .flatMapCompletable { it.postConsent() }

    fun revokeConsent(): Completable =
        consentSource.decouple()

    private fun ConsentStatus.isRevoked(): Boolean =
        this == ConsentStatus.REVOKED

    private fun ConsentStatus.postConsent(): Completable =
        consentSource.post()
}
