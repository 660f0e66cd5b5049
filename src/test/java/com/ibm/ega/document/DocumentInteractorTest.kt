/*
 * Creates, saves and uploads documents through the interactor, then checks what the backend holds
 * against what the interactor reads back. The upload helper writes the bytes to a temporary file
 * and chains create, save and upload, blocking until done. Each test then looks straight into the
 * backend's stored entries and file store to confirm the title is not kept as readable text. It
 * reads the documents back through refresh, documentWithFileContent or getDocumentsForMedicalId.
 */
package com.ibm.ega.document

import com.ibm.ega.EgaBackendServer
import com.ibm.ega.document.file.FileType
import com.ibm.ega.documentInteractor
import com.ibm.ega.signedIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Documents through the module's interactor and repository, against a local stand-in of the
 * document backend that keeps the document info and the (encrypted) file the app uploads.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentInteractorTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val backend = EgaBackendServer("document-backend")
    private val server = backend.server
    /**
     * Field initialisers run before JUnit applies the rule, so the folder is created here to get a
     * directory while the interactor is being built.
     */
    private val interactor = documentInteractor(signedIn(), backend.url, folder.apply { create() }.newFolder("documents"))

    private fun upload(title: String, bytes: ByteArray, medicalId: Boolean = false) = folder.newFile("$title.pdf").let { file ->
        file.writeBytes(bytes)
        interactor.create()
            .flatMap { interactor.save(it.copy(title = title, fileName = title, fileType = FileType.PDF, size = file.length(), file = file, medicalId = medicalId)) }
            .flatMap { interactor.upload(it) }
            .blockingGet()
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun uploadedDocumentIsListedAndItsFileComesBackDecrypted() {
        val pdf = "%PDF-1.4 Befund Dr. Muster".toByteArray()

        val uploaded = upload("Befund", pdf)

        val (id, info) = backend.stored("documents").entries.single()
        assertEquals(id, uploaded.identifier)
        assertFalse(info.contains("Befund"))
        assertFalse(String(backend.backends.store.file("user-1", "documents/$id")).contains("Befund"))
        assertEquals(listOf("Befund"), interactor.refresh().blockingGet().map { it.getOrNull()?.title })
        val withFile = interactor.documentWithFileContent(id).blockingGet().getOrNull()!!
        assertArrayEquals(pdf, withFile.file!!.readBytes())
        // takeRequest returns requests in arrival order, so this checks that the first request of
        // the upload carried bearer authorization.
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aMedicalIdDocumentThatCannotBeDecryptedIsReportedAloneAndTheOthersAreListed() {
        val id = upload("Impfpass", byteArrayOf(1, 2, 3), medicalId = true).identifier
        upload("Allergiepass", byteArrayOf(4, 5, 6), medicalId = true)
        val store = backend.backends.store
        // Overwrites the stored title of the first document with a value the client cannot
        // decrypt, so only that entry fails when medical-ID documents are read.
        store.put("user-1", "documents", id, store.get("user-1", "documents", id).apply { addProperty("title", "AAAA") })

        val documents = interactor.getDocumentsForMedicalId().blockingGet()

        assertEquals(2, documents.size)
        assertTrue(documents[0].isLeft())
        assertEquals("Allergiepass", documents[1].getOrNull()?.title)
    }
}
