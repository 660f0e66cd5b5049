/*
 * Decides when the representative terms consent counts as accepted. checkConsentAccepted queries
 * the repository directly and emits onAccepted if acceptance already exists. onConsentAccepted
 * stores version "1.0" in a coroutine and emits afterwards.
 */
package com.ibm.health.engine.consents.termsConsent

import com.ensody.reactivestate.BaseReactiveState
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import kotlinx.coroutines.CoroutineScope

internal class RepresentativeTermsConsentState(
    scope: CoroutineScope,
    private val consentAcceptanceRepository: ConsentAcceptanceRepository = contractDeps.consentAcceptanceRepository
) : BaseReactiveState<RepresentativeTermsConsentEvents>(scope) {

    fun checkConsentAccepted() {
        if (consentAcceptanceRepository.isConsentAccepted(ConsentTypeContent.REPRESENTATIVE_TERMS)) {
            eventNotifier.invoke { onAccepted() }
        }
    }

    fun onConsentAccepted() {
        launch {
            consentAcceptanceRepository.saveLocalConsentVersion(
                ConsentTypeContent.REPRESENTATIVE_TERMS,
                "1.0"
            )
            // Runs only after the save returns, so a save that throws never reports acceptance.
            eventNotifier.invoke { onAccepted() }
        }
    }

    companion object
}
