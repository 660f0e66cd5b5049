/*
 * Builds an InboxInteractorImpl over an InboxRepository against a MockWebServer that answers by
 * exact path from the served map, or with 404. The repository has a cache keyed by identifier, an
 * InboxNetworkDataSource that lists messages and decrypts their document info, and an
 * InboxDocumentNetworkDataSource that downloads a file, decrypts it and stores it in a temporary
 * folder. The message helper seals a document's info and its file with the same fresh AES key for
 * the signed-in key pair and registers the file under /files/<id>. The test filters the list by
 * client id, fetches one document's file, and compares it with what getMessage returns.
 */
package com.ibm.ega.android.inbox

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.inbox.data.converter.InboxMessageConverter
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.android.inbox.transformer.InboxDatasourceTransformer
import com.ibm.ega.android.inbox.usecase.LoadInboxMessageListUseCase
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.converter.DocumentSourceConverter
import com.ibm.ega.document.converter.DocumentTypeConverter
import com.ibm.ega.document.data.DocumentDatasourceTransformer
import com.ibm.ega.document.models.document.DocumentDTO
import com.ibm.ega.document.util.FileUtils
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.signedIn
import javax.crypto.KeyGenerator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Documents a practice sends into the user's inbox, through the module's interactor and repository, against
 * a local stand-in of the inbox backend that serves them encrypted with the user's key.
 */
@RunWith(RobolectricTestRunner::class)
class InboxInteractorTest {

    /**
     * Field initializers and init run when the object is built, before the rule sets up the
     * folder, so init calls create() itself before newFolder.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The dispatcher reads this map on every request, so entries added after start, as message and
     * the test add them, are still served.
     */
    private val served = mutableMapOf<String, MockResponse>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // request.path includes any query string, so keys must match it in full.
            override fun dispatch(request: RecordedRequest): MockResponse =
                served[request.path!!] ?: MockResponse().setResponseCode(404)
        }
        start()
    }
    /**
     * The generated pair is wrapped as EgaKeyPair with the private key first; the same pair signs
     * in and seals every message.
     */
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
    private val communication = signedIn(keyPair)
    private val facade = communication.provideEncryptionFascade()
    private val interactor: EgaInboxInteractor

    init {
        val url = server.url("/api/").toString()
        // The cast throws ClassCastException if the provided converter is not a MetaConverter.
        val metaConverter = communication.provideMetaConverter() as MetaConverter
        // One DocumentConverter is shared by the message converter and the document transformer.
        val documentConverter = DocumentConverter(DocumentTypeConverter(CodingConverter()), DocumentSourceConverter(CodingConverter()), metaConverter)
        interactor = InboxInteractorImpl(
            InboxRepository(
                Cache.createStandardCache(InboxMessage::identifier),
                InboxNetworkDataSource(
                    url, communication.provideDefaultGson(),
                    InboxDatasourceTransformer(facade, InboxMessageConverter(documentConverter)),
                    communication.provideNetworkConnector()
                ),
                InboxDocumentNetworkDataSource(
                    folder.apply { create() }.newFolder("inbox"), metaConverter, FileUtils(),
                    DocumentDatasourceTransformer(facade, converter = documentConverter, certificateService = communication.provideCertificateService()),
                    communication.provideNetworkConnector()
                )
            )
        )
    }

    @After
    fun tearDown() = server.shutdown()

    /** A message whose document info is sealed with a fresh key; its file is served sealed with the same key. */
    private fun message(id: String, clientId: String, title: String, file: ByteArray): InboxMessageDTO {
        // Each message gets its own AES-256 secret; the meta records it for keyPair, so the
        // receiver can recover it with the user's private key.
        val secret = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val meta = MetaDTOFactory.default.createDto(MetaDTO.MetaDTOVersion.default, facade, keyPair, secret)
        // Text fields are Base64 values, and size is the file's byte count; metaInformation stays
        // null until encrypt attaches the meta.
        val document = DocumentDTO(
            title = title.plainStringToBase64Value(), size = file.size.toLong(), creationDate = null,
            fileName = "$title.pdf".plainStringToBase64Value(), fileType = "application/pdf".plainStringToBase64Value(),
            copied = false, copyDate = null, metaInformation = null
        )
        // The cast makes the helper throw if encryption returns a Left.
        val sealed = (facade.encrypt(document, meta, keyPair, MetaDTOFactory.default) { d, m -> d.copy(metaInformation = m) } as Either.Right).value
        val link = server.url("/files/$id").toString()
        // The file is encrypted with the same secret as the document info, so the download can be
        // decrypted with the key found in the meta.
        served["/files/$id"] = MockResponse().setBody(Buffer().write(facade.encryptor(secret).encrypt(file)))
        // clientId is the value that loadMessages filters on below.
        return InboxMessageDTO(id, link, "GDT", clientId, sealed)
    }

    @Test
    fun aPracticesMessagesAreListedAndTheirDocumentComesBackDecrypted() {
        val letter = "%PDF-1.4 Arztbrief".toByteArray()
        // Both message calls run before this put, so their file responses are registered first.
        served["/api/inbox/documents"] = MockResponse().setBody(
            communication.provideDefaultGson().toJson(
                listOf(message("m-1", "praxis-7", "Arztbrief", letter), message("m-2", "praxis-9", "Laborwerte", byteArrayOf(1)))
            )
        )

        // Only m-1 has client id "praxis-7", so single() below holds exactly one message.
        val fromPractice = LoadInboxMessageListUseCase(interactor).loadMessages("praxis-7").blockingGet()
        val withFile = interactor.getDocument(fromPractice.single()).blockingGet()

        assertEquals(listOf("Arztbrief"), fromPractice.map { it.document.title })
        // The downloaded, decrypted file matches the original bytes.
        assertArrayEquals(letter, withFile.document.file!!.readBytes())
        // getMessage returns a message equal to the one that holds the downloaded file.
        assertEquals(withFile, interactor.getMessage("m-1").blockingGet())
    }
}
