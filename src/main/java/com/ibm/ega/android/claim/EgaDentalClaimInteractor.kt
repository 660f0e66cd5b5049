/*
 * Declares dental claim lookups by quarter and by encounter id, on top of the generic String-keyed
 * interactor.
 */
package com.ibm.ega.android.claim

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single

interface EgaDentalClaimInteractor : Interactor<String, DentalClaim, EgaError> {
    /**
     * Unlike the ambulant lookup, no outer Either wraps this list; only each item carries its own
     * error.
     */
    fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>>
    /**
     * May complete empty, or emit either an error or the claim.
     */
    fun getByEncounterId(encounterId: String): Maybe<Either<EgaError, DentalClaim>>
}
