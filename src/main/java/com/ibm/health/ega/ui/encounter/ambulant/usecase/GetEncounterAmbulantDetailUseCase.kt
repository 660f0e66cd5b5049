/*
 * Builds the detail presentation of an ambulant encounter by loading the encounter, its ambulant
 * claim and, only when the feature flag is set, its linked medical cases, all keyed by the same
 * id. The three loads are combined with Single.zip and passed together to
 * EncounterAmbulantDetailPresentationMapper.toPresentation, so the mapper always receives all
 * three results at once.
 */
package com.ibm.health.ega.ui.encounter.ambulant.usecase

import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.encounter.ambulant.presentation.EncounterAmbulantDetailPresentation
import com.ibm.health.ega.ui.encounter.ambulant.presentation.EncounterAmbulantDetailPresentationMapper

import io.reactivex.Single

class GetEncounterAmbulantDetailUseCase constructor(
  private val encounterInteractor: EgaEncounterInteractor,
  private val ambulantClaimInteractor: EgaAmbulantClaimInteractor,
  private val medicalCaseInteractor: EgaMedicalCaseInteractor,
  private val detailPresentationMapper: EncounterAmbulantDetailPresentationMapper
) {

  private fun loadEncounter(id: String): Single<Encounter> {
    return encounterInteractor.get(id).toSingle()
  }

  private fun loadAmbulantClaim(id: String): Single<AmbulantClaim> {
    return ambulantClaimInteractor.getByAmbulantId(id).toSingle()
  }

  /**
   * Uses the encounter id to list medical cases linked to an object of type AMBULANT_ENCOUNTER.
   */
  private fun loadMedicalCases(medicationItemId: String, isFeatureEnabled: Boolean): Single<List<MedicalCase>> {
    return if (isFeatureEnabled) {
      medicalCaseInteractor.listForId(medicationItemId, ObjectType.AMBULANT_ENCOUNTER)
    } else {
      // With the feature disabled this emits an empty list, so the zip in execute still gets three
      // sources and the mapper gets no cases.
      Single.just(emptyList())
    }
  }

  fun execute(id: String, isMedicalCaseFeatureEnabled: Boolean = false): Single<EncounterAmbulantDetailPresentation> {
    // Zip subscribes to all three Singles and emits only after each has succeeded; an error from
    // any one of them becomes the error of the returned Single.
    return Single.zip(
      loadEncounter(id),
      loadAmbulantClaim(id),
      loadMedicalCases(id, isMedicalCaseFeatureEnabled),
      { encounter, claim, cases -> detailPresentationMapper.toPresentation(encounter, claim, cases) }
    )
  }
}
