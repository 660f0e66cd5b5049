/*
 * Registers with KV-Connect first and then grants GDT consent, handing the registration string to
 * the caller.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor

import io.reactivex.Single

class ActivatePractitionerServiceUseCase(
    private val gdtConsentInteractor: EgaGDTConsentInteractor,
    private val kvConnectInteractor: EgaKvConnectInteractor,
) {
    fun grantConsent(): Single<String> = kvConnectInteractor
        .register()
        .flatMap { grantGdtConsentThenReturn(it) }

    /**
     * toSingleDefault emits the registration string only after GDT consent completes; if granting
     * consent fails, the whole Single fails.
     */
    private fun grantGdtConsentThenReturn(inDieAr: String) =
        gdtConsentInteractor
            .grantConsent()
            .toSingleDefault(inDieAr)
}
