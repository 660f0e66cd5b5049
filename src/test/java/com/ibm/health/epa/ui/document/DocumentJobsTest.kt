/*
 * Exercises the documents tab with two uploaded PDFs, one without confidentiality codes and one
 * marked with ConfidentialityCode.hcpo(). setUp logs in, uploads both inside session.run and
 * forces a list refresh, so every test starts from the same two documents. It also checks two
 * helpers of the tab: the text chosen for deleting a dental bonus record, and how an
 * emergency-data communication problem is labelled.
 */
package com.ibm.health.epa.ui.document

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.common.xml.emergencydata.CommunicationProblems
import com.ibm.health.epa.ui.common.xml.emergencydata.EmergencyDataMapper
import com.ibm.health.epa.ui.common.xml.emergencydata.EmergencyDataStructure
import com.ibm.health.epa.ui.common.xml.emergencydata.Instruction
import com.ibm.health.epa.ui.common.xml.XmlDocumentParser
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityMapper
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import com.ibm.health.epa.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.epa.ui.document.usecase.FilterDocumentsUseCase
import com.ibm.health.epa.ui.document.usecase.GetDocumentsUseCase
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider
import com.ibm.health.epa.ui.permission.usecase.PermissionsFilterUseCase
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The documents tab: list and filter. */
@RunWith(RobolectricTestRunner::class)
class DocumentJobsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val resources = object : ResourceProvider {
        override fun getString(id: Int, vararg formatArgs: Any?) = app.getString(id, *formatArgs)
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
            app.resources.getQuantityString(id, quantity, *formatArgs)
    }
    /**
     * The same default provider is given to FilterDocumentsUseCase, which uses it to sort
     * documents by source.
     */
    private val defaults = UploadDocumentDefaultEntityProvider()
    private lateinit var session: StandInCardSession
    private lateinit var list: GetDocumentsUseCase

    @Before
    fun setUp() {
        session = StandInCardSession()
        session.logIn()
        val own = Metadata.forDocumentUpload("Impfpass.pdf", MimeType.PDF)
        // The hcpo code is the only difference between the two uploads, so it alone decides which
        // source filter lists the letter.
        val byPractice = Metadata.forDocumentUpload("Arztbrief.pdf", MimeType.PDF)
            .apply { confidentialityCodes = mutableListOf(ConfidentialityCode.hcpo()) }
        session.run { session.epa.documentRepository.upload(listOf(Document(own, PDF), Document(byPractice, PDF))).await() }
        list = GetDocumentsUseCase(session.epa.documentRepository, EpaDocumentEntityHolder())
        // force = true makes the list read the record again after the upload instead of keeping
        // any earlier result.
        session.run { list.refresh(force = true) }
    }

    @Test
    fun ownDocumentsAreListedUnderThePatientSourceOnly() {
        val filter = FilterDocumentsUseCase(defaults)
        val documents = list.documents.value

        // With PAT only the upload without a code remains; with LEI only the one carrying hcpo
        // remains. The titles drop the .pdf extension.
        val own = filter.execute(documents, EpaDocumentFilterEntity(source = EpaDocumentFilterEntity.SourceFilter.PAT))
        val byProviders = filter.execute(documents, EpaDocumentFilterEntity(source = EpaDocumentFilterEntity.SourceFilter.LEI))

        assertEquals(listOf("Impfpass"), own.map { it.title })
        assertEquals(listOf("Arztbrief"), byProviders.map { it.title })
    }

    @Test
    fun deletingADentalBonusRecordWithEntriesShowsTheRegularText() {
        // The boolean selects the text: true gives the regular delete text and false gives the
        // text for an empty record.
        assertEquals(R.string.epa_mio_dental_bonus_delete_alert_text, EpaDialogHelper.getDeleteMioDentalBonusDialog(true, {}).messageRes)
        assertEquals(R.string.epa_mio_dental_bonus_empty_delete_alert_text, EpaDialogHelper.getDeleteMioDentalBonusDialog(false, {}).messageRes)
    }

    @Test
    fun emergencyDataLabelsACommunicationProblemAsSuch() {
        // Only communicationProblems is set among the instructions, so the mapped instructions and
        // that field must be present, which the double bangs assert.
        val data = EmergencyDataStructure("2026-12-01", "10:00:00", instructions = Instruction(communicationProblems = CommunicationProblems("Aphasie")))
        val shown = EmergencyDataMapper(app).toEmergencyDataPresentation(data).instructions!!.communicationProblems!!.instruction
        // The mapper puts the localized communication-failure label and one space in front of the
        // given text.
        assertEquals("${app.getString(R.string.epa_xml_communication_failure)} Aphasie", shown)
    }

    private companion object {
        /**
         * Both documents share these bytes, so the tests tell them apart only by metadata.
         */
        val PDF = "%PDF-1.4 Impfpass".toByteArray()
    }
}
