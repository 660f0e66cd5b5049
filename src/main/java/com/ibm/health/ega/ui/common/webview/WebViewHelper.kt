package com.ibm.health.ega.ui.common.webview

import android.content.Intent
import com.google.gson.JsonSyntaxException
import com.ibm.health.common.gson.gson
import com.ibm.health.common.logging.Lumber
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL

/**
 * A simple helper class that provides functions that will
 * determine whether or not the URL that will be handled by
 * the WebViewer or WebView is white listed or not
 *
 */
@Deprecated(message = "This whole class can be replaced by SafeWebViewClient's built-in urlWhitelist feature")
class WebViewHelper(private val whitelist: WebViewWhitelist) {

    /** @property InternalWebView Within EGA an InnerWebview/WebView is shown
     *  @property ExternalWebView opens in an external browser
     *  @property EMail: opens the default email program
     *  @property Dial: opens the default call program
     */
    sealed class WebViewType {
        object InternalWebView : WebViewType() {
            //intentional blank
        }

        object ExternalWebView : WebViewType() {
            //intentional blank
        }

        object Email : WebViewType() {
            //intentional blank
        }

        object Dial : WebViewType() {
            //intentional blank
        }

        //This Method is called to get the proper Intent-Action
        fun mapToIntentAction(): String? {
            // There is no Intent action for InternalWebView; the page stays in the app's WebView.
            return when (this) {
                ExternalWebView -> Intent.ACTION_VIEW
                Email -> Intent.ACTION_SENDTO
                Dial -> Intent.ACTION_DIAL
                InternalWebView -> null //Do nothing, always show page in Webwiew
            }
        }
    }

    /**
     * Tests, a given url against the whitelist.
     * When the hostname of the URL matches an entry of the
     * whitelist, the url is whitelisted.
     * If the url is not whitelisted it should open a webview outside
     * of the EGA again.
     */
    private fun matchesWhitelist(url: String, validUrlList: List<String>): Boolean? {
        // Returns true for a whitelisted host and false for any other parseable URL. Returns null
        // when the URL cannot be parsed, which the caller turns into no WebViewType at all.
        return try {
            val webURL = URL(url)
            val baseHostName = stripWww(webURL.host)
            if (baseHostName.isEmpty()) {
                return false
            }
            validUrlList.forEach { whitelistURL ->
                if (baseHostName.equals(stripWww(hostOfEntry(whitelistURL)), ignoreCase = true)) {
                    return true
                }
            }

            false
        } catch (e: MalformedURLException) {
            //Non legal URl -> never whitelisted
            Lumber.e { noLegalProtocolMessage() }
            null
        }
    }

    private fun noLegalProtocolMessage() = "Either no legal protocol could be found in a specification string"

    private fun stripWww(hostname: String) =
        if (hostname.startsWith("www.")) hostname.substring(4) else hostname

    /**
     * Entries may be full URLs or bare hosts. For "example.com/info", URL() throws because there
     * is no protocol, and the text before the first slash is used.
     */
    private fun hostOfEntry(entry: String): String {
        val trimmed = entry.trim()
        return try {
            URL(trimmed).host
        } catch (e: MalformedURLException) {
            trimmed.substringBefore('/')
        }
    }

    /** This method returns which action should be done for a given url
     *  * @url shall be loaded
     *  @return type of webview that should be executed
     */
    fun getWebViewTypeDependOfUrl(url: String?): WebViewType? {
        // Without a whitelist no URL is classified, not even mailto or tel links.
        val validUrls = whitelist.whitelist ?: return null

        if (url.isNullOrBlank())
            return null

        //Check for mailto or dial tones
        return when {
            // These prefixes are matched before any URL parsing and are case-sensitive, so
            // "MAILTO:" goes through the whitelist check instead.
            url.startsWith("mailto:") -> WebViewType.Email
            url.startsWith("tel:") -> WebViewType.Dial
            else -> when (matchesWhitelist(url, validUrls)) {
                true -> WebViewType.InternalWebView
                false -> WebViewType.ExternalWebView
                null -> null
            }
        }
    }

    /**
     * Reads a JSON file from the assets of the android project, and transform it to a list.
     * @param filename == config filename needed to add new trusted url.
     * @return the list of whitelisted URLs, or null if the file could not be read
     */
    fun retrieveWhiteListUrlsFromFile(filename: String): List<String>? =
        when {
            // A blank name is logged and yields null rather than an empty list.
            filename.isBlank() -> {
                Lumber.e { blankFilenameMessage() }
                null
            }
            else -> readWhitelistFile(filename)?.let { jsonString -> gson.fromJson(jsonString, Array<String>::class.java).toList() }
        }

    private fun blankFilenameMessage() = "The filename is blank."

    /**
     * Deserialize a JSON string and transform it into a list.
     * @param text, Gson uses it's deserialize function to
     * transform the [text] in to a List of URLs(Strings).
     * @return the list of URLs
     */
    fun retrieveWhiteListUrlsFromText(text: String): List<String> {
        // The text must be a JSON array of strings; Gson throws JsonSyntaxException on malformed
        // JSON.
        return gson.fromJson(text, Array<String>::class.java).toList()
    }

    /**
     * Reads a path relative to the working directory, not the Android assets, and joins lines
     * without separators. An I/O failure is logged and yields null.
     */
    private fun readWhitelistFile(fileName: String): String? {
        return try {
            BufferedReader(InputStreamReader(FileInputStream("../ibmhealth-ega-ui/src/main/assets/$fileName"))).use { bufferedReader ->
                val stringBuilder = StringBuilder()
                var line = bufferedReader.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = bufferedReader.readLine()
                }
                stringBuilder.toString()
            }
        } catch (e: IOException) {
            Lumber.e { ioErrorMessage(e) }
            null
        } catch (e: JsonSyntaxException) {
            Lumber.e { jsonErrorMessage(e) }
            null
        }
    }

    private fun ioErrorMessage(ioException: IOException) = "JSON not found in assets folder. Reason: ${ioException.message}"

    private fun jsonErrorMessage(jsonSyntaxException: JsonSyntaxException) = "Unable to parse JSON. Reason: ${jsonSyntaxException.message}"
}
