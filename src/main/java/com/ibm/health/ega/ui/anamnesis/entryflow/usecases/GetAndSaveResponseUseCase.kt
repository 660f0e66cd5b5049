/*
 * Fetches the response for the given version through the interactor and stores it as a new
 * ResponseEntity built with false as its second argument, emitting the entity that save returns. A
 * failed fetch ends the chain before anything is saved.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore

import io.reactivex.Single

class GetAndSaveResponseUseCase(
    private val anamnesisInteractor: EgaAnamnesisInteractor,
    private val responseStore: EntityStore<ResponseEntity>
) {

    fun execute(version: String): Single<ResponseEntity> =
        anamnesisInteractor.getAnamnesis(version)
            .flatMap(::saveResponse)

    private fun saveResponse(response: QuestionnaireResponseResource): Single<ResponseEntity> =
        responseStore.save(ResponseEntity(response, false))
}
