/*
 * Clears the condition cache, then reads one condition by id and maps it into a medical-case entry
 * link through the entry mapper.
 */
package com.ibm.health.ega.ui.condition.detail.usecase

import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionMedicalCaseEntryMapper
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink

import io.reactivex.Maybe

class GetConditionUseCase(
  private val conditionInteractor: EgaConditionInteractor,
  private val medicalCaseEntryMapper: ConditionMedicalCaseEntryMapper
) {
  fun execute(entryId: String): Maybe<MedicalCaseEntryLink> {
    // andThen subscribes to the read only after the cache clear completes, so the lookup always
    // follows the clear.
    return conditionInteractor.clearCache().andThen(conditionInteractor.get(entryId)).map { condition ->
      mapToEntryLink(condition)
    }
  }

  private fun mapToEntryLink(condition: ConditionResource): MedicalCaseEntryLink? =
    medicalCaseEntryMapper.toPresentation(condition)
}
