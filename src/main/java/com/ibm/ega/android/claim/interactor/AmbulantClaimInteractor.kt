/*
 * Serves ambulant claims by passing the repository and each claim's identifier getter to
 * StandardInteractor, and forwards its two extra lookups straight to AmbulantClaimRepository
 * without changing them.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class AmbulantClaimInteractor @Inject constructor(private val repository: AmbulantClaimRepository) :
    StandardInteractor<String, AmbulantClaim, EgaError>(repository, AmbulantClaim::identifier),
    EgaAmbulantClaimInteractor {

    /**
     * A Maybe may complete without a value, so callers must handle the empty case as well as a
     * found claim.
     */
    override fun getByAmbulantId(id: String): Maybe<AmbulantClaim> {
        return repository.searchByAmbulantId(id)
    }

    /**
     * The outer Either holds a failure of the whole request, and each inner Either holds one claim
     * or that claim's own error.
     */
    override fun getByQuarter(quarter: Quarter): Single<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>> {
        return repository.getByQuarter(quarter)
    }

}
