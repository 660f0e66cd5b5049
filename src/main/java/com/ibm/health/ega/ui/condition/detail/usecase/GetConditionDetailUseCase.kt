/*
 * Loads one condition and, when the feature flag is set, the medical cases linked to it, then maps
 * both into a detail presentation. The two Singles are zipped, so the mapping runs only after both
 * emit, and the whole result fails if either source fails.
 */
package com.ibm.health.ega.ui.condition.detail.usecase

import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentation
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentationMapper

import io.reactivex.Single

class GetConditionDetailUseCase(
  private val conditionInteractor: EgaConditionInteractor,
  private val medicalCaseInteractor: EgaMedicalCaseInteractor,
  private val presentationMapper: ConditionDetailPresentationMapper
) {

  fun execute(
    entryId: String,
    isMedicalCaseFeatureEnabled: Boolean = false
  ): Single<ConditionDetailPresentation> {
    return Single.zip(
      getCondition(entryId), getMedicalCases(entryId, isMedicalCaseFeatureEnabled)
    ) { condition, linkedMedicalCases ->
      buildPresentation(condition, linkedMedicalCases)
    }
  }

  private fun buildPresentation(
    condition: ConditionResource,
    linkedMedicalCases: List<MedicalCase>
  ) = presentationMapper.toPresentation(
    condition = (condition as? ConditionSickLeave),
    medicalCases = linkedMedicalCases
  )

  /**
   * If the Maybe completes empty, toSingle signals an error, and that error fails the zip.
   */
  private fun getCondition(entryId: String): Single<ConditionResource> = conditionInteractor.get(entryId).toSingle()

  private fun getMedicalCases(entryId: String, isFeatureEnabled: Boolean): Single<List<MedicalCase>> =
    if (isFeatureEnabled) medicalCaseInteractor.listForId(entryId, ObjectType.DISABILITY) else Single.just(emptyList())
}
