package com.ibm.ega.android.gdt.usecase

import com.ibm.ega.android.gdt.models.item.GdtRegistrationResult

import io.reactivex.Single

/** Defines an interface to register a [Practitioner] by using the specified [qrCode]. */
interface EgaGdtRegistrationUseCase {
    /**
     * Returns the linked practitioner, organization and profile built from qrCode.
     */
    fun register(qrCode: String): Single<GdtRegistrationResult>
}
