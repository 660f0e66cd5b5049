/*
 * Rx-facing consent contract: the history and permanent-consent reads emit DTOs as a Single, while
 * granting takes the domain Consent and signals only completion.
 */
package com.ibm.health.epa.ui.consent.datasource

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.epa.ui.consent.models.Consent
import com.ibm.health.epa.ui.consent.models.ConsentDTO
import io.reactivex.Completable
import io.reactivex.Single

interface ConsentDataSource {
    fun getConsentHistory(validity: String): Single<List<ConsentDTO>>

    fun grantConsent(consent: Consent): Completable

    fun getPermanentConsent(consentTypeContent: ConsentTypeContent): Single<ConsentDTO>
}
