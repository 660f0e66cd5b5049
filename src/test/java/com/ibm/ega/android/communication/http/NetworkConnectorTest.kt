/*
 * Sends requests through the connector and OkHttp client built by CommunicationComponent for the
 * Test environment, with a set user agent, to a MockWebServer. Each instance signs in with
 * token-1, and a refresh use case counts its calls and signs in again with token-2. The tests
 * enqueue responses in the order their requests consume them. They cover token refresh and retry,
 * error bodies, requests refused before sending, consent status and granting, and the feature
 * configuration with its cache and sign-out on failure.
 */
package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.data.repositories.consent.ConsentNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository
import com.ibm.ega.android.communication.di.CommunicationComponent
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository
import com.ibm.ega.android.communication.interactor.toggle.FeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Requests go through the connector and OkHttp client that the communication component builds, to a local
 * stand-in of the EGA backend.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkConnectorTest {

    /**
     * No dispatcher is set, so each request takes the next enqueued response in order.
     */
    private val server = MockWebServer().apply { start() }
    private val component = CommunicationComponent.create(CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test"))
    /**
     * The session and connector come from the same component, so the connector sends with the
     * token this session holds.
     */
    private val session = component.sessionInteractor.get()
    private val connector = component.networkConnector.get()
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
    /**
     * Counts refresh calls; the 401 tests expect exactly one.
     */
    private var refreshes = 0

    init {
        // The session is signed in before the connector is used, since while signed out it sends
        // nothing.
        session.signIn(SessionToken("token-1", "refresh-1"), keyPair)
        // The profile module hands in the use case that asks the identity provider; here it signs in anew.
        component.refreshTokenUseCaseProvider.get().initialize(object : EgaRefreshTokenUseCase {
            // The counter is raised and the session signs in with token-2, so a request repeated
            // after the refresh carries the new token.
            override fun refreshToken(): Completable = Completable.fromAction {
                refreshes++
                session.signIn(SessionToken("token-2", "refresh-2"), keyPair)
            }
        })
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Turns a path into an absolute URL on this test's server.
     */
    private fun url(path: String) = server.url(path).toString()

    /**
     * A new repository on each call; its data source sends to "/api/" through the shared
     * connector.
     */
    private fun consentRepository() = ConsentRepository(
        ConsentNetworkDataSource(
            url("/api/"), connector, component.consentBodyParser.get(),
            ConsentConverter(ConsentLogEntryConverter(), CodeableConceptPlainConverter(CodingPlainConverter()))
        )
    )

    @Test
    fun requestCarriesTheTokenAndIsRepeatedWithARefreshedTokenAfter401() {
        // The 401 is answered first and triggers one refresh; the retry gets the 200 with an empty
        // array.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("[]").setHeader("Content-Type", "application/json"))

        // `toResponseOrError` yields the response paired with the session's key pair, destructured
        // here.
        val (response, sessionKeyPair) = connector.doGet(url("/api/consents"), ConsentNetworkDataSource.V1_HEADER)
            .toResponseOrError(connector).blockingGet()

        assertEquals(200, response.code)
        assertEquals(keyPair, sessionKeyPair)
        assertEquals(1, refreshes)
        val first = server.takeRequest()
        val retry = server.takeRequest()
        assertEquals("Bearer token-1", first.getHeader("Authorization"))
        assertEquals("Bearer token-2", retry.getHeader("Authorization"))
        // The retry keeps the given Accept header and the configured user agent.
        assertEquals(ConsentNetworkDataSource.V1_HEADER, retry.getHeader("Accept"))
        assertEquals("eGA-Test", retry.getHeader("User-Agent"))
    }

    @Test
    fun aSecondRejectionAfterRefreshIsReportedWithTheServerMessage() {
        // 401 and then 403: the request is repeated once after the refresh, and the 403 on that
        // retry is not retried.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(
            MockResponse().setResponseCode(403).setHeader("Content-Type", "application/json")
                .setBody("""{"code":403,"message":"consent missing"}""")
        )

        val error = connector.doGet(url("/api/consents"), null).toResponseOrError(connector).blockingGetError()

        assertEquals(1, refreshes)
        // Two requests and one refresh show that a rejection after the refresh is not retried.
        assertEquals(2, server.requestCount)
        // The message and code come from the JSON body; a request id is expected although the body
        // has none.
        assertEquals("consent missing", (error as NetworkError.RequestFailedException).error.message)
        assertEquals(403, error.error.code)
        assertNotNull(error.error.requestId)
    }

    @Test
    fun nothingIsSentWhileSignedOut() {
        // After sign-out the connector must refuse before opening a connection.
        session.signOut()

        // Fails with the UserNotSignedInException object, which is compared by identity.
        val error = connector.doPost(url("/api/consents"), "", "application/json").blockingGetError()

        assertEquals(NetworkError.UserNotSignedInException, error)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun anUnparsableUrlFailsWithoutARequest() {
        // The string can't be parsed as a URL, so no request is made.
        assertEquals(NetworkError.InvalidUrlException, connector.doGet("not a url", null).blockingGetError())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun consentStatusFollowsTheStatusCode() {
        // The three calls below take these in order: 200 gives GRANTED, 404 gives REVOKED, and 500
        // gives a RequestFailedException.
        server.enqueue(MockResponse().setResponseCode(200))
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setResponseCode(500))
        val repository = consentRepository()

        assertEquals(ConsentStatus.GRANTED, repository.getConsent(ConsentType.CHECKUP).blockingGet())
        assertEquals(ConsentStatus.REVOKED, repository.getConsent(ConsentType.CHECKUP).blockingGet())
        assertTrue(repository.getConsent(ConsentType.CHECKUP).blockingGetError() is NetworkError.RequestFailedException)
        // The first request read the singular "consent" path with the type as a query parameter.
        assertEquals("/api/consent?consentType=CHECKUP", server.takeRequest().path)
    }

    @Test
    fun grantingPostsOnlyWhereTheConsentIsNotGrantedYet() {
        val repository = consentRepository()

        // A 200 on the status check means consent is already granted, so only the GET is sent.
        server.enqueue(MockResponse().setResponseCode(200))
        repository.grantConsent("Terms", ConsentType.CHECKUP).blockingAwait()
        assertEquals("GET", server.takeRequest().method)
        assertEquals(1, server.requestCount)

        // A 404 on the status check leads to a POST whose body is the given terms text; 201
        // answers it.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setResponseCode(201))
        repository.grantConsent("Terms", ConsentType.IMMUNIZATION).blockingAwait()
        assertEquals("GET", server.takeRequest().method)
        val post = server.takeRequest()
        assertEquals("POST", post.method)
        assertEquals("Terms", post.body.readUtf8())

        server.enqueue(MockResponse().setResponseCode(201))
        // With null terms no status check is sent; the one enqueued response goes to a POST on the
        // plural "consents" path.
        repository.grantConsent(null, ConsentType.CARE_PROVIDER).blockingAwait()
        val direct = server.takeRequest()
        assertEquals("POST", direct.method)
        assertEquals("/api/consents?consentType=CARE_PROVIDER", direct.path)
    }

    /**
     * Each call builds an empty cache, so every interactor starts without stored configuration;
     * requests go to "/config/v1/".
     */
    private fun toggleInteractor(): FeatureToggleInteractor {
        val cache = Cache.createStandardCache(ToggleConfig::localIdentifier)
        val network = FeatureToggleNetworkDataSource(
            url("/config/v1/"), session.connect(), component.okHttpClient.get(), component.defaultGson.get(),
            EgaConfigurationConverter(), component.errorMessageConverter.get(), connector
        )
        return FeatureToggleInteractor(session, FeatureToggleRepository(network, cache, CacheClearableDelegate(cache)))
    }

    @Test
    fun featureConfigIsFetchedOnceThenServedFromTheCache() {
        // The body names one unknown feature and leaves out `dataPoolSubscription`.
        server.enqueue(
            MockResponse().setHeader("Content-Type", "application/json")
                .setBody("""{"insuranceProvider":"tk","activeFeatures":["TIMELINE","no-such-feature"],"pkv":true}""")
        )
        val interactor = toggleInteractor()

        val config = interactor.getFeatureConfig().blockingGet()
        // Equal results and a request count of one show that the second call was served from the
        // cache.
        assertEquals(config, interactor.getFeatureConfig().blockingGet())

        assertEquals(Insurance.TK, config.insuranceProvider)
        assertTrue(config.isFeatureActive(EgaFeature.TIMELINE))
        // The unknown name becomes UNKNOWN in its place instead of failing the parse.
        assertEquals(listOf(EgaFeature.TIMELINE, EgaFeature.UNKNOWN), config.activeFeatures)
        assertTrue(config.pkv)
        // The field absent from the body reads as false.
        assertEquals(false, config.dataPoolSubscription)
        assertEquals(1, server.requestCount)
        val request = server.takeRequest()
        assertEquals("/config/v1/configuration", request.path)
        assertEquals("application/vnd.ega.configuration.V2+json", request.getHeader("Accept"))
    }

    @Test
    fun aFailedFeatureConfigSignsTheUserOut() {
        // Only one response is enqueued, so a retry would find no queued answer.
        server.enqueue(MockResponse().setResponseCode(500))

        val error = toggleInteractor().getFeatureConfig().blockingGetError()

        assertTrue(error is NetworkError.RequestFailedException)
        // The session's first emission after the failure reports it signed out.
        assertEquals(false, session.connect().blockingFirst().isSignedIn)
    }

    /**
     * Waits up to ten seconds, then requires that the Single did not succeed and returns its only
     * error; no error or several errors fail the test.
     */
    private fun <T> io.reactivex.Single<T>.blockingGetError(): Throwable =

        test().awaitDone(10, TimeUnit.SECONDS).assertNotComplete().errors().single()

}
