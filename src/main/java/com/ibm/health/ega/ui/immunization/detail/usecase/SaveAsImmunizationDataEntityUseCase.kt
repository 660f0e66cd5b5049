/*
 * Converts an immunization into an ImmunizationDataEntity with the mapper and saves it in the
 * entity store.
 */
package com.ibm.health.ega.ui.immunization.detail.usecase

import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntityMapper

import io.reactivex.Single

class SaveAsImmunizationDataEntityUseCase(
    private val store: EntityStore<ImmunizationDataEntity>,
    private val mapper: ImmunizationDataEntityMapper
) {
    fun execute(immunization: Immunization): Single<ImmunizationDataEntity> {
        // The Single is returned straight from the store's save, so both the emitted entity and
        // any error come from the store.
        return store.save(mapper.immunizationToEntity(immunization))
    }
}
