/*
 * Removes the medication-plan Composition and the self-added Composition that the
 * CompositionWrapper points to, and finally the wrapper itself. Each single removal reads the
 * wrapper and loads the referenced Composition by its id. It then deletes that Composition and
 * re-uploads the wrapper with that slot set to null and the other slot kept. removeAll chains
 * these steps one after another.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.DeleteMode
import com.ibm.ega.android.communication.rx.errorIfServerFlagIsError
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class RemoveMedicationPlanUseCase @Inject constructor(
    compositionWrapperInteractor: Interactor<String, CompositionWrapper, EgaError>,
    compositionInteractor: Interactor<String, Composition, EgaError>,
    private val uploadCompositionWrapperUseCase: EgaUploadCompositionWrapperUseCase
) : EgaRemoveMedicationPlanUseCase {

    private val compositionWrapperInteractor: Interactor<String, CompositionWrapper, EgaError>
    private val compositionInteractor: Interactor<String, Composition, EgaError>

    init {
        this.compositionWrapperInteractor = compositionWrapperInteractor
        this.compositionInteractor = compositionInteractor
    }

    /**
     * Completes without doing anything when the wrapper has no plan composition id.
     */
    override fun removeMedicationPlanAndMedications(): Completable {
        return compositionWrapperInteractor.get("")
            .flatMapCompletable { compositionWrapper ->
                compositionWrapper.medicationPlanComposition?.let { planCompositionId ->
                    // get the plan's composition by its id and remove it
                    compositionInteractor.get(planCompositionId).flatMapCompletable { compositionToRemove ->
                        removeComposition(compositionToRemove)
                            // Clear the plan from the wrapper after the Composition is removed
                            .flatMap {
                                // The wrapper read before the deletion supplies the self-added id
                                // that is kept, while the plan slot is cleared. The re-upload
                                // happens only after removeComposition succeeds.
                                uploadCompositionWrapperUseCase.uploadToCompositionWrapper(
                                    null,
                                    compositionWrapper.selfAddedMedicationComposition
                                )
                            }
                            .ignoreElement()
                    }
                } ?: Completable.complete()
            }
    }

    /**
     * Mirrors removeMedicationPlanAndMedications for the self-added slot, and completes without
     * doing anything when that id is absent.
     */
    override fun removeSelfAddedComposition(): Completable {
        return compositionWrapperInteractor.get("")
            .flatMapCompletable { compositionWrapper ->
                compositionWrapper.selfAddedMedicationComposition?.let { selfAddedId ->
                    compositionInteractor.get(selfAddedId).flatMapCompletable { composition ->
                        removeComposition(composition)
                            // Clear selfAdded from the wrapper after the Composition is removed
                            .flatMap {
                                // The plan id that is kept comes from the wrapper read at the
                                // start of this call.
                                uploadCompositionWrapperUseCase.uploadToCompositionWrapper(
                                    compositionWrapper.medicationPlanComposition,
                                    null
                                )
                            }
                            .ignoreElement()
                    }
                } ?: Completable.complete()
            }
    }

    /**
     * andThen starts each step only after the previous one completes, and an error in any step
     * skips the steps after it, so the wrapper is deleted only after both Compositions have been
     * handled.
     */
    override fun removeAll(): Completable {
        // remove first plan
        return removeMedicationPlanAndMedications()
            // next remove selfadded medications
            .andThen(removeSelfAddedComposition())
            // next delete wrapper
            .andThen(Completable.defer {
                // defer postpones building the wrapper deletion until subscription, so it runs
                // after the earlier steps rather than when removeAll is called.
                compositionWrapperInteractor
                    .removeAll(DeleteFilter(DeleteMode.ALL))
                    .ignoreElement()
            })
    }

    /**
     * The delete result is passed to remove, so remove works on the Composition that delete
     * returned rather than the one passed in.
     */
    override fun removeComposition(composition: Composition): Single<Composition> {
        return compositionInteractor.delete(composition)
            .flatMap { returnedComposition ->
                compositionInteractor.remove(returnedComposition)
            }
            .errorIfServerFlagIsError()
    }
}
