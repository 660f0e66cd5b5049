/*
 * Packs the user's stored health data into one zip archive and hands it to a Storage under the
 * name "ega.zip". The class wraps the export use case of the same name from another package. It
 * builds a list of export configurations, each pairing a label from the companion constants with a
 * provider from egaDeps and a file type, and passes that list to the inner use case along with a
 * temporary file. After awaiting the result, it either turns every failed data pool into one
 * combined DataExportException or streams the finished temporary file to storage. In both cases
 * the temporary file is deleted afterwards.
 */
package com.ibm.health.ega.ui.settings.dataexport

import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.model.DataExportFileType.DOCUMENT
import com.ibm.ega.android.common.model.DataExportFileType.JSON
import com.ibm.ega.android.common.model.DataExportFileType.TEXT
import com.ibm.ega.android.dataexport.item.ExportConfiguration
import com.ibm.health.contract.DataExport
import com.ibm.health.contract.Storage
import com.ibm.health.ega.ui.di.egaDeps
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import java.io.File

/**
 * Implements DataExport by handing the real archive building to the wrapped exportUseCase. This
 * class only chooses what goes into the archive and where the result ends up.
 */
class EgaDataExportUseCase(private val exportUseCase: com.ibm.ega.android.dataexport.EgaDataExportUseCase) :
    DataExport {
    /**
     * Builds a new list on each call, so every provider is fetched from egaDeps at export time
     * rather than when the class is constructed. Most entries are JSON. The compliance text entry
     * is TEXT. The document files, data matrix codes and KV-Connect mails entries are DOCUMENT.
     * The user profile interactor appears twice: once as the JSON profile source, and once inside
     * ComplianceInteractor to supply the profile data for the text.
     */
    private fun buildExportConfigurations() = listOf(
        ExportConfiguration(
            label = LABEL_AMBULANT_CLAIM,
            dataProvider = egaDeps.claim.ambulantClaimInteractor(),
            fileType = JSON
        ),
        ExportConfiguration(
            label = LABEL_APPOINTMENT,
            dataProvider = egaDeps.appointment.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_COMPLIANCE,
            dataProvider = ComplianceInteractor(
                userProfileRepository = egaDeps.profile.userProfileInteractor(),
                compliances = listOf(
                    // 0: timestamp
                    // 1: timestamp
                    "Sie haben am %s folgende " +
                        "Einwilligungen erteilt\n   • Einwilligung zur Speicherung und " +
                        "Verarbeitung der von Ihnen eingegebenen Daten\nSie haben sich am %s " +
                        "einverstanden erklärt mit\n   • Geltung der eGA-AGB's\n   • Geltung der " +
                        "eGA-Datenschutzerklärung"
                )
            ),
            fileType = TEXT,
        ),
        ExportConfiguration(
            label = LABEL_CONDITION,
            dataProvider = egaDeps.condition.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_DENTAL_CLAIM,
            dataProvider = egaDeps.claim.dentalClaimInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_DOCUMENT,
            dataProvider = egaDeps.document.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_DOCUMENT_FILES,
            dataProvider = egaDeps.document.documentDownloadUseCase(),
            fileType = DOCUMENT,
        ),
        ExportConfiguration(
            label = LABEL_ENCOUNTER,
            dataProvider = egaDeps.encounter.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_HOSPITAL_CLAIM,
            dataProvider = egaDeps.claim.hospitalClaimInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_IMMUNIZATION,
            dataProvider = egaDeps.immunization.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_IMMUNIZATION_CONSENT,
            dataProvider = egaDeps.immunization.consentInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_MEDICAL_ID,
            dataProvider = egaDeps.medicalId.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_MEDICATION,
            dataProvider = egaDeps.medication.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_MEDICATION_CLAIM,
            dataProvider = egaDeps.claim.medicationClaimInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_PROCEDURE,
            dataProvider = egaDeps.procedure.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_PROCEDURE_CONSENT,
            dataProvider = egaDeps.procedure.consentInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_PROFILE,
            dataProvider = egaDeps.profile.userProfileInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_KV_CONNECT_CONSENT,
            dataProvider = egaDeps.kvConnect.consentInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_CAREPROVIDER_LOGS,
            dataProvider = egaDeps.dataTransfer.careProviderUseCase(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_PROFILE_CONSENT,
            dataProvider = egaDeps.profile.termsConsentInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_PRACTITONER,
            dataProvider = egaDeps.practitioner.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_DATA_EXCHANGE,
            dataProvider = egaDeps.dataTransfer.interactor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_DATA_EXCHANGE_CONSENT,
            dataProvider = egaDeps.dataTransfer.dataPoolSubscriptionInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_CONSENTS,
            dataProvider = egaDeps.communication.consentInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_COMPOSITION,
            dataProvider = egaDeps.medication.compositionInteractor(),
            fileType = JSON,
        ),
        ExportConfiguration(
            label = LABEL_COMPOSITION_DM_CODES,
            dataProvider = egaDeps.medication.generateMedicationPlanBarcodeUseCase(),
            fileType = DOCUMENT,
        ),
        ExportConfiguration(
            label = LABEL_KVCONNECT_MAILS,
            dataProvider = egaDeps.document.kvConnectWrapperInteractor(),
            fileType = DOCUMENT,
        ),
        ExportConfiguration(
            label = LABEL_MEDICAL_CASES,
            dataProvider = egaDeps.medicalCase.interactor(),
            fileType = JSON,
        )
    )

    /**
     * The whole export runs on the IO dispatcher because it creates, reads and deletes a local
     * file and writes to storage. The caller's coroutine is suspended until the archive has been
     * written or an exception is thrown.
     */
    override suspend fun export(storage: Storage) {
        withContext(dispatchers.io) {
            // A new temporary file is created for each call, so concurrent exports do not share an
            // archive file.
            val tempFile = File.createTempFile("eGA-temp", "")
            try {
                // await suspends until the inner Rx result completes. If that result fails, the
                // error is thrown here, nothing is written to storage, and the finally block still
                // removes the temporary file.
                val exportResult = exportUseCase
                    .createDataExportDocument(
                        file = tempFile,
                        exportData = buildExportConfigurations()
                    ).await()
                // Each failed data pool becomes one exception whose message names the pool and
                // lists its errors separated by commas. For example, a pool "A" with errors e1 and
                // e2 gives "Errors in A: e1, e2", where each part is the toString of the error's
                // asException().
                val errorResults = exportResult.errorResults.map { error ->
                    DataExportException(
                        "Errors in ${error.dataPoolName}: ${error.errors.joinToString(", ") {
                            it.asException().toString()
                        }}"
                    )
                }
                // A single failing pool aborts the whole export, even if the other pools produced
                // data. The per-pool messages are joined with newlines into one thrown exception,
                // and the temporary file is not copied to storage.
                if (errorResults.isNotEmpty()) {
                    throw DataExportException(errorResults.joinToString("\n") { it.message })
                }

                // This runs only when there were no pool errors, so storage receives only complete
                // archives. use closes the input stream even if write throws. This matters because
                // the stream must be closed before the finally block deletes the file.
                tempFile.inputStream().use { inputStream ->
                    storage.write("ega.zip", inputStream)
                }
            } finally {
                // Runs on success, on pool errors and on any thrown exception. The Boolean result
                // of delete is ignored, so a failed deletion goes unreported.
                tempFile.delete()
            }
        }
    }

    /**
     * message is overridden as a non-null String, so callers can read it without a null check.
     * Because the class extends IllegalStateException, handlers that catch that type also catch
     * it.
     */
    class DataExportException(override val message: String) : IllegalStateException(message)

    /**
     * Constants that label each export configuration, one per entry in buildExportConfigurations.
     * Most follow a "Type-name" pattern. A few plain names, such as the compliance, document, data
     * matrix and mail labels, mark the entries that are not JSON.
     */
    companion object {
        const val LABEL_AMBULANT_CLAIM = "AmbulantClaimDTO-anbulantClaim"
        const val LABEL_APPOINTMENT = "AppointmentDTO-appointment"
        const val LABEL_COMPLIANCE = "ExportAcknowledgements"
        const val LABEL_CONDITION = "ConditionDTO-condition"
        const val LABEL_DENTAL_CLAIM = "DentalClaimDTO-dentalClaim"
        const val LABEL_DOCUMENT = "DocumentDTO-document"
        const val LABEL_DOCUMENT_FILES = "DocumentExport"
        const val LABEL_ENCOUNTER = "EncounterDTO-encounter"
        const val LABEL_HOSPITAL_CLAIM = "HospitalClaimDTO-hospitalClaim"
        const val LABEL_IMMUNIZATION = "ImmunizationDTO-immunization"
        const val LABEL_IMMUNIZATION_CONSENT = "ConsentDTO-immunizationConsent"
        const val LABEL_MEDICAL_ID = "MedicalIdDTO"
        const val LABEL_MEDICATION = "MedicationDispenseDTO-medicationDispense"
        const val LABEL_MEDICATION_CLAIM = "MedicationClaimDTO-medicationClaim"
        const val LABEL_PROCEDURE = "ProcedureDTO-procedure"
        const val LABEL_PROCEDURE_CONSENT = "ConsentDTO-procedureConsent"
        const val LABEL_PROFILE = "UserProfileDTO-userProfile"
        const val LABEL_KV_CONNECT_CONSENT = "ConsentDTO-kvConnectConsent"
        const val LABEL_CAREPROVIDER_LOGS = "CareProviderDTO-logs"
        const val LABEL_PROFILE_CONSENT = "ConsentDTO-userProfileConsent"
        const val LABEL_PRACTITONER = "PractitionerDTO-practitioner"
        const val LABEL_DATA_EXCHANGE = "DataExportDTO-dataExchange"
        const val LABEL_DATA_EXCHANGE_CONSENT = "DataExchangeConsentDTO-dataSubscription"
        const val LABEL_CONSENTS = "ConsentDTO-consents"
        const val LABEL_COMPOSITION = "CompositionDTO-medicationPlan"
        const val LABEL_COMPOSITION_DM_CODES = "DataMatrixExport"
        const val LABEL_KVCONNECT_MAILS = "KvConnectMails"
        const val LABEL_MEDICAL_CASES = "MedicalCaseDTO"
    }
}
