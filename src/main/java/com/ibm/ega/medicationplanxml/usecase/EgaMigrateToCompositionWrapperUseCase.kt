package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper

import io.reactivex.Maybe

/**
 * Makes the composition wrapper for a user who has only compositions stored.
 */
interface EgaMigrateToCompositionWrapperUseCase {
    fun execute(): Maybe<CompositionWrapper>
}
