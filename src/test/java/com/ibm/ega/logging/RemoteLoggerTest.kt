/*
 * Sends log entries through RemoteLogger to a MockWebServer and inspects the posted JSON. The
 * OkHttp interceptor sends each request to the mock server under the same path, so the logger's
 * own host is never contacted. sentEntry takes the next recorded request, checks the path, the
 * API-key header and the app name, and returns the first entry of the logs array.
 */
package com.ibm.ega.logging

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ErrorMessage
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The remote logger sends log entries to the analytics proxy, here a local stand-in that the
 * client reaches in place of the proxy's fixed host.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteLoggerTest {

    private val server = MockWebServer().apply { start() }
    /**
     * Only the encoded path carries over; the original host and query are dropped.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().url(server.url(chain.request().url.encodedPath)).build())
    }.build()
    private val gson = CommunicationProvider.Factory.get(
        CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    ).provideDefaultGson()
    /**
     * The gson comes from a communication provider built for the test environment, matching the
     * Environment.Test passed here.
     */
    private val logger = RemoteLogger("key-1", "eGA", Environment.Test, client, gson, SchedulerProvider.default)

    @After
    fun tearDown() = server.shutdown()

    private fun sentEntry(): JSONObject {
        val request = server.takeRequest()
        assertEquals("/mobile-analytics", request.path)
        assertEquals("key-1", request.getHeader(RemoteLogger.API_KEY_HEADER))
        return JSONObject(request.body.readUtf8()).also { assertEquals("eGA", it.getString("appName")) }
            .getJSONArray("logs").getJSONObject(0)
    }

    @Test
    fun aFailedRequestIsLoggedWithTheServersErrorInPlaceOfTheMessage() {
        // An empty 200 answer lets the upload succeed, so only the entry's content is checked.
        server.enqueue(MockResponse())

        // The error wraps a server ErrorMessage with code, message and request id, which the
        // assertions below expect in place of the given text.
        logger.error("Upload failed", NetworkError.RequestFailedException(ErrorMessage(code = 409, message = "Conflict", requestId = "r-1")))

        val entry = sentEntry()
        assertEquals("ERROR", entry.getString("level"))
        assertTrue(entry.getString("message").contains("\"requestId\": \"r-1\""))
        assertFalse(entry.getString("message").contains("Upload failed"))
        assertEquals("Conflict", entry.getString("stacktraceMessage"))
    }

    @Test
    fun otherMessagesCarryTheEnvironmentAndARejectedUploadIsThrown() {
        server.enqueue(MockResponse().setResponseCode(403).setBody("unknown api key"))

        // With a 403 answer, logging throws an IllegalStateException whose message includes the
        // response body, and the request is still recorded for inspection.
        val error = assertThrows(IllegalStateException::class.java) { logger.log(42, "Sync done") }

        assertTrue(error.message!!.contains("unknown api key"))
        val entry = sentEntry()
        assertEquals("UNDEFINED", entry.getString("level"))
        // The level 42 is reported as UNDEFINED, and the message gets the environment name in
        // front.
        assertEquals("Environment: TEST. Message: Sync done", entry.getString("message"))
        // No throwable was given, so the stacktrace array is empty.
        assertEquals(0, entry.getJSONArray("stacktrace").length())
    }
}
