package com.ibm.health.ega.ui.document

import androidx.test.core.app.ApplicationProvider
import com.ibm.ega.EgaBackendServer
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.document.file.FileType
import com.ibm.ega.documentInteractor
import com.ibm.ega.signedIn
import com.ibm.ega.toggleConfig
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.detail.DocumentDetailPresenter
import com.ibm.health.ega.ui.document.detail.DocumentDetailView
import com.ibm.health.ega.ui.document.detail.presentation.DocumentDetailPresentationMapper
import com.ibm.health.ega.ui.document.detail.usecase.DeleteDocumentUseCase
import com.ibm.health.ega.ui.document.detail.usecase.GetDocumentDetailPresentationUseCase
import com.ibm.health.ega.ui.document.detail.usecase.SaveAsDocumentDataEntityUseCase
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper
import com.ibm.health.ega.ui.document.usecase.CreateOrUpdateDocumentUseCase
import com.ibm.health.ega.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.ega.ui.document.usecase.GetDocumentUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Maybe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * G31: the detail screen of a stored document shows it, opens its file decrypted, and deletes it
 * from the backend (a local stand-in) and the timeline, through the screen's presenter and use
 * cases and the document module's interactor.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentDetailPresenterTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val backend = EgaBackendServer("document-backend")
    private val fakes = Fakes()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun theDocumentIsShownOpenedAndDeleted() {
        EgaFeatureConfigProvider.config.toggleConfig = toggleConfig()
        val interactor = documentInteractor(signedIn(), backend.url, folder.newFolder("documents"))
        val pdf = "%PDF-1.4 Befund Dr. Muster".toByteArray()
        val file = folder.newFile("Befund.pdf").apply { writeBytes(pdf) }
        val id = interactor.create()
            .flatMap { interactor.save(it.copy(title = "Befund", fileName = "Befund", fileType = FileType.PDF, size = file.length(), file = file, note = "Knie")) }
            .flatMap { interactor.upload(it) }.blockingGet().identifier
        interactor.clearCache().blockingAwait()
        val mapper = DocumentDataEntityMapper()
        val download = DownloadDocumentUseCase(interactor)
        val presenter = DocumentDetailPresenter(
            id, mapper, GetDocumentUseCase(interactor), interactor, download,
            GetDocumentDetailPresentationUseCase(interactor, fakes.fake("medicalCases.") { name, _ -> throw UnsupportedOperationException(name) }, DocumentDetailPresentationMapper(EgaFeatureConfigProvider)),
            DeleteDocumentUseCase(interactor, fakes.fake("timeline.") { _, args -> Maybe.just(args[0]) }),
            CreateOrUpdateDocumentUseCase(interactor, fakes.fake("pages.") { name, _ -> throw UnsupportedOperationException(name) }, fakes.fake("multi.") { name, _ -> throw UnsupportedOperationException(name) }, EncryptionFacade()),
            SaveAsDocumentDataEntityUseCase(MasterStore.temporary().getEntityStore(DocumentDataEntity::class.java, TestSchedulers), mapper),
            TestSchedulers, null, null, EgaFeatureConfigProvider
        )

        presenter.bind(fakes.fake<DocumentDetailView>("view.") { name, args -> if (name == "onError") throw args[0] as Throwable else null })

        assertEquals("Befund", fakes.log.last { it.first == "view.setDetailViewHeaderInfo" }.second[0])
        assertEquals(listOf("Knie"), fakes.log.last { it.first == "view.setNoteValue" }.second)
        // the opened file is the uploaded one, decrypted
        assertArrayEquals(pdf, download.documentWithFile(id).blockingGet().file!!.readBytes())

        presenter.onDeleteAction()
        (fakes.log.last { it.first == "view.showDialog" }.second[0] as EgaDialog).positiveAction!!(ApplicationProvider.getApplicationContext())

        assertEquals(emptyMap<String, String>(), backend.stored("documents"))
        assertEquals(listOf("timeline.delete", "view.close"), fakes.calls.filter { it == "timeline.delete" || it == "view.close" })
    }
}
