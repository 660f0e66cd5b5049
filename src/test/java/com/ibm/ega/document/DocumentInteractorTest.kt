package com.ibm.ega.document

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.converter.DocumentSourceConverter
import com.ibm.ega.document.converter.DocumentTypeConverter
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource
import com.ibm.ega.document.data.repository.documents.DocumentRepository
import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.interactor.DocumentInteractorImpl
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.medicalcase.MedicalCaseProvider
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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

    private val info = linkedMapOf<String, String>()
    private val content = mutableMapOf<String, ByteArray>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    request.method == "POST" && path == "/api/documents" -> {
                        val id = "doc-${info.size + 1}"
                        val boundary = request.getHeader("Content-Type")!!.substringAfter("boundary=")
                        MultipartReader(request.body, boundary).use { parts ->
                            while (true) {
                                val part = parts.nextPart() ?: break
                                when (part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore('"')) {
                                    "documentInfo" -> info[id] = part.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                                    "document" -> content[id] = part.body.readByteArray()
                                }
                            }
                        }
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/documents/$id").toString())
                    }
                    path == "/api/documents/medicalId" -> json(info.values.joinToString(",", "[", "]"))
                    path.endsWith("/content") -> content[path.split('/')[3]]
                        ?.let { MockResponse().setBody(Buffer().write(it)) } ?: MockResponse().setResponseCode(404)
                    path.startsWith("/api/documents/") -> info[path.substringAfterLast('/')]?.let(::json)
                        ?: MockResponse().setResponseCode(404)
                    path == "/api/documents" -> json(info.values.joinToString(",", "[", "]"))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }
    private val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    private val communication = CommunicationProvider.Factory.get(configuration)
    private val interactor: EgaDocumentInteractor

    init {
        val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
        communication.provideSessionInteractor().signIn(SessionToken("token-1", "refresh-1"), keyPair)
        val medicalCases = MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(configuration)).provideMedicalCaseInteractor()
        val toggles = communication.provideFeatureToggleInteractor()
        val dataSource = DocumentNetworkDataSource(
            folder.apply { create() }.newFolder("documents"),
            server.url("/api/").toString(),
            communication.provideSessionInteractor().connect(),
            communication.provideOkHttpClient(),
            communication.provideEncryptionFascade(),
            communication.provideMetaDtoFactory(),
            communication.provideDataSignFactory(),
            DocumentConverter(DocumentTypeConverter(CodingConverter()), DocumentSourceConverter(CodingConverter()), communication.provideMetaConverter() as MetaConverter),
            communication.provideDefaultGson(),
            communication.provideCertificateService()
        )
        interactor = DocumentInteractorImpl(
            DocumentRepository(dataSource, Cache.createStandardCache(Document::localIdentifier), medicalCases, toggles),
            medicalCases, toggles
        )
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun upload(title: String, bytes: ByteArray) = folder.newFile("$title.pdf").let { file ->
        file.writeBytes(bytes)
        interactor.create()
            .flatMap { interactor.save(it.copy(title = title, fileName = title, fileType = FileType.PDF, size = file.length(), file = file)) }
            .flatMap { interactor.upload(it) }
            .blockingGet()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun uploadedDocumentIsListedAndItsFileComesBackDecrypted() {
        val pdf = "%PDF-1.4 Befund Dr. Muster".toByteArray()

        val uploaded = upload("Befund", pdf)

        assertEquals("doc-1", uploaded.identifier)
        assertFalse(info.getValue("doc-1").contains("Befund"))
        assertFalse(String(content.getValue("doc-1")).contains("Befund"))
        assertEquals(listOf("Befund"), interactor.refresh().blockingGet().map { it.getOrNull()?.title })
        val withFile = interactor.documentWithFileContent("doc-1").blockingGet().getOrNull()!!
        assertArrayEquals(pdf, withFile.file!!.readBytes())
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aMedicalIdDocumentThatCannotBeDecryptedIsReportedAloneAndTheOthersAreListed() {
        upload("Impfpass", byteArrayOf(1, 2, 3))
        upload("Allergiepass", byteArrayOf(4, 5, 6))
        info["doc-1"] = info.getValue("doc-1").replace(Regex("\"title\":\"[^\"]*\""), "\"title\":\"AAAA\"")

        val documents = interactor.getDocumentsForMedicalId().blockingGet()

        assertEquals(2, documents.size)
        assertTrue(documents[0].isLeft())
        assertEquals("Allergiepass", documents[1].getOrNull()?.title)
    }
}
