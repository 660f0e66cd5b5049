/*
 * Checks how the session feature answers a refused request against a mock server. The feature
 * posts the refresh token to the delegate's token URL with grant_type, refresh token and client id
 * in the body, writes the new token pair back into the delegate and repeats the request with the
 * new bearer token. Each test installs a dispatcher before starting the server, builds a client
 * with the feature, then reads the recorded requests in arrival order. The last two tests check
 * that a second refusal or a failed refresh ends the exchange rather than looping.
 */
package com.ibm.health.common.oidc

import com.ibm.health.common.http.gson.installGson
import com.ibm.health.common.http.httpConfig
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KeycloakSessionFeatureTest {
    /**
     * Gson target for the profile body; only the name field is read.
     */
    data class Profile(val name: String)

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun refreshesAnExpiredSessionAndSendsTheRequestAgain() = runBlocking {
        /**
         * The token path always returns the fresh pair, and any other request succeeds only with
         * the fresh bearer token, so the first profile call with "expired" gets 401 and forces a
         * refresh.
         */
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path == "/token" -> json("""{"access_token":"fresh","refresh_token":"r2"}""")
                request.getHeader("Authorization") == "Bearer fresh" -> json("""{"name":"Erika"}""")
                else -> MockResponse().setResponseCode(401)
            }
        }
        server.start()
        val delegate = object : SessionDelegate {
            // A var so the feature can store the refreshed pair here; the second assertion reads
            // it back.
            override var sessionToken: SessionToken? = SessionToken("expired", "r1")
            override val clientId = "app"
            override val tokenUrl = server.url("/token").toString()
        }
        val client = httpConfig.ktorClient {
            installGson()
            install(KeycloakSessionFeature) { sessionDelegate = delegate }
        }

        /**
         * One call for the caller, but three requests at the server: profile with the old token,
         * the refresh, then profile again.
         */
        val profile = client.get<Profile>(server.url("/profile").toString())

        assertEquals("Erika", profile.name)
        assertEquals(SessionToken("fresh", "r2"), delegate.sessionToken)
        /**
         * takeRequest hands out requests in arrival order, so the first is the original profile
         * call and the second the refresh.
         */
        assertEquals("Bearer expired", server.takeRequest().getHeader("Authorization"))
        val refresh = server.takeRequest().body.readUtf8()
        assertTrue(refresh, "grant_type=refresh_token" in refresh && "refresh_token=r1" in refresh && "client_id=app" in refresh)
    }

    /**
     * The timeout turns an endless refresh-and-retry loop into a failure instead of a hung build.
     */
    @Test(timeout = 20_000)
    fun aRequestRefusedAgainAfterTheRefreshIsSentOnlyOnceMore() = runBlocking {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/token") json("""{"access_token":"fresh","refresh_token":"r2"}""")
                else MockResponse().setResponseCode(403)
        }
        server.start()
        val client = httpConfig.ktorClient {
            // With expectSuccess off, the final 403 comes back as a response instead of an
            // exception, so its status can be asserted.
            expectSuccess = false
            install(KeycloakSessionFeature) { sessionDelegate = session("r1") }
        }

        val response = client.get<HttpResponse>(server.url("/profile").toString())

        assertEquals(403, response.status.value)
        // Exactly these three paths prove one refresh and one retry, with no second refresh after
        // the repeated 403.
        assertEquals(listOf("/profile", "/token", "/profile"), List(server.requestCount) { server.takeRequest().path })
    }

    @Test(timeout = 20_000)
    fun aFailedRefreshHoldsUpNoLaterRequest() = runBlocking {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setResponseCode(if (request.path == "/token") 400 else 401)
        }
        server.start()
        val client = httpConfig.ktorClient { install(KeycloakSessionFeature) { sessionDelegate = session("r1") } }

        // runCatching catches whatever the call throws; both calls must fail because the token
        // endpoint answers 400.
        repeat(2) { assertFalse(runCatching { client.get<HttpResponse>(server.url("/profile").toString()) }.isSuccess) }
        // Each call makes two requests, profile and token, so four shows the second call still
        // reached the server after the first refresh failed.
        assertEquals(4, server.requestCount)
    }

    private fun session(refreshToken: String) = object : SessionDelegate {
        override var sessionToken: SessionToken? = SessionToken("expired", refreshToken)
        override val clientId = "app"
        override val tokenUrl = server.url("/token").toString()
    }

    /**
     * The JSON content type lets the installed Gson converter parse the body.
     */
    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
