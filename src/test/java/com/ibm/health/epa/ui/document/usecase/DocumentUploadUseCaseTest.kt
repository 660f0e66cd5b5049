/*
 * Checks that GetDocumentsUseCase reads the record again only on a forced refresh. An upload made
 * through DocumentUploadUseCase, which has its own holder, is not seen by an unforced refresh and
 * is seen by a forced one.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Uploading from the upload sheet and listing the record on the documents tab (ePA SDK with the stand-in card). */
@RunWith(RobolectricTestRunner::class)
class DocumentUploadUseCaseTest {

    private lateinit var session: StandInCardSession
    private val holder = EpaDocumentEntityHolder()

    @Before
    fun setUp() {
        session = StandInCardSession()
        session.logIn()
    }

    @Test
    fun listIsReadAgainOnlyWhenForcedOrOutdated() {
        val list = GetDocumentsUseCase(session.epa.documentRepository, holder)
        session.run { list.refresh() }
        val before = list.documents.value.size

        session.run {
            DocumentUploadUseCase(session.epa.documentRepository, EpaDocumentEntityHolder())
                .execute(listOf(Document(Metadata.forDocumentUpload("Brief.pdf", MimeType.PDF), "%PDF-1.4".toByteArray())))
        }
        // The unforced refresh keeps the cached list, so its size equals the count taken before
        // the upload.
        session.run { list.refresh() }
        assertEquals(before, list.documents.value.size)

        session.run { list.refresh(force = true) }
        // The forced read sees the one new document, so the size grows by exactly one.
        assertEquals(before + 1, list.documents.value.size)
    }
}
