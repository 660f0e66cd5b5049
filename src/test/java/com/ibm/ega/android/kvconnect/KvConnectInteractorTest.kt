/*
 * Runs a KvConnectInteractorImpl against a MockWebServer whose dispatcher routes by path with the
 * query removed. The profile endpoint returns whatever the mutable profile field holds (404 at
 * first), /api/inbox lists one reference, kv-1, and /api/inbox/kv-1 returns a message DTO with a
 * plain body, not S/MIME, and the user's self-signed certificate. The interactor is built from a
 * KVConnectRepository over a KVConnectNetworkDatasource, a cache, an InboxInteractorImpl and the
 * signed-in session. The wrapper and user profile interactors are proxies that throw when called.
 * Registration depends on whether a profile exists, and a letter that cannot be opened becomes a
 * Left that is not deleted.
 */
package com.ibm.ega.android.kvconnect

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.inbox.data.converter.InboxMessageConverter
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.android.inbox.transformer.InboxDatasourceTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageModelTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import com.ibm.ega.android.kvconnect.interactor.kvconnect.KvConnectInteractorImpl
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.converter.DocumentSourceConverter
import com.ibm.ega.document.converter.DocumentTypeConverter
import com.ibm.ega.document.data.DocumentDatasourceTransformer
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import com.ibm.ega.document.util.FileUtils
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.util.Date
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Doctor letters received via KV-Connect through the module's interactor, repository and data source,
 * against a local stand-in of the KV-Connect inbox and profile backends.
 */
@RunWith(RobolectricTestRunner::class)
class KvConnectInteractorTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A CommunicationProvider for Environment.Test; its session is signed in in the init block
     * below.
     */
    private val communication = CommunicationProvider.Factory.get(
        CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    )
    private val gson = communication.provideDefaultGson()
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048)
    /**
     * A self-signed X.509 certificate for the generated key: subject and issuer are the same,
     * serial 1, valid for 86,400,000 ms (24 hours) from now, signed SHA256withRSA with the private
     * key.
     */
    private val certificate = JcaX509CertificateConverter().getCertificate(
        JcaX509v3CertificateBuilder(
            X500Name("CN=Versicherte Person"), BigInteger.ONE, Date(), Date(System.currentTimeMillis() + 86_400_000),
            X500Name("CN=Versicherte Person"), keyPair.public
        ).build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
    )
    /**
     * A var, because the dispatcher reads the current value on each request; assigning a profile
     * switches the user from not registered to registered.
     */
    private var profile: MockResponse = MockResponse().setResponseCode(404)
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // substringBefore('?') drops the query string, so requests with query parameters still
            // reach the same route.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path!!.substringBefore('?')) {
                "/api/userprofile/services/kvconnect" -> profile
                "/api/inbox" -> MockResponse().setBody("""[{"id":"kv-1"}]""")
                "/api/inbox/kv-1" -> MockResponse().setBody(
                    gson.toJson(KvConnectMessageDTO("kv-1", "From: praxis@kv.example\r\nDate: Mon, 14 Dec 2026 10:00:00 +0100 (GMT)\r\n\r\nkein S/MIME", certificate))
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }
    private val interactor: EgaKvConnectInteractor

    /**
     * Builds an interface Proxy whose every method throws IllegalStateException with the method's
     * name.
     */
    private inline fun <reified T> unreached(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} not expected") } as T

    init {
        val session = communication.provideSessionInteractor()
        // Signs in with the same key pair whose certificate is served in the profile and message
        // DTOs.
        session.signIn(SessionToken("token-1", "refresh-1"), EgaKeyPair(keyPair.private, keyPair.public))
        // The same URL is passed twice to KVConnectNetworkDatasource, so both of those base URLs
        // point at this server.
        val url = server.url("/api/").toString()
        val connector = communication.provideNetworkConnector()
        val metaConverter = communication.provideMetaConverter() as MetaConverter
        val documentConverter = DocumentConverter(DocumentTypeConverter(CodingConverter()), DocumentSourceConverter(CodingConverter()), metaConverter)
        // create() is called here, before both newFolder calls, because the rule has not yet set
        // up the folder while the object is being built.
        val inbox = InboxInteractorImpl(
            InboxRepository(
                Cache.createStandardCache(InboxMessage::identifier),
                InboxNetworkDataSource(url, gson, InboxDatasourceTransformer(communication.provideEncryptionFascade(), InboxMessageConverter(documentConverter)), connector),
                InboxDocumentNetworkDataSource(
                    folder.apply { create() }.newFolder("inbox"), metaConverter, FileUtils(),
                    DocumentDatasourceTransformer(communication.provideEncryptionFascade(), converter = documentConverter, certificateService = communication.provideCertificateService()),
                    connector
                )
            )
        )
        // The message transformer writes into its own kvconnect folder inside the same temporary
        // root.
        val network = KVConnectNetworkDatasource(
            url, url, connector, KVConnectMessageTransformer(folder.newFolder("kvconnect")), ConsentConverter(ConsentLogEntryConverter(), CodeableConceptPlainConverter(CodingPlainConverter())),
            communication.provideConsentBodyParser(),
            BodyParser(gson, object : TypeToken<KVConnect.MessageReference>() {}, object : TypeToken<List<KVConnect.MessageReference>>() {}),
            BodyParser(gson, object : TypeToken<KVConnect.Profile>() {}, object : TypeToken<List<KVConnect.Profile>>() {}),
            BodyParser(gson, object : TypeToken<KvConnectMessageDTO>() {}, object : TypeToken<List<KvConnectMessageDTO>>() {})
        )
        // The repository's wrapper interactor and the user profile interactor are unreached
        // proxies, so these tests fail if either is called.
        interactor = KvConnectInteractorImpl(
            KVConnectRepository(network, Cache.createStandardCache(KVConnect.Message::identifier), KVConnectMessageModelTransformer(), unreached<EgaKvConnectWrapperInteractor>()),
            inbox, session, unreached<EgaUserProfileInteractor>()
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theUserCountsAsRegisteredOnceAKvConnectProfileExists() {
        // The profile endpoint still answers 404, so the user is not registered.
        assertFalse(interactor.isRegistered().blockingGet())

        profile = MockResponse().setBody(gson.toJson(KVConnect.Profile("u-1", "versicherte@kv.example", certificate, emptyList())))

        assertTrue(interactor.isRegistered().blockingGet())
        // The inbox count is 1, from the one reference that /api/inbox lists.
        assertEquals(1L, interactor.getInboxCount().blockingGet())
    }

    @Test
    fun aLetterThatCannotBeOpenedIsReportedAndStaysInTheInbox() {
        profile = MockResponse().setBody(gson.toJson(KVConnect.Profile("u-1", "versicherte@kv.example", certificate, emptyList())))

        // The profile is set first, so the listing runs as a registered user.
        val letters = interactor.list().blockingGet()

        assertEquals(1, letters.size)
        // The one letter fails to open and is returned as a Left, not as an error for the whole
        // list.
        assertTrue(letters.single().isLeft())
        // Takes every recorded request in order, as many as requestCount, and checks that none was
        // a DELETE.
        assertTrue("nothing is deleted from the inbox", (1..server.requestCount).map { server.takeRequest() }.none { it.method == "DELETE" })
        // The letter stays in the inbox, so new mails are still reported.
        assertTrue(interactor.newMailsAvailable().blockingGet())
    }
}
