/*
 * Tests the document summary presenter against a temporary entity store that the test fills before
 * `bind`. The presenter reads that entity into the recording view, and the test reads what the
 * presenter writes back. The upload use case is built from proxies that throw on any call, so
 * these paths must never reach the network or the repositories.
 */
package com.ibm.health.ega.ui.document

import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.document.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryPresenter
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryView
import com.ibm.health.ega.ui.document.usecase.CreateOrUpdateDocumentUseCase
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.filepicker.FilePickerType
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The document summary (last step of the entry flow, and the edit sheet of a stored
 * document) shows the entity of the entry store and writes the user's changes back to it.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentSummaryPresenterTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The same store instance is handed to the presenter, so the test's `save` is what `bind`
     * loads, and the presenter's writes are what the test's `load` returns.
     */
    private val store = MasterStore.temporary().getEntityStore(DocumentDataEntity::class.java, TestSchedulers)

    /** The upload is not reached in these paths. */
    private inline fun <reified T> notCalled(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /**
     * Each `notCalled()` proxy throws `UnsupportedOperationException` with the invoked method's
     * name. A call into the upload dependencies therefore fails the test and names the method.
     */
    private val presenter = DocumentSummaryPresenter(
        CreateOrUpdateDocumentUseCase(notCalled(), notCalled(), notCalled(), EncryptionFacade()),
        notCalled(),
        store,
        EgaFeatureConfigProvider,
        TestSchedulers
    )

    /**
     * Records the bottom bar state and the requested picker type. The other navigation calls do
     * nothing.
     */
    private class SummaryView : DocumentSummaryView {
        var barState: BottomSheet.BottomBarState? = null
        var pickerType: FilePickerType? = null
        override var title = ""
        override var type = ""
        override var header = ""
        override var medicalId = false
        override var date = ""
        override var note = ""
        override var source = ""
        override val documentId = ""
        override fun navigateToDocumentsTab() = Unit
        override fun navigateToDatePicker() = Unit
        override fun navigateToSourcePicker() = Unit
        override fun navigateToMultiplePhotoUpload() = Unit
        override fun navigateToTypePicker() = Unit
        override fun showOptionals(show: Boolean) = Unit
        override fun showMedicalId(show: Boolean) = Unit
        override fun toggleContentLoading(visible: Boolean) = Unit
        override fun toggleEditable(isEditable: Boolean) = Unit
        override fun setBottomBarState(state: BottomSheet.BottomBarState) {
            barState = state
        }
        override fun openFilePicker(type: FilePickerType) {
            pickerType = type
        }
        override fun dismissBottomSheet(requestRefresh: Boolean) = Unit
        override fun areOptionalsVisible() = false
        // Returns "text-" followed by the resource id, so header assertions compare resource ids
        // without resolving strings.
        override fun getString(stringRes: Int) = "text-$stringRes"
        override fun setLoading(isLoading: Boolean) = Unit
        // Rethrows, so any error the presenter reports fails the test immediately.
        override fun onError(error: Throwable) = throw error
    }

    @Test
    fun storedDocumentIsShownAndAPickedPhotoReplacesItsFile() {
        // A stored document in UPDATE state with a PDF file. Its title and note should appear in
        // the view after `bind`.
        store.save(
            DocumentDataEntity(
                documentId = "doc-1",
                documentState = DocumentState.UPDATE,
                title = "Befund",
                fileName = "befund.pdf",
                fileType = FileType.PDF,
                note = "nüchtern"
            )
        ).blockingGet()
        val view = SummaryView()

        presenter.bind(view)

        assertEquals("Befund", view.title)
        assertEquals("nüchtern", view.note)
        assertEquals("text-${R.string.ega_document_pdf_title}", view.header)
        // With a non-blank title the bar offers Ok.
        assertEquals(BottomSheet.BottomBarState.Ok, view.barState)

        // Tapping the heading picks a file of the same kind, which then replaces the stored file.
        presenter.onHeadingTextClicked()
        // The picker opens for the stored file's type, PDF.
        assertEquals(FilePickerType.PDF, view.pickerType)
        // Created in the rule's folder, so it is removed after the test; the presenter receives it
        // as a plain `File`.
        val photo = folder.newFile("seite.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 0, 16)) }
        presenter.onFilePicked(photo)

        // Picking a file rewrites the stored entity. The state moves from UPDATE to UPDATE_FILE,
        // the file list holds only the new file, and its name and type replace the PDF's.
        val entity = store.load().blockingGet()
        assertEquals(DocumentState.UPDATE_FILE, entity.documentState)
        assertEquals(listOf(photo), entity.fileList)
        assertEquals("seite.jpg", entity.fileName)
        assertEquals(FileType.JPEG, entity.fileType)
        assertEquals("text-${R.string.ega_document_foto_title}", view.header)
    }

    @Test
    fun aDocumentWithoutTitleCannotBeSaved() {
        store.save(DocumentDataEntity(documentState = DocumentState.CREATE, title = "IMG_1.jpg")).blockingGet()
        val view = SummaryView()
        presenter.bind(view)

        // A title that is only whitespace counts as missing.
        presenter.onTitleTextChanged(" ")

        // A blank title switches the bar from Ok to Cancel, so the document cannot be saved.
        assertEquals(BottomSheet.BottomBarState.Cancel, view.barState)
        // The blank title is still written to the store unchanged; only saving is blocked.
        assertEquals(" ", store.load().blockingGet().title)
    }
}
