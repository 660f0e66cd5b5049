package com.ibm.ega.android.claim.usecase

import com.ibm.ega.android.claim.models.items.HospitalDetail
import io.reactivex.Single

/**
 * Gathers a hospital stay: the encounter with its hospital claims and procedures.
 */
interface EgaGetHospitalDetailUseCase {
    fun getHospitalDetailsFromEncounter(encounterId: String): Single<HospitalDetail>
}
