/*
 * Serves medication claims through StandardInteractor, which is built from
 * MedicationClaimRepository and the claim identifier getter. It adds a lookup by medication id
 * that is forwarded to the repository.
 */
package com.ibm.ega.android.claim.interactor

import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.MedicationClaim
import io.reactivex.Maybe
import javax.inject.Inject

class MedicationClaimInteractor @Inject constructor(private val medicationClaimRepository: MedicationClaimRepository) :
    StandardInteractor<String, MedicationClaim, EgaError>(
        medicationClaimRepository,
        MedicationClaim::identifier
    ),
    EgaMedicationClaimInteractor {
    /**
     * Unlike the other claim lookups, this Maybe holds the claim without an Either, so a failure
     * can only surface as an Rx error.
     */
    override fun getByMedicationId(id: String): Maybe<MedicationClaim> {
        return medicationClaimRepository.getByMedicationId(id)
    }
}
