package com.ibm.health.epa.ui.consent.repository

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.epa.ui.consent.converters.ConsentConverter
import com.ibm.health.epa.ui.consent.datasource.ConsentDataSource
import com.ibm.health.epa.ui.consent.models.Consent
import com.ibm.health.epa.ui.consent.models.ConsentDTO
import com.ibm.health.epa.ui.consent.models.ConsentValidity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of a consent repository to fetch consent entries
 */
class ConsentRepositoryImpl(
    private val converter: ConsentConverter,
    private val dataSource: ConsentDataSource
) : ConsentRepository {
    /**
     * Converts a dto object to the consent
     */
    private fun toConsent(dto: ConsentDTO): Consent {
        return converter.fromDTO(dto)
    }

    /**
     * Fetch the consent history for the given validity
     */
    override fun getHistory(validity: ConsentValidity): Single<List<Consent>> {
        // Converted entries keep the order of the data source list, and an empty history gives an
        // empty list. An exception thrown by the converter inside map reaches subscribers as an
        // error of the Single.
        return dataSource.getConsentHistory(validity.value).map { toConsentList(it) }
    }

    /**
     * Fetch the permanent consent for the given consent type
     */
    override fun getPermanentConsent(consentTypeContent: ConsentTypeContent): Single<Consent> {
        // The type is forwarded as is. A missing or bad consent shows up only as an error from the
        // data source.
        return dataSource.getPermanentConsent(consentTypeContent).map { toConsent(it) }
    }

    /**
     * Sends a consent request
     */
    override fun grantConsent(consentEntry: ConsentEntry): Completable {
        // The ConsentHandler entry is converted to a Consent and passed to the overload below, so
        // both entry points reach the data source the same way.
        return grantConsent(converter.entryToConsent(consentEntry))
    }

    /**
     * Converts a list of consent dto objects to the list of consent
     */
    private fun toConsentList(list: List<ConsentDTO>): List<Consent> = list.map { toConsent(it) }

    /**
     * Sends a consent request
     */
    override fun grantConsent(consent: Consent): Completable {
        // The domain Consent goes to the data source unchanged.
        return dataSource.grantConsent(consent)
    }
}
