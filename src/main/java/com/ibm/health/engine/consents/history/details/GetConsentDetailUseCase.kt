/*
 * Turns a consent entry's text into styled text chosen by consent type. Core data types are
 * rendered with the data privacy link, terms and data protection use toSpanned, and all other
 * types use getSpanned with no argument.
 */
package com.ibm.health.engine.consents.history.details

import android.text.Spanned
import com.ibm.health.contract.LegalModule
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.toSpanned

class GetConsentDetailUseCase(private val legalModule: LegalModule) {

    /**
     * Null text is treated as empty; for example, a REGISTRATION entry uses the privacy link,
     * while TERMS_AND_CONDITIONS takes the toSpanned branch.
     */
    fun execute(consentEntry: ConsentEntry): Spanned = (consentEntry.text ?: "").run {
        when {
            isCoreConsent(consentEntry) -> getSpanned(legalModule.provideDataPrivacyLink())
            isLegalConsent(consentEntry) -> toSpanned()
            else -> getSpanned()
        }
    }

}

/**
 * The two type sets share no member, so checking core before legal does not change the result.
 */
private fun isCoreConsent(consentEntry: ConsentEntry) = when (consentEntry.consentType) {
    ConsentType.CORE_DATA,
    ConsentType.CARE_PROVIDER,
    ConsentType.DATA_EXCHANGE,
    ConsentType.REGISTRATION,
    ConsentType.MEDICATION_PLAN,
    ConsentType.CHECKUP,
    ConsentType.KV_CONNECT,
    ConsentType.IMMUNIZATION -> true
    else -> false
}

private fun isLegalConsent(consentEntry: ConsentEntry) = when (consentEntry.consentType) {
    ConsentType.TERMS_AND_CONDITIONS,
    ConsentType.DATA_PROTECTION -> true
    else -> false
}
