/*
 * Supplies consent objects. The converter is created once, when this object is built, and is
 * reused. Each read of the history use case builds a new use case from the shared
 * ConsentRepository instance and a new mapper that uses the UI resource provider and the contract
 * text repository.
 */
package com.ibm.health.epa.ui.di

import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.consent.converters.ConsentConverter
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.consent.usecases.ConsentHistoryEntriesMapper
import com.ibm.health.epa.ui.consent.usecases.GetConsentHistoryEntriesUseCase
import com.ibm.health.ui.config.huiDeps

class EpaConsentDependencies {

    val consentConverter = ConsentConverter()

    /**
     * Private helper, so each history use case gets its own mapper instance.
     */
    private fun createConsentHistoryEntriesMapper(): ConsentHistoryEntriesMapper = ConsentHistoryEntriesMapper(
        resourceProvider = huiDeps.resourceProvider,
        textRepository = contractDeps.textRepository,
    )

    val consentHistoryEntriesUseCase: GetConsentHistoryEntriesUseCase
        get() = GetConsentHistoryEntriesUseCase(
            ConsentRepository.instance,
            createConsentHistoryEntriesMapper()
        )
}
