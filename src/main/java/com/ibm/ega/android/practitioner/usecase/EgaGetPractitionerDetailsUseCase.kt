package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import io.reactivex.Single

/**
 * Loads the details (address, contact, surgery hours) of a practitioner from the detail service.
 */
interface EgaGetPractitionerDetailsUseCase {
    fun get(
        practitionerId: String,
        bsnr: String?,
        lanr: String?,
        url: String,
        scheme: String,
        host: String,
        key: String
    ): Single<PractitionerDetail>
}
