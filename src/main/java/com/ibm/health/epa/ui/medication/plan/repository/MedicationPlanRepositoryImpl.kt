/*
 * Fetches medication plan documents from the document repository held in internalEpaUiConfig and
 * returns their bytes decoded as UTF-8 strings. Both methods await the repository's Rx results on
 * the IO dispatcher.
 */
package com.ibm.health.epa.ui.medication.plan.repository

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.search.DocumentQuery
import com.ibm.health.epa.ui.internalEpaUiConfig
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal class MedicationPlanRepositoryImpl : MedicationPlanRepository {

    override suspend fun getAllMedicationPlans(): List<String> {
        return withContext(dispatchers.io) {
            val medicationPlanDocMetaData =
                internalEpaUiConfig.documentRepository.query(DocumentQuery.documents(formatCode = listOf(FormatCode.medicationPlan()))).await()
            // Metadata entries without a uniqueId are dropped, so they are never downloaded.
            val medicationPlanDocumentIds = medicationPlanDocMetaData.mapNotNull { it.uniqueId }
            val medicationPlanDocuments =
                internalEpaUiConfig.documentRepository.download(medicationPlanDocumentIds).await()
            // Order follows the download map's values, and the document IDs are not kept in the
            // result.
            medicationPlanDocuments.values.map {
                it.decodeToString()
            }
        }
    }

    override suspend fun getMedicationPlan(compositionId: String): String {
        return withContext(dispatchers.io) {
            // first() throws NoSuchElementException on an empty result map, and decoding runs
            // after leaving the IO context.
            internalEpaUiConfig.documentRepository.download(listOf(compositionId)).await()
        }.values.first().decodeToString()
    }
}
