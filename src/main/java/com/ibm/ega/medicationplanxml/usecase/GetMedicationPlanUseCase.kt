/*
 * Fetches a composition by id and resolves each MedicationStatement contained in it to a
 * medication through the medication interactor. Each medication outcome is kept as an Either, so a
 * single failed lookup does not fail the whole plan. Only a missing composition fails the Single,
 * with CompositionNotFoundException. The composition and the collected outcomes are returned
 * together as MedicationplanCompositionMedications.
 */
package com.ibm.ega.medicationplanxml.usecase

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.toEither
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import com.ibm.ega.medicationplanxml.usecase.exceptions.GetMedicationPlanUseCaseException

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/**
 * Use case that returns MedicationPlans
 * @property medicationInteractor interface to the implemented medications interactor
 * @property compositionInteractor interface to the implemented compositions interactor
 */
class GetMedicationPlanUseCase @Inject constructor(
    medicationInteractor: Interactor<in String, MedicationForMedicationPlan, EgaError>,
    compositionInteractor: Interactor<in String, Composition, EgaError>
): EgaGetMedicationPlanUseCase {

    /**
     * Stores the injected interactors under the invariant types that the get calls below use.
     */
    private val medicationInteractor: Interactor<String, MedicationForMedicationPlan, EgaError> =
        medicationInteractor as Interactor<String, MedicationForMedicationPlan, EgaError>
    private val compositionInteractor: Interactor<String, Composition, EgaError> =
        compositionInteractor as Interactor<String, Composition, EgaError>

    /**
     * Function that returns a medication plan as single for a specific composition ID.
     * A medication plan consists of a composition and the medications it references.
     * @param compositionId is the ID of the composition to be returned
     * @return Single with the medication plan composition and its medications
     */
    override fun getCompositionAndMedications(compositionId: String): Single<MedicationplanCompositionMedications> =
            compositionInteractor.get(compositionId).toSingleOrError(GetMedicationPlanUseCaseException.CompositionNotFoundException(compositionId))
            .flatMap(::getMedicationsForComposition)

    /**
     * For example, if contained holds three resources and two are MedicationStatements, two
     * references are fetched and toList emits a two-element list. flatMap merges the fetches, so
     * the list follows completion order rather than the order in contained. An empty contained
     * list still emits the composition with an empty medication list.
     */
    private fun getMedicationsForComposition(composition: Composition): Single<MedicationplanCompositionMedications> =
            Single.just(composition.contained)
                .map { filterMedicationStatements(it) }
                .toObservable()
                .flatMapIterable { it }
                .map(::extractMedicationReference)
                .flatMap(::fetchMedication)
                .toList()
                .map { createCompositionMedications(composition, it) }

    /**
     * Each statement is resolved only through its medicationReference.
     */
    private fun extractMedicationReference(statement: MedicationStatement) =
            statement.medicationReference

    /**
     * A reference without an id becomes a Left of NullReferenceException without querying the
     * interactor. When the lookup emits nothing, toSingle substitutes a Left of
     * MedicationNotFoundException carrying the id. Each lookup therefore yields exactly one
     * Either.
     */
    private fun fetchMedication(
        it: Reference
    ): Observable<Either<EgaError, MedicationForMedicationPlan>> =
            it.id?.let { id ->
                medicationInteractor.get(id).toEither()
                        .toSingle(Either.Left(GetMedicationPlanUseCaseException.MedicationNotFoundException(id)))
                        .map(::mapEitherErrors)
                        .toObservable()
            } ?: Observable.just(Either.Left(ErrorType.exception(GetMedicationPlanUseCaseException.NullReferenceException)))

    /**
     * Receives the list built by toList, one Either per MedicationStatement.
     */
    private fun createCompositionMedications(
        composition: Composition,
        list: MutableList<Either<EgaError, MedicationForMedicationPlan>>)= MedicationplanCompositionMedications(composition, list)

    /**
     * Resources other than MedicationStatement are dropped, so they never trigger a medication
     * lookup.
     */
    private fun filterMedicationStatements(list: List<FhirResource>): List<MedicationStatement> =
        list.filterIsInstance(MedicationStatement::class.java)

    /**
     * Converts a Left throwable into an EgaError via ErrorType.exception and rebuilds the Right,
     * so both branches share the Either<EgaError, MedicationForMedicationPlan> type.
     */
    private fun mapEitherErrors(either: Either<Throwable, MedicationForMedicationPlan>) =
            when (either) {
                is Either.Left -> Either.Left(ErrorType.exception(either.value))
                is Either.Right -> Either.Right(either.value)
            }
}
