/*
 * Loads the stored composition wrapper, falling back to the migration use case when none is
 * stored. It then fetches the wrapper's medication plan composition with its medications and
 * converts the pair into a MedicationPlan. The display path is a Single that fails when the
 * wrapper or its composition is missing. The export path is a Maybe that simply completes empty in
 * those cases. Both conversions turn any failed medication result into a
 * MedicationRetrievalException, which ends the stream with that error.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import com.ibm.ega.medicationplanxml.converter.CompositionMedicationPlanConverter
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import com.ibm.ega.medicationplanxml.usecase.exceptions.GetMedicationPlanForDisplayUseCaseException
import com.ibm.ega.medicationplanxml.usecase.exceptions.GetMedicationPlanUseCaseException

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

/**
 * UseCase to retrieve a MedicationPlan for display
 * @property compositionWrapperInteractor interface to composition wrapper interactor
 * @property converter interface to building MedicationPlan converter
 * @property medicationPlanUseCase interface to medication plan use case
 * @property migrateToCompositionWrapperUseCase use case providing a composition wrapper when none is stored
 */
class GetMedicationPlanForDisplayUseCase @Inject constructor(
    compositionWrapperInteractor:  Interactor<in String, CompositionWrapper, EgaError>,
    private val converter: CompositionMedicationPlanConverter,
    private val medicationPlanUseCase: EgaGetMedicationPlanUseCase,
    private val migrateToCompositionWrapperUseCase: EgaMigrateToCompositionWrapperUseCase
) : EgaGetMedicationPlanForDisplayUseCase {

    /**
     * Stores the injected interactor under the invariant type that the lookups below use.
     */
    private val compositionWrapperInteractor: Interactor<String, CompositionWrapper, EgaError> =
        compositionWrapperInteractor as Interactor<String, CompositionWrapper, EgaError>

    /**
     * Single path: a wrapper with no medicationPlanComposition fails with
     * CompositionNotFoundException, labelled "composition wrapper" because there is no id to
     * report.
     */
    private fun getCompositionSingle(wrapper: CompositionWrapper): Single<MedicationplanCompositionMedications> =
        wrapper.medicationPlanComposition?.let {
            // The wrapper's composition reference is used as the composition id for the lookup.
            medicationPlanUseCase.getCompositionAndMedications(it)
        } ?: Single.error(GetMedicationPlanUseCaseException.CompositionNotFoundException("composition wrapper"))

    /**
     * Maybe path: a missing composition gives an empty result, so export ends with no plan instead
     * of an error.
     */
    private fun getCompositionMaybe(wrapper: CompositionWrapper): Maybe<MedicationplanCompositionMedications> =
        wrapper.medicationPlanComposition?.let {
            // toMaybe emits the fetched composition as the single item and still passes fetch
            // errors downstream.
            medicationPlanUseCase.getCompositionAndMedications(it).toMaybe()
        } ?: Maybe.empty()

    /**
     * Gets and returns a single medicationPlan.
     * @return Single<MedicationPlan> representing the medication plan
     */
    override fun getMedicationPlanForDisplay(): Single<MedicationPlan> =
        getCompositionWrapper().toSingleOrError(GetMedicationPlanUseCaseException.MedplanNotFoundException())
            .flatMap { getCompositionSingle(it) }
            .map { composition -> composition.toMedicationPlan() }

    /**
     * Gets and returns a medicationPlan.
     * @return Maybe object that contains a medication plan
     */
    override fun getMedicationPlanForExport(): Maybe<MedicationPlan> =
            getCompositionWrapper()
            .flatMap { getCompositionMaybe(it) }
            .map { composition -> composition.toExportMedicationPlan() }

    /**
     * The handler given to sequence throws MedicationRetrievalException wrapping the error it
     * receives. Because this runs inside map, the exception reaches the subscriber as onError.
     */
    private fun MedicationplanCompositionMedications.toMedicationPlan() = converter.to(Pair(composition, medications.sequence {
        throw GetMedicationPlanForDisplayUseCaseException.MedicationRetrievalException(it.asException())
    }))

    /**
     * Same conversion as for display, kept separate for the export path.
     */
    private fun MedicationplanCompositionMedications.toExportMedicationPlan() = converter.to(Pair(composition, medications.sequence {
        throw GetMedicationPlanForDisplayUseCaseException.MedicationRetrievalException(it.asException())
    }))

    /**
     * execute() is invoked each time this chain is built. Its source is only subscribed when the
     * stored lookup completes without a wrapper.
     */
    private fun getCompositionWrapper() = compositionWrapperInteractor.get("")
            .switchIfEmpty(migrateToCompositionWrapperUseCase.execute())
}
