/*
 * Reports a missing medication plan consent: the result is true only when the loaded composition
 * wrapper holds a medication plan composition and the MEDICATION_PLAN consent is REVOKED. execute
 * loads the wrapper, and checkMissingConsent queries consent only when a plan exists.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import io.reactivex.Maybe
import io.reactivex.Single

class CheckForMissingMedplanConsentUseCase(
        private val consentInteractor: EgaConsentInteractor,
        private val compositionWrapperInteractor: Interactor<in String, CompositionWrapper, EgaError>
) {
    /**
     * An empty result from get becomes false through toSingle, and errors from either interactor
     * reach the subscriber.
     */
    fun execute(): Single<Boolean> = compositionWrapperInteractor
            .get("")
            .flatMap { checkMissingConsent(it) }
            .toSingle(false)

    companion object {
        // A null medicationPlanComposition skips the consent request and yields false.
        private fun CheckForMissingMedplanConsentUseCase.checkMissingConsent(wrapper: CompositionWrapper) = wrapper
                .takeIf { it.medicationPlanComposition != null }?.run {
                    consentInteractor
                            .getConsent(ConsentType.MEDICATION_PLAN)
                            .map { it.isConsentRevoked() }
                            .toMaybe()
                } ?: Maybe.just(false)

        // ( medication plan composition present ) and ( consent is revoked ) => missing consent
        private fun ConsentStatus.isConsentRevoked() = this == ConsentStatus.REVOKED
    }
}
