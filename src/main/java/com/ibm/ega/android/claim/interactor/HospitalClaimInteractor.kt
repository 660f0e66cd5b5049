/*
 * Serves hospital claims through StandardInteractor, which is built from HospitalClaimRepository
 * and the claim identifier getter. It adds one encounter lookup that the repository answers
 * directly.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import io.reactivex.Single
import javax.inject.Inject

class HospitalClaimInteractor @Inject constructor(private val hospitalClaimRepository: HospitalClaimRepository) :
    EgaHospitalClaimInteractor,
    StandardInteractor<String, HospitalClaim, EgaError>(hospitalClaimRepository, HospitalClaim::identifier) {

    /**
     * This returns a list, not a single claim, because one encounter id can yield several hospital
     * claims, each with its own possible error.
     */
    override fun getByEncounterId(id: String): Single<List<Either<EgaError, HospitalClaim>>> {
        return hospitalClaimRepository.getByEncounterId(id)
    }
}
