package com.ibm.health.epa.ui.consent.usecases

import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.epa.ui.consent.models.ConsentValidity
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import kotlinx.coroutines.rx2.await

/**
 * Use case to fetch consent history entries
 */
class GetConsentHistoryEntriesUseCase(
    private val repository: ConsentRepository,
    private val mapper: ConsentHistoryEntriesMapper
) {
    /**
     * Fetch the consent history
     */
    suspend fun execute(): List<ModuleConsentEntry> =
        repository.getHistory(ConsentValidity.ALL)
            .await()
            .let { mapper.map(it) }
}
