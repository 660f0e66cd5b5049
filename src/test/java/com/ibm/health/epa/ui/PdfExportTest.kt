/*
 * Renders the record's lists as PDFs. Each test uses a logged-in StandInCardSession, uploads or
 * grants data through the ePA SDK, maps it with the screens' use cases and mappers, and exports it
 * through epaDeps. The resulting file is read back with pdfbox: texts collects only the COSString
 * tokens of each page's content stream and does no full text extraction. setUp must log in before
 * the EpaModule is built, and all calls that may touch the SDK go through session.run so that a
 * card request is answered.
 */
package com.ibm.health.epa.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.epa.client.model.event.EventType
import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.epa.client.model.permission.Permission
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityMapper
import com.ibm.health.epa.ui.document.usecase.GetDocumentsUseCase
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper
import com.ibm.health.epa.ui.permission.usecase.GetDirectoryServicesUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.permission.usecase.PermissionsFilterUseCase
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntityMapper
import com.ibm.health.epa.ui.protocol.usecase.GetEventListUseCase
import com.tom_roush.pdfbox.cos.COSString
import com.tom_roush.pdfbox.pdfparser.PDFStreamParser
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The record's lists as PDF: documents, access rights, access log. */
@RunWith(RobolectricTestRunner::class)
class PdfExportTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The mappers turn resource ids into real strings of the test application through this
     * adapter.
     */
    private val resources = object : ResourceProvider {
        override fun getString(id: Int, vararg formatArgs: Any?) = app.getString(id, *formatArgs)
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?) =
            app.resources.getQuantityString(id, quantity, *formatArgs)
    }
    /**
     * A fresh session is made in setUp before each test, so uploads and permissions from one test
     * do not leak into the next.
     */
    private lateinit var session: StandInCardSession

    @Before
    fun setUp() {
        session = StandInCardSession()
        session.logIn()
        // The module uses the Main dispatcher, whose looper is turned by the session's idle loop
        // while session.run waits.
        EpaModule(app, CoroutineScope(Dispatchers.Main))
    }

    @Test
    fun documentListPdfNamesEachDocument() {
        val metadata = listOf("Impfpass.pdf", "Arztbrief.pdf").map { Metadata.forDocumentUpload(it, MimeType.PDF) }
        // The upload may ask for the card, so it runs inside session.run, and await turns the Rx
        // completion into a suspend call.
        session.run { session.epa.documentRepository.upload(metadata.map { Document(it, "%PDF-1.4".toByteArray()) }).await() }
        val list = GetDocumentsUseCase(session.epa.documentRepository, EpaDocumentEntityHolder())
        // Only a forced refresh is certain to read the record again after an upload;
        // DocumentUploadUseCaseTest shows an unforced one keeping the old list.
        session.run { list.refresh(force = true) }
        val defaults = UploadDocumentDefaultEntityProvider()
        val documents = EpaDocumentEntityMapper(resources, defaults, PermissionsFilterUseCase(defaults))
            .metadataToEntities(list.documents.value, emptyList())

        val pdf = session.run { epaDeps.document.getDocumentAsListPdfUseCase().execute(documents, "document_list") }

        val texts = texts(pdf)
        // startsWith is used because the titles carry no file extension and a drawn string may
        // hold more than the title. The message lists all strings found if the check fails.
        assertTrue(texts.toString(), texts.any { it.startsWith("Impfpass") } && texts.any { it.startsWith("Arztbrief") })
    }

    @Test
    fun documentListPdfSavedAgainNumbersItsPagesFromOne() {
        // Twenty documents make the list run over more than one page, which is checked on the
        // first export.
        val metadata = (1..20).map { Metadata.forDocumentUpload("Befund $it.pdf", MimeType.PDF) }
        session.run { session.epa.documentRepository.upload(metadata.map { Document(it, "%PDF-1.4".toByteArray()) }).await() }
        val list = GetDocumentsUseCase(session.epa.documentRepository, EpaDocumentEntityHolder())
        session.run { list.refresh(force = true) }
        val defaults = UploadDocumentDefaultEntityProvider()
        val documents = EpaDocumentEntityMapper(resources, defaults, PermissionsFilterUseCase(defaults))
            .metadataToEntities(list.documents.value, emptyList())
        // the documents screen keeps its use case: a second save draws with the same drawer
        val export = epaDeps.document.getDocumentAsListPdfUseCase()
        val first = session.run { export.execute(documents, "document_list") }
        assertTrue(PDDocument.load(first).use { it.numberOfPages } > 1)

        // The same use case instance exports a second time, so state it keeps from the first run
        // would show up on this page.
        val again = session.run { export.execute(documents, "document_list") }

        val firstPage = PDDocument.load(again).use { document ->
            PDFStreamParser(document.getPage(0)).apply { parse() }.tokens.filterIsInstance<COSString>().map { it.string }
        }
        // contains compares whole tokens, so a title such as "Befund 12" does not count. The first
        // page must carry the number 1 and must not carry 2.
        assertTrue(firstPage.toString(), firstPage.contains("1") && !firstPage.contains("2"))
    }

    @Test
    fun permissionListPdfNamesTheGrantedPractice() {
        val repository = session.epa.permissionRepository
        val directory = GetDirectoryServicesUseCase(repository)
        // The directory search by name must find exactly one practice, or single() fails the test.
        val practice = session.run { directory.execute(DirectoryServiceQuery(name = "Keller")).await() }.single()
        session.run { repository.add(Permission(practice)).await() }
        val list = GetPermissionsUseCase(repository, PermissionEntityHolder(), directory)
        session.run { list.refresh(force = true) }
        val mapper = PermissionEntityMapper(resources)
        // permissions.value is a map whose values are pairs of a permission and its directory
        // entry, and each pair is mapped to one list entity.
        val permissions = list.permissions.value.values.map { (permission, entry) -> mapper.permissionToEntity(permission, entry) }

        val pdf = session.run { epaDeps.permission.permissionsAsPdfUseCase.execute(permissions, "permission_list") }

        assertTrue(texts(pdf).contains(practice.displayName.orEmpty()))

        // revoked elsewhere, the list refreshed holds none
        session.run { repository.revoke(list.getPermission(practice.telematikId)!!).await() }
        session.run { list.refresh(force = true) }
        assertTrue(list.permissions.value.isEmpty())
    }

    /** The strings the pages show, read from their content streams. */
    private fun texts(pdf: File): List<String> = PDDocument.load(pdf).use { document ->
        document.pages.flatMap { page ->
            PDFStreamParser(page).apply { parse() }.tokens.filterIsInstance<COSString>().map { it.string }
        }
    }
}
