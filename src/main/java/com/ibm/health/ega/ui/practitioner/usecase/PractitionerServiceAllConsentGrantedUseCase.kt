/*
 * Reports whether both the KV-Connect and the GDT consent count as granted. KV-Connect is read
 * first, and GDT is queried only when KV-Connect has not already settled the answer.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor

import io.reactivex.Single

class PractitionerServiceAllConsentGrantedUseCase(
    private val kvConnectConsentInteractor: EgaKvConnectConsentInteractor,
    private val gdtConsentInteractor: EgaGDTConsentInteractor,
) {
    fun allConsentGranted(): Single<Boolean> =
        kvConnectConsentInteractor
            .getConsent()
            .flatMap { gdtConsentIfNotRevoked(it) }

    /**
     * A REVOKED KV-Connect status answers false without calling GDT. Any other status, UNKNOWN
     * included, leaves the result to whether GDT is GRANTED.
     */
    private fun gdtConsentIfNotRevoked(status: ConsentStatus) =
        when (status) {
            ConsentStatus.REVOKED -> Single.just(false)
            else -> gdtConsentInteractor.getConsent()
                .map {
                    it.isGranted()
                }
        }

    private fun ConsentStatus.isGranted(): Boolean = this == ConsentStatus.GRANTED
}
