package com.ibm.health.epa.ui.login.alvitokenresult

import com.ibm.epa.client.model.error.CommunicationException
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

/**
 * HTTP client for the "Create Alvi" endpoint.
 *
 * @param httpClient [HttpClient] object
 * @param createAlviUrl URL for the "Create Alvi" endpoint.
 */
class CreateAlviService(
    httpClient: HttpClient,
    private val createAlviUrl: String
) {
    /**
     * With expectSuccess off, non-2xx responses do not throw here, so every status reaches the
     * mapping in createAlvi.
     */
    private val httpClient: HttpClient = httpClient.config { expectSuccess = false }

    /**
     * Triggers the creation of the ALVI for the user identified with the given insurance token
     * (given that the ALVI is not yet existing).
     *
     * Returns whether an ALVI already exists or not.
     *
     * @param insuranceToken JWT of the insurance to be asked for the ALVI data
     * @return Whether the ALVI is already existing
     * @throws CommunicationException if the endpoint responds with an unexpected status code
     */
    @Suppress("MagicNumber")
    suspend fun createAlvi(insuranceToken: String): Boolean {
        val builder = HttpRequestBuilder().apply {
            // takeFrom below replaces this URL with createAlviUrl.
            url("http", "localhost", 0, "/")
            method = HttpMethod.Get
            body = EmptyContent

            url.takeFrom(createAlviUrl)
            accept(ContentType.parse("application/json"))

            header(HttpHeaders.Authorization, "Bearer $insuranceToken")
        }

        val response = httpClient.request<HttpResponse>(builder)
        val statusCode = response.status
        // The body is read for every status because the 400 branch searches it for 952.
        val body = response.readText()
        return when {
            // A 400 counts as success only when the body contains 952 as a whole word. Any other
            // 400 falls through to the exception.
            statusCode == HttpStatusCode.BadRequest && code952Pattern.containsMatchIn(body) -> {
                // ALVI status code 952, matched by simple regexp
                true
            }
            statusCode == HttpStatusCode.OK -> {
                true
            }
            // 902 is not a standard HTTP status, so it is compared by its numeric value.
            statusCode.value == 902 -> {
                // ALVI status code 902
                true
            }
            // 202 means creation is still pending, which the presenter shows as "not yet
            // processed".
            statusCode == HttpStatusCode.Accepted -> {
                // ALVI not yet processed
                false
            }
            else -> {
                // Every other status, including other 4xx and 5xx, ends the call with this
                // exception.
                throw CommunicationException(
                    "Create Alvi request responded with status code: ${statusCode.value} ${statusCode.description}"
                )
            }
        }
    }

    companion object {
        /**
         * Matches the ALVI response code 952 in a response body.
         */
        private val code952Pattern = Regex("""\b952\b""")
    }
}
