/*
 * Builds a combined hospital view for one encounter by fetching the encounter, its hospital claims
 * and its procedures and packing them into a HospitalDetail. Single.zip joins the three lookups,
 * so a result is emitted only after all three succeed, and an error from any one of them fails the
 * whole result.
 */
package com.ibm.ega.android.claim.usecase

import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.models.items.HospitalDetail
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import io.reactivex.Single
import io.reactivex.functions.Function3

class GetHospitalDetailUseCase(
        private val encounterInteractor: EgaEncounterInteractor,
        private val hospitalClaimInteractor: EgaHospitalClaimInteractor,
        private val procedureInteractor: EgaProcedureInteractor
) : EgaGetHospitalDetailUseCase {
    override fun getHospitalDetailsFromEncounter(encounterId: String): Single<HospitalDetail> = Single.zip(
            encounterInteractor.get(encounterId).toSingleOrError(HospitalDetailError.EncounterNotFoundError(encounterId)),
            hospitalClaimInteractor.getByEncounterId(encounterId),
            procedureInteractor.getByEncounterId(encounterId),
            Function3 { encounter: Encounter, claims, procedures -> HospitalDetail(encounter, claims, procedures) }
    )
}
