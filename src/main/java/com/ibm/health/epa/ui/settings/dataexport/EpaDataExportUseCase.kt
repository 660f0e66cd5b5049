/*
 * Exports the whole consent history as JSON: on the IO dispatcher it awaits the repository's
 * result for every validity, serializes it with Gson and writes it to storage under a fixed name.
 */
package com.ibm.health.epa.ui.settings.dataexport

import com.ensody.reactivestate.dispatchers
import com.google.gson.Gson
import com.ibm.health.contract.DataExport
import com.ibm.health.contract.Storage
import com.ibm.health.epa.ui.consent.models.ConsentValidity
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

class EpaDataExportUseCase(
    private val consentRepository: ConsentRepository,
    private val gsonConverter: Gson,
) : DataExport {
    override suspend fun export(storage: Storage) {
        withContext(dispatchers.io) {
            // An error from the source is thrown out of export before anything is written.
            val items = consentRepository.getHistory(ConsentValidity.ALL).await()
            storage.write("consents.json", gsonConverter.toJson(items))
        }
    }
}
