/*
 * Uploads a new composition wrapper built from two composition ids through the injected
 * interactor, then checks the server's answer. The wrapper the upload emits is passed to
 * checkServerFlag, which either emits it again or fails the Single. A failure uses the error
 * reason from the flag when there is one, and UploadCompositionWrapperException when there is
 * none.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import io.reactivex.Single
import javax.inject.Inject

internal class UploadCompositionWrapperUseCase @Inject constructor(compositionWrapperInteractor: Interactor<String, @JvmSuppressWildcards CompositionWrapper, @JvmSuppressWildcards EgaError>) :
    EgaUploadCompositionWrapperUseCase {
    private val uploadInteractor = compositionWrapperInteractor

    override fun uploadToCompositionWrapper(
        medicationPlanCompositionId: String?,
        selfAddedCompositionId: String?
    ): Single<CompositionWrapper> {
        // Uploads a new wrapper carrying only the two composition ids; identifier and revision are
        // the literal "NONE".
        return uploadInteractor.upload(
            CompositionWrapper(
                localIdentifier = "NONE",
                identifier = "NONE",
                revision = "NONE",
                medicationPlanComposition = medicationPlanCompositionId,
                selfAddedMedicationComposition = selfAddedCompositionId,
                insuredAt = null
            )
        ).flatMap {
            // A wrapper whose server flag reports an error reaches subscribers as onError, not
            // onSuccess, so callers only get wrappers without that flag.
            checkServerFlag(it)
        }
    }

    companion object {
        private fun checkServerFlag(wrapper: CompositionWrapper) =
            if (wrapper.serverFlag.isError()) {
                Single.error(
                    wrapper.serverFlag.error()?.reason ?: UploadCompositionWrapperException
                )
            } else {
                Single.just(wrapper)
            }
    }

    /**
     * One shared instance, used when the flag reports an error but gives no reason.
     */
    object UploadCompositionWrapperException :
        IllegalStateException("Could not upload CompositionWrapper")
}
