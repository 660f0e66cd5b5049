package com.ibm.ega.android.practitioner.usecase

import com.ibm.ega.android.practitioner.models.item.PractitionerInfo
import io.reactivex.Single

/**
 * Builds the user's practitioners (with their organizations) from the health records and stores them.
 */
interface EgaGeneratePractitionersUseCase {
    fun generate(): Single<List<PractitionerInfo>>
}
