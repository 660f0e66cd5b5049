/*
 * Serves the medication plan list through ModuleDataProvider and releases a non-empty list only
 * once the user has accepted a consent sheet run by ConsentGateway. It also passes log entries to
 * the module logger, returns the injected consent handler and reports the filename of the next
 * uploaded document.
 */
package com.ibm.health.epa.ui.provider

import com.ibm.epa.client.model.document.Document
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.ConsentHandler
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.logging.LogEntry
import com.ibm.health.contract.provider.DataType
import com.ibm.health.contract.provider.ModuleDataProvider
import com.ibm.health.epa.ui.common.bus.UploadDocumentBus
import com.ibm.health.epa.ui.logging.Logger
import com.ibm.health.epa.ui.medication.plan.repository.MedicationPlanRepository
import com.ibm.health.epa.ui.provider.consent.ConsentGateway
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import org.json.JSONException

class EpaModuleDataProvider(
    private val medicationPlanRepository: MedicationPlanRepository,
    private val consentHandler: ConsentHandler,
    private val epaLogger: Logger,
    private val consentGateway: ConsentGateway
) :
    ModuleDataProvider {

    override suspend fun canProvideData(dataType: DataType): Boolean = TODO("Not yet implemented")

    override suspend fun provideData(
        dataType: DataType,
        navigator: Navigator,
        identifier: String?
    ): String {
        val data = when (dataType) {
            DataType.MEDICATION_PLAN -> provideDataList(dataType, navigator)
            else -> {
                throw IllegalArgumentException("DataType $dataType not supported")
            }
        }
        // With no medication plans the list is empty, and first() throws NoSuchElementException.
        return data.first()
    }

    /**
     * await suspends until the consent flow ends: acceptance yields the list, while a refused or
     * dismissed sheet makes this call throw the gateway's error.
     */
    override suspend fun provideDataList(dataType: DataType, navigator: Navigator?): List<String> {
        val dataList = when (dataType) {
            DataType.MEDICATION_PLAN -> medicationPlanRepository.getAllMedicationPlans()
            else -> {
                throw IllegalArgumentException("DataType $dataType not supported")
            }
        }
        // An empty list returns before any sheet is shown, so navigator may be null only in this
        // case.
        if (dataList.isEmpty()) {
            return dataList
        }
        // Non-empty data is only handed out after the user has given consent
        return consentGateway.provideProtectedData(
            ConsentTypeContent.SHARE_MEDICATION_PLAN,
            navigator!!,
            Single.just(dataList)
        ).await()
    }

    override fun provideConsentHandler(): ConsentHandler {
        return consentHandler
    }

    @Throws(JSONException::class)
    override fun createLog(logEntry: LogEntry) {
        epaLogger.log(logEntry)
    }

    /**
     * Emits the filename of the next document posted to UploadDocumentBus, or an empty string when
     * its metadata or filename is null; if the bus completes before any document arrives, toSingle
     * fails with NoSuchElementException.
     */
    override fun getDocumentUploadedEvent(): Single<String> =
        UploadDocumentBus.listen()
            .map { documentFilename(it) }
            .firstElement()
            .toSingle()

    private fun documentFilename(document: Document) = document.metadata?.filename.orEmpty()
}
