/*
 * Declares lookups of String-keyed ambulant claims: a single claim by ambulant id that may be
 * absent, and all claims of a quarter.
 */
package com.ibm.ega.android.claim

import arrow.core.Either
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.model.Quarter
import io.reactivex.Maybe
import io.reactivex.Single

interface EgaAmbulantClaimInteractor : Interactor<String, AmbulantClaim, EgaError> {
    fun getByAmbulantId(id: String): Maybe<AmbulantClaim>
    /**
     * The outer Either fails the whole request, while the inner Eithers let single claims fail
     * without losing the rest.
     */
    fun getByQuarter(quarter: Quarter): Single<Either<EgaError, List<Either<EgaError, AmbulantClaim>>>>
}
