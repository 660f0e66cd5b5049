package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.medication.models.medication.item.Composition

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Removes the stored medication plan, the self-added medications, or both with their wrapper.
 */
interface EgaRemoveMedicationPlanUseCase {
    fun removeMedicationPlanAndMedications(): Completable

    fun removeSelfAddedComposition(): Completable

    fun removeAll(): Completable

    fun removeComposition(composition: Composition): Single<Composition>
}
