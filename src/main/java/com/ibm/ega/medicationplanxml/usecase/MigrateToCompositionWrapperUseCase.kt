/*
 * Migrates existing data to a CompositionWrapper by refreshing the stored Compositions and taking
 * the last one in the list. Its identifier is uploaded as the wrapper's plan composition, with
 * null for the self-added composition. The returned Maybe completes empty when no Composition
 * exists or the last one has no identifier.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * Creates a CompositionWrapper from the last existing Composition, if there is one.
 */
class MigrateToCompositionWrapperUseCase @Inject constructor(
    compositionInteractor: Interactor<String, Composition, EgaError>,
    private val uploadCompositionWrapperUseCase: EgaUploadCompositionWrapperUseCase
) : EgaMigrateToCompositionWrapperUseCase {

    private val compositionInteractor: Interactor<String, Composition, EgaError>

    init {
        this.compositionInteractor = compositionInteractor
    }

    /**
     * The refresh runs first, so the wrapper is built from the current server list rather than
     * from cached data.
     */
    override fun execute(): Maybe<CompositionWrapper> {
        return compositionInteractor
            .refresh()
            .flatMapMaybe { compositions ->
                compositions
                    .sequence()
                    .takeIfNotEmpty()?.last()?.let { composition ->
                        // Take the identifier of the last Composition and create a wrapper out of it.
                        composition.identifier
                            ?.let { uploadCompositionWrapperUseCase.uploadToCompositionWrapper(it, null).toMaybe() }
                    } ?: Maybe.empty()
            }
    }
}
