package com.ibm.health.common.security.android.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ibm.health.common.http.httpConfig
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import io.ktor.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.renderSetCookieHeader
import java.io.ByteArrayInputStream
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Sets this web view up so that the app itself makes its http(s) requests and asks [client] about
 * each response, redirect and error; [cookies] go along with the requests. Files and content
 * URIs stay closed to the page.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface")
fun WebView.initSafe(client: SafeWebViewClient, cookies: List<SafeCookieEntry> = emptyList()) {
    settings.apply {
        javaScriptEnabled = client.javaScriptEnabled
        allowFileAccess = false
        allowContentAccess = false
    }
    CookieManager.getInstance().let { manager ->
        cookies.forEach { manager.setCookie(it.url, renderSetCookieHeader(it.cookie)) }
    }
    val formBodies = ConcurrentHashMap<String, String>()
    if (client.javaScriptEnabled) addJavascriptInterface(ScriptInterceptBridge(formBodies), BRIDGE_NAME)
    webViewClient = SafeAndroidWebViewClient(client, formBodies)
}

private const val BRIDGE_NAME = "SafeWebViewInterceptor"

/** Hands each submitted form's body to the bridge, keyed by the URL it is posted to. */
private const val FORM_INTERCEPT_SCRIPT = "(function(){if(window.__safeFormIntercept)return;window.__safeFormIntercept=true;" +
    "document.addEventListener('submit',function(e){var f=e.target;" +
    "$BRIDGE_NAME.intercept(new URL(f.getAttribute('action')||location.href,location.href).href," +
    "new URLSearchParams(new FormData(f)).toString());},true);})();"

private class SafeAndroidWebViewClient(
    private val client: SafeWebViewClient,
    private val formBodies: MutableMap<String, String>
) : WebViewClient() {

    private val http = httpConfig.ktorClient {
        followRedirects = false
        expectSuccess = false
    }

    private fun isAllowed(url: String) = client.urlWhitelist?.isWhitelisted(url) ?: true

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        shouldOverride(view, request.url.toString())

    @Deprecated("Still called by older web views")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = shouldOverride(view, url)

    private fun shouldOverride(view: WebView, url: String): Boolean =
        !isAllowed(url) || client.shouldOverrideUrlLoading(view, url)

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        client.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        if (client.javaScriptEnabled) view.evaluateJavascript(FORM_INTERCEPT_SCRIPT, null)
        client.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        if (request.url.scheme?.lowercase() !in setOf("http", "https")) return null
        if (!isAllowed(url)) return emptyResponse(403, "Forbidden")
        val method = HttpMethod.parse(request.method.uppercase())
        val body = if (method == HttpMethod.Post) formBodies.remove(url) ?: return null else null
        if (method != HttpMethod.Get && body == null) return null
        return runBlocking { load(view, url, method, body, request.requestHeaders, request.isForMainFrame) }
    }

    private suspend fun load(
        view: WebView,
        url: String,
        method: HttpMethod,
        body: String?,
        headers: Map<String, String>,
        isPageLoad: Boolean
    ): WebResourceResponse {
        val cookieManager = CookieManager.getInstance()
        val response = try {
            http.request<HttpResponse>(url) {
                this.method = method
                headers.forEach { (name, value) -> header(name, value) }
                cookieManager.getCookie(url)?.let { header(HttpHeaders.Cookie, it) }
                body?.let { this.body = TextContent(it, ContentType.Application.FormUrlEncoded) }
            }
        } catch (e: Exception) {
            onMain { client.onError(WebViewError.RequestError(url, e), isPageLoad) }
            return emptyResponse(502, "Bad Gateway")
        }
        response.headers.getAll(HttpHeaders.SetCookie)?.forEach { cookieManager.setCookie(url, it) }

        val status = response.status.value
        if (status in 300..399) {
            val location = response.headers[HttpHeaders.Location] ?: return emptyResponse(502, "Bad Gateway")
            val target = URI(url).resolve(location).toString()
            if (!onMain { client.onRedirect(target, response, isPageLoad) }) return emptyResponse(204, "No Content")
            if (isPageLoad) {
                view.post { view.loadUrl(target) }
                return emptyResponse(204, "No Content")
            }
            if (!isAllowed(target)) return emptyResponse(403, "Forbidden")
            return load(view, target, HttpMethod.Get, null, headers, false)
        }
        if (status >= 400) onMain { client.onError(WebViewError.HttpError(url, response), isPageLoad) }
        if (!onMain { client.onResponse(response, isPageLoad) }) return emptyResponse(204, "No Content")
        return response.toWebResourceResponse()
    }

    private suspend fun <T> onMain(block: suspend () -> T): T = withContext(Dispatchers.Main.immediate) { block() }

    private suspend fun HttpResponse.toWebResourceResponse(): WebResourceResponse {
        val contentType = headers[HttpHeaders.ContentType]?.let(ContentType::parse)
        return WebResourceResponse(
            contentType?.withoutParameters()?.toString() ?: "application/octet-stream",
            contentType?.parameter("charset"),
            status.value,
            status.description.ifBlank { "Status ${status.value}" },
            headers.entries().associate { (name, values) -> name to values.joinToString(", ") },
            ByteArrayInputStream(readBytes())
        )
    }

    private fun emptyResponse(status: Int, reason: String) =
        WebResourceResponse("text/plain", "UTF-8", status, reason, emptyMap(), ByteArrayInputStream(ByteArray(0)))
}
