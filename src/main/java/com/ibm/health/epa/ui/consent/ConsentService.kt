/*
 * Suspending contract for reading and writing consent records; the permanent-consent read returns
 * data with an etag, which the update call then takes alongside the changed consent.
 */
package com.ibm.health.epa.ui.consent

import com.ibm.health.epa.ui.consent.models.ConsentDTO
import com.ibm.health.ui.util.EtaggedData

interface ConsentService {
    suspend fun getConsents(validity: String): List<ConsentDTO>

    suspend fun grantConsent(consent: ConsentDTO): ConsentDTO

    suspend fun getPermanentConsent(type: String): EtaggedData<ConsentDTO>

    suspend fun updatePermanentConsent(consent: ConsentDTO, etag: String): ConsentDTO
}
