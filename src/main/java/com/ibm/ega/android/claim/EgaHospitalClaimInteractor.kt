/*
 * Declares a hospital claim lookup by encounter id, extending the generic String-keyed interactor.
 */
package com.ibm.ega.android.claim

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import io.reactivex.Single

interface EgaHospitalClaimInteractor : Interactor<String, HospitalClaim, EgaError> {
    /**
     * One encounter id can yield several claims, each wrapped in its own Either.
     */
    fun getByEncounterId(id: String): Single<List<Either<EgaError, HospitalClaim>>>
}
