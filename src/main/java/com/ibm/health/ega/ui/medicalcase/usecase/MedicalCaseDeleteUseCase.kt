package com.ibm.health.ega.ui.medicalcase.usecase

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase

import io.reactivex.Single

/**
 * Use case for managing Medical cases deletion.
 *
 * @property interactor an [EgaMedicalCaseInteractor] instance used for Medical Case operations.
 */
class MedicalCaseDeleteUseCase(private val interactor: EgaMedicalCaseInteractor) :
    DeleteUseCase<MedicalCase> {


    /**
     * Fetches first; if no case has this identifier, flatMapSingle signals NoSuchElementException
     * and nothing is deleted.
     */
    override fun delete(identifier: String): Single<MedicalCase> =
        interactor.get(identifier).flatMapSingle { it.deleteAndRemove() }

    /**
     * Deletes and removes this [MedicalCase].
     */
    private fun MedicalCase.deleteAndRemove(): Single<MedicalCase> =
        interactor.delete(this).flatMap { it.removeMedicalCase() }

    /**
     * Runs only after delete succeeds, on the case that delete emitted.
     */
    private fun MedicalCase.removeMedicalCase() = interactor.remove(this)
}
