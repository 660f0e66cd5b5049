/*
 * Records which consents the user accepted, as a version string per consent type in private shared
 * preferences keyed by the type's value. A consent counts as accepted when its stored version is
 * not blank. The required set depends on whether the login is a representative login. Clearing and
 * checking both use the same fixed list of types.
 */
package com.ibm.health.engine.consents

import android.content.Context
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.ConsentTypeContent.CORE_DATA_AGREEMENT
import com.ibm.health.contract.ConsentTypeContent.DATA_PRIVACY
import com.ibm.health.contract.ConsentTypeContent.REPRESENTATIVE_TERMS
import com.ibm.health.contract.ConsentTypeContent.TERMS_AND_CONDITIONS
import com.ibm.health.contract.ConsentTypeContent.USAGE_AGREEMENT
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.representative.RepresentativeLoginRepository

class ConsentAcceptanceRepositoryImpl(
    context: Context,
    private val representativeLoginRepository: RepresentativeLoginRepository = contractDeps.representativeLoginRepository
) : ConsentAcceptanceRepository {
    private val preferences = context.getSharedPreferences("consent_acceptance", Context.MODE_PRIVATE)

    /**
     * A missing or blank version counts as not accepted, so saving "" leaves the consent
     * unaccepted.
     */
    override fun isConsentAccepted(type: ConsentTypeContent): Boolean =
        !getLocalVersion(type).isNullOrBlank()

    override fun areAllConsentsAccepted(): Boolean {
        // With representative login the required set is CORE_DATA_AGREEMENT, USAGE_AGREEMENT and
        // REPRESENTATIVE_TERMS; otherwise it is the first four types.
        val requiredConsents = consentTypes.filter {
            if (representativeLoginRepository.isRepresentativeLogin.value) {
                // Representative users don't need to have the following consents accepted
                (it != TERMS_AND_CONDITIONS && it != DATA_PRIVACY)
            } else {
                // Non-representative users don't need to have the Representative Terms consent accepted
                (it != REPRESENTATIVE_TERMS)
            }
        }
        if ( requiredConsents.isEmpty()) {
            return true
        }
        return requiredConsents.all(::isConsentAccepted)
    }

    override fun getLocalVersion(type: ConsentTypeContent): String? =
        preferences.getString(type.value, null)

    override fun saveLocalConsentVersion(type: ConsentTypeContent, version: String) {
        // apply writes to disk in the background, but later reads through these preferences see
        // the new value at once.
        preferences.edit().putString(type.value, version).apply()
    }

    override fun revokeConsent(type: ConsentTypeContent) {
        preferences.edit().remove(type.value).apply()
    }

    override fun clearConsents() {
        preferences.edit().apply {
            // Only the listed types are removed, in one editor with a single apply.
            consentTypes.forEach { remove(it.value) }
            apply()
        }
    }

    companion object {
        /**
         * Only types in this list are checked by areAllConsentsAccepted or removed by
         * clearConsents.
         */
        private val consentTypes = listOf(
            TERMS_AND_CONDITIONS,
            DATA_PRIVACY,
            CORE_DATA_AGREEMENT,
            USAGE_AGREEMENT,
            REPRESENTATIVE_TERMS,
        )
    }
}
