/*
 * Builds the detail presentation of a dental encounter from three sources: the encounter itself,
 * its dental claim and, when the feature flag is on, the medical cases linked to it. execute
 * subscribes to the three Singles through Single.zip. The combiner hands the three results to the
 * presentation mapper only after each source has emitted. If any source fails, the zipped Single
 * fails and no presentation is built.
 */
package com.ibm.health.ega.ui.encounter.dental.usecases

import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.encounter.dental.presentation.EncounterDentalDetailPresentation
import com.ibm.health.ega.ui.encounter.dental.presentation.EncounterDentalDetailPresentationMapper
import io.reactivex.Single

class GetEncounterDentalDetailUseCase(
    private val encounterInteractor: EgaEncounterInteractor,
    private val dentalClaimInteractor: EgaDentalClaimInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val presentationMapper: EncounterDentalDetailPresentationMapper
) {
    /**
     * Executes the use case.
     *
     * @param id the ID of the [Encounter]
     * @param isMedicalCaseFeatureEnabled Whether the Medical Case feature is enabled or not.
     * @return  the final [Single], which is a zipped result of the [Encounter], its [DentalClaim]
     * and the linked [MedicalCase]s.
     */
    fun execute(id: String, isMedicalCaseFeatureEnabled: Boolean = false): Single<EncounterDentalDetailPresentation> =
        Single.zip(
            getEncounter(id),
            getDentalClaim(id),
            getMedicalCases(id, isMedicalCaseFeatureEnabled),
            { encounter, claim, medicalCase -> buildPresentation(encounter, claim, medicalCase) })

    /**
     * The zip combiner calls this helper, so it runs once, after all three sources have produced a
     * value.
     */
    private fun buildPresentation(encounter: Encounter, claim: DentalClaim, medicalCase: List<MedicalCase>): EncounterDentalDetailPresentation =
        presentationMapper.toPresentation(encounter, claim, medicalCase)

    private fun getEncounter(id: String): Single<Encounter> = encounterInteractor.get(id).toSingle()

    /**
     * The claim is looked up by the encounter's id, so execute passes the same id to all three
     * loaders.
     */
    private fun getDentalClaim(id: String): Single<DentalClaim> = dentalClaimInteractor.getByEncounterId(id).fold().toSingle()

    /**
     * Despite its parameter name, execute passes the encounter id here, and that id is queried
     * together with ObjectType.DENTAL_ENCOUNTER.
     */
    private fun getMedicalCases(medicationItemId: String, isFeatureEnabled: Boolean): Single<List<MedicalCase>> {
        return when (isFeatureEnabled) {
            true -> medicalCaseInteractor.listForId(medicationItemId, ObjectType.DENTAL_ENCOUNTER)
            // When the feature is off, an already completed empty list still gives zip its third
            // value, so the mapper receives no medical cases instead of the whole result waiting
            // on a query that was never made.
            false -> Single.just(emptyList())
        }
    }
}
