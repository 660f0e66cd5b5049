/*
 * Checks that a WebView set up with initSafe routes page loads through the SafeWebViewClient it
 * was given. On a whitelisted host, a redirect is passed to onRedirect and the load is answered
 * with 204. An HTTP error is passed to onError while its status and body still reach the page. A
 * host off the whitelist gets 403 without any request going out. The test calls the installed
 * WebViewClient directly through its Robolectric shadow instead of loading pages.
 */
package com.ibm.health.common.security.android.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.common.http.util.HostBasedUrlWhitelist
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InitSafeTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * A main-frame GET with no headers and no gesture, shaped like a page navigation.
     */
    private fun pageLoad(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun handsRedirectsAndErrorsToTheClientAndKeepsOtherHostsOut() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/login" -> MockResponse().setResponseCode(302).setHeader("Location", "/callback?code=42")
                else -> MockResponse().setResponseCode(500).setHeader("Content-Type", "text/plain").setBody("down")
            }
        }
        server.start()
        val redirects = mutableListOf<String>()
        val errors = mutableListOf<String>()
        val client = object : SafeWebViewClient {
            // Only the mock server's host is allowed, so elsewhere.test is refused.
            override val urlWhitelist = HostBasedUrlWhitelist(listOf(server.hostName))

            // The URL reaches here as an absolute one, resolved from the relative Location header
            // against the server, as the assertion after the login load expects.
            override suspend fun onRedirect(url: String, response: HttpResponse, isPageLoad: Boolean): Boolean {
                redirects += url
                return false
            }

            override suspend fun onError(error: WebViewError, isPageLoad: Boolean) {
                // The cast holds only because every error from this server is an HTTP status; any
                // other error type would throw here.
                val response = (error as WebViewError.HttpError).response
                // Reading the body here does not take it from the page: the intercepted response
                // still carries "down" afterwards.
                errors += "${response.status.value} ${response.readText()}"
            }
        }
        val webView = WebView(ApplicationProvider.getApplicationContext())
        webView.initSafe(client)
        val webViewClient = shadowOf(webView).webViewClient

        // The !! asserts that an intercepted whitelisted load yields a response rather than null.
        assertEquals(204, webViewClient.shouldInterceptRequest(webView, pageLoad(server.url("/login").toString()))!!.statusCode)
        assertEquals(listOf(server.url("/callback?code=42").toString()), redirects)

        val broken = webViewClient.shouldInterceptRequest(webView, pageLoad(server.url("/broken").toString()))!!
        assertEquals(500, broken.statusCode)
        assertEquals("down", broken.data.reader().readText())
        assertEquals(listOf("500 down"), errors)

        // The foreign host is answered with 403 on the device; the request count staying at 2
        // shows nothing was sent for it.
        assertEquals(403, webViewClient.shouldInterceptRequest(webView, pageLoad("https://elsewhere.test/"))!!.statusCode)
        assertEquals(2, server.requestCount)
    }
}
