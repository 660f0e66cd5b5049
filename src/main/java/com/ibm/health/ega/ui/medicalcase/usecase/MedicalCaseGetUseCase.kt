package com.ibm.health.ega.ui.medicalcase.usecase

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseComparator

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Use case for getting Medical Cases.
 *
 * @property interactor an [EgaMedicalCaseInteractor] instance
 */
class MedicalCaseGetUseCase(private val interactor: EgaMedicalCaseInteractor) :
    GetUseCase<MedicalCase> {

    /**
     * Get a Medical Case with the specified [id].
     */
    override fun get(id: String): Maybe<MedicalCase> = interactor.get(id)

    /**
     * Get a list of all available Medical Cases.
     */
    override fun list(): Single<List<MedicalCase>> =
        interactor.refresh()
            .map { it.sequenceEithers() }
            .map { list -> list.sortMedicalCases() }

    companion object {
        /**
         * Shared by all instances; the comparator keeps no state of its own.
         */
        private val comparator = MedicalCaseComparator()
        /**
         * Unwraps the Either results of refresh into a plain list of cases; what happens to errors
         * is up to sequence.
         */
        private fun List<Either<EgaError, MedicalCase>>.sequenceEithers() =
            sequence()

        /**
         * Returns a new sorted list in MedicalCaseComparator order.
         */
        private fun List<MedicalCase>.sortMedicalCases() = sortedWith(comparator)
    }
}
