/*
 * Loads the XML content of one ePA document in the background and publishes a presentation model
 * for the UI. It also hands the same file, URI and MIME type to the document export mixin. On
 * construction it launches a coroutine that switches to the IO dispatcher and picks a parser by
 * document type. It then reads the file through a stream that is closed after parsing, and writes
 * the mapped result into a value flow that starts as null. Personal and emergency data are parsed
 * and mapped directly, while medication plans also pass through a suspending use case.
 */
package com.ibm.health.epa.ui.document.info

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.common.xml.XmlDataPresentation
import com.ibm.health.epa.ui.common.xml.XmlDocumentParser
import com.ibm.health.epa.ui.common.xml.emergencydata.EmergencyDataMapper
import com.ibm.health.epa.ui.common.xml.medicationplandata.mappers.XMLMedicationPlanParser
import com.ibm.health.epa.ui.common.xml.personaldata.PersonalDataMapper
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.detail.DocumentDetailFragment
import com.ibm.health.epa.ui.document.mapper.DocumentType
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class DocumentInfoState(
    scope: CoroutineScope,
    private val file: File,
    document: EpaDocumentPresentation.EpaDocument,
    override val fileProcessor: FileProcessor = huiDeps.fileProcessor(),
    private val documentParser: XmlDocumentParser = baseEpaDeps.xmlDocumentParser(),
    private val personalDataMapper: PersonalDataMapper = baseEpaDeps.personalDataMapper(),
    private val emergencyDataMapper: EmergencyDataMapper = baseEpaDeps.emergencyDataMapper(),
    private val medicationPlanParser: XMLMedicationPlanParser = baseEpaDeps.medication.medPlanParser(),
    private val getMedPlanDataUseCase: GetMedPlanDataUseCase = baseEpaDeps.medication
        .getMedPlanDataUseCase(),
) : BaseEpaState<DocumentInfoEvents>(scope), DocumentExportStateMixin<DocumentInfoEvents>,
    DocumentExportStateMixinExtra by DocumentExportStateMixinExtraImpl() {

    /**
     * Stays null until a loader succeeds, and remains null for types without an XML view, so
     * observers must treat null as not yet loaded.
     */
    private val dataFlow = MutableValueFlow<XmlDataPresentation?>(null)

    private val documentType: DocumentType = document.type

    private val documentUri = document.uri

    /**
     * Converted once from the document's inner MIME type and reused for every export request.
     */
    private val mimeType: HuiMimeType = document.innerMimeType.toHuiMimeType()

    init {
        // Parsing starts right away, so the fields the loaders read must be declared above this
        // block, since Kotlin runs initializers in declaration order.
        launch {
            handleXmlData()
        }
    }

    private suspend fun handleXmlData() {
        withContext(dispatchers.io) {
            when (documentType) {
                DocumentType.PERSONAL_DATA -> {
                    FileInputStream(file).use { loadPersonalData(it) }
                }
                DocumentType.EMERGENCY_DATA -> {
                    FileInputStream(file).use { loadEmergencyData(it) }
                }
                DocumentType.MEDICATION_PLAN -> {
                    FileInputStream(file).use { loadMedicationPlan(it) }
                }
                // These types have no XML presentation, so no stream is opened, the UI gets a
                // parsing-error event, and the flow stays null.
                DocumentType.OTHER, DocumentType.DOCTOR_LETTER -> {
                    eventNotifier {
                        onError(DocumentDetailFragment.XMLParsingError())
                    }
                }
            }
        }
    }

    private fun loadPersonalData(xmlData: InputStream) {
        val personalData = documentParser.parsePersonalData(xmlData)
        dataFlow.value = personalDataMapper.toPersonalDataPresentation(personalData)
    }

    private fun loadEmergencyData(xmlData: InputStream) {
        val emergencyData = documentParser.parseEmergencyData(xmlData)
        dataFlow.value = emergencyDataMapper.toEmergencyDataPresentation(emergencyData)
    }

    private suspend fun loadMedicationPlan(xmlData: InputStream) {
        val medicationPlanStructure = medicationPlanParser.parseEpaMedicationPlan(xmlData)
        // Writes through the public data getter, which returns dataFlow, so the result lands in
        // the same flow as the other loaders.
        data.value = getMedPlanDataUseCase.execute(medicationPlanStructure)
    }

    /**
     * Export returns the very file that was parsed for display.
     */
    override suspend fun getDocumentExportFile(): File = file

    override val exportDocumentMimeType: HuiMimeType get() = mimeType

    override val exportDocumentUri: String get() = documentUri

    val data: MutableValueFlow<XmlDataPresentation?>
        get() = dataFlow
}
