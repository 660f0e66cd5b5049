/*
 * Reads the stored response, uploads its resource through the interactor, then passes the uploaded
 * resource to update with its serverFlag changed by toEditing. When load completes without a
 * value, neither interactor call runs and the Maybe completes empty. An error from either call
 * ends the chain.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.usecases

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore

import io.reactivex.Maybe

class UploadAnamnesisUseCase(
    val anamnesisInteractor: EgaAnamnesisInteractor,
    val responseStore: EntityStore<ResponseEntity>
) {

    /**
     * Upload a local anamnesis to the server and update its server flag
     */
    fun execute(): Maybe<QuestionnaireResponseResource> =
        responseStore.load()
            .flatMapSingleElement(::uploadEntity)
            .flatMapSingleElement(::updateEditingState)

    private fun uploadEntity(entity: ResponseEntity) =
        anamnesisInteractor.upload(entity.responseResource)

    private fun updateEditingState(resource: QuestionnaireResponseResource) =
        anamnesisInteractor.update(resource.copy(serverFlag = resource.serverFlag.toEditing()))
}
