/*
 * Removes all provider-generated conditions together with their relations through the condition
 * interactor, and emits the interactor's Boolean result.
 */
package com.ibm.health.ega.ui.condition.detail.usecase

import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.DeleteMode
import com.ibm.ega.condition.EgaConditionInteractor

import io.reactivex.Single

class DeleteConditionUseCase(private val conditionInteractor: EgaConditionInteractor) {
  fun execute(): Single<Boolean> = conditionInteractor.removeAll(DeleteFilter(deleteMode = DeleteMode.PROVIDER_GENERATED, includeRelations = true))
}
