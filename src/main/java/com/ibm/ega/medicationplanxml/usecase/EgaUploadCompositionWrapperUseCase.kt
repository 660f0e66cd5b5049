package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper

import io.reactivex.Single

/**
 * Stores the wrapper that points at the user's plan composition and self-added composition
 * (either may be null).
 */
interface EgaUploadCompositionWrapperUseCase {
    fun uploadToCompositionWrapper(
        medicationPlanCompositionId: String?,
        selfAddedCompositionId: String?
    ): Single<CompositionWrapper>
}
