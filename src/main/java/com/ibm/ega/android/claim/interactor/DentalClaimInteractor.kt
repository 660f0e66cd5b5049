/*
 * Serves dental claims by handing DentalClaimRepository and the claim identifier getter to
 * StandardInteractor, and forwards quarter and encounter lookups to that repository unchanged.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

/**
 * The repository is a public val, so other code can reach it directly as well as through this
 * interactor.
 */
class DentalClaimInteractor @Inject constructor(val dentalClaimRepository: DentalClaimRepository) :
    EgaDentalClaimInteractor,
    StandardInteractor<String, DentalClaim, EgaError>(dentalClaimRepository, DentalClaim::identifier) {
    override fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>> {
        return dentalClaimRepository.getByQuarter(quarter)
    }

    /**
     * A claim or its error arrives as an Either inside the Maybe, and an empty Maybe carries
     * neither.
     */
    override fun getByEncounterId(encounterId: String)
            : Maybe<Either<EgaError, DentalClaim>> {
        return dentalClaimRepository.getByEncounterId(encounterId)
    }
}
