/*
 * Builds the hospital encounter detail model for one encounter id by loading the encounter, its
 * hospital claims, its medical cases and its procedures, then merging them through the
 * presentation mapper. Single.zip subscribes to all four sources and emits once every one has
 * succeeded, so a failure in any one fails the whole result. Claims and procedures arrive as lists
 * of Either, so a single bad item can carry an error without failing the zip. Medical cases are
 * queried only when the feature flag is set.
 */
package com.ibm.health.ega.ui.encounter.hospital.usecase

import arrow.core.Either
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentation
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentationMapper
import io.reactivex.Single

class GetEncounterHospitalDetailUseCase(
    private val encounterInteractor: EgaEncounterInteractor,
    private val hospitalClaimInteractor: EgaHospitalClaimInteractor,
    private val medicalCasesInteractor: EgaMedicalCaseInteractor,
    private val detailPresentationMapper: EncounterHospitalDetailPresentationMapper,
    private val procedureInteractor: EgaProcedureInteractor
) {
    /**
     * The four sources are passed to the lambda in argument order. Keep them aligned with the
     * mapper's parameters when adding or reordering a source.
     */
    fun execute(id: String, isMedicalCaseFeatureEnabled: Boolean = false): Single<EncounterHospitalDetailPresentation> = Single.zip(
            getEncounter(id),
            getHospitalClaims(id),
            getMedicalCases(id, isMedicalCaseFeatureEnabled),
            getProcedures(id)
        ) { encounter, hospitalClaims, medicalCases, procedures ->
            detailPresentationMapper.toPresentation(encounter, hospitalClaims, medicalCases, procedures)
    }

    /**
     * Converts the interactor's result into a Single so that zip can combine it with the other
     * three sources.
     */
    private fun getEncounter(id: String): Single<Encounter> = encounterInteractor.get(id).toSingle()
    private fun getHospitalClaims(id: String): Single<List<Either<EgaError, HospitalClaim>>> = hospitalClaimInteractor.getByEncounterId(id)
    /**
     * The id passed here is the encounter id from execute, looked up as a HOSPITAL_ENCOUNTER
     * object. With the flag off, an empty list is returned, so zip still emits.
     */
    private fun getMedicalCases(medicationItemId: String, isFeatureEnabled: Boolean): Single<List<MedicalCase>> =
        if (isFeatureEnabled) medicalCasesInteractor.listForId(medicationItemId, ObjectType.HOSPITAL_ENCOUNTER) else Single.just(emptyList())
    private fun getProcedures(id: String): Single<List<Either<EgaError, Procedure>>> = procedureInteractor.getByEncounterId(id)
}
