/*
 * Deactivates both practitioner services, each according to its current consent status. KV-Connect
 * is handled first and GDT second through concatWith, so the GDT consent lookup only starts once
 * the KV-Connect step has completed. If the KV-Connect step fails, GDT is never touched.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor

import io.reactivex.Completable

class DeactivatePractitionerServiceUseCase(
    private val kvConsentConnectInteractor: EgaKvConnectConsentInteractor,
    private val kvConnectInteractor: EgaKvConnectInteractor,
    private val gdtConsentInteractor: EgaGDTConsentInteractor,
) {

    fun deactivateServices(): Completable =
        kvConsentConnectInteractor
            .getConsent()
            .flatMapCompletable { deregisterKvConnectByStatus(it) }
            .concatWith(
                gdtConsentInteractor
                    .getConsent()
                    .flatMapCompletable { revokeGdtConsentByStatus(it) }
            )

    /**
     * GRANTED deregisters, REVOKED completes without any call, and UNKNOWN fails, which stops the
     * chain before the GDT step.
     */
    private fun deregisterKvConnectByStatus(status: ConsentStatus): Completable =
        when (status) {
            ConsentStatus.GRANTED -> kvConnectInteractor.deregister()
            ConsentStatus.REVOKED -> Completable.complete()
            ConsentStatus.UNKNOWN -> Completable.error(Throwable("Status is Unknown"))
        }

    /**
     * Same mapping for GDT: only a GRANTED consent is revoked. Here UNKNOWN fails after KV-Connect
     * has already been deregistered.
     */
    private fun revokeGdtConsentByStatus(status: ConsentStatus): Completable =
        when (status) {
            ConsentStatus.GRANTED -> gdtConsentInteractor.revokeConsent()
            ConsentStatus.REVOKED -> Completable.complete()
            ConsentStatus.UNKNOWN -> Completable.error(Throwable("Status is Unknown"))
        }
}
