package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import io.reactivex.Single

/**
 * Loads the practitioners, each paired with the organization it references (null when it references none).
 */
interface EgaGetPractitionersWithOrganizationsUseCase {
    fun execute(): Single<List<Pair<Either<EgaError, Practitioner>, Either<EgaError, Organization>?>>>
}
