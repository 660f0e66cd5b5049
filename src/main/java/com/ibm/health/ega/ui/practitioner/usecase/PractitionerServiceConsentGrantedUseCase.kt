/*
 * Reports whether at least one of the KV-Connect and GDT consents is GRANTED, querying GDT only
 * when KV-Connect alone cannot decide.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor

import io.reactivex.Single

class PractitionerServiceConsentGrantedUseCase(
    private val kvConnectConsentInteractor: EgaKvConnectConsentInteractor,
    private val gdtConsentInteractor: EgaGDTConsentInteractor,
) {
    fun isAtLeastOneConsentGranted(): Single<Boolean> =
        kvConnectConsentInteractor
            .getConsent()
            .flatMap { gdtConsentIfNotGranted(it) }


    /**
     * A GRANTED KV-Connect status answers true without calling GDT. For REVOKED or UNKNOWN the
     * result is whether GDT is GRANTED, so UNKNOWN counts as not granted.
     */
    private fun gdtConsentIfNotGranted(status: ConsentStatus) =
        when (status) {
            ConsentStatus.GRANTED -> Single.just(true)
            else -> gdtConsentInteractor.getConsent()
                .map {
                    it.isGranted()
                }
        }

    private fun ConsentStatus.isGranted(): Boolean = this == ConsentStatus.GRANTED
}
