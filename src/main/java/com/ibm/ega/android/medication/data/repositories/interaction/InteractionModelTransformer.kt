package com.ibm.ega.android.medication.data.repositories.interaction

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of [ModelTransformer] for interaction
 */
@Singleton
class InteractionModelTransformer @Inject constructor() : ModelTransformer<Set<String>, MedicationInteractions> {

    /**
     * Returns true if the given id is valid by the terms of the transformer
     */
    override fun isValidId(id: Set<String>) = true

    /**
     * Returns true if the given item is complete
     */
    override fun itemIsComplete(item: MedicationInteractions): Boolean = true
}
