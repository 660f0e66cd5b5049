/*
 * Calls a consent REST API with Ktor and turns its JSON replies into ConsentDTO objects using the
 * shared gson instance. Each method sends one request, checks the status itself, throws
 * BadConsentResponseException with the response when the status is not accepted, and otherwise
 * parses the body. The permanent-consent read also returns the response ETag, and the update sends
 * a caller-supplied tag as If-Match.
 */
package com.ibm.health.epa.ui.consent

import com.ibm.health.common.gson.gson
import com.ibm.health.epa.ui.consent.models.ConsentDTO
import com.ibm.health.ui.util.EtaggedData
import com.ibm.health.ui.util.MissingEtagException
import io.ktor.client.HttpClient
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.host
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.etag
import io.ktor.http.isSuccess

/**
 * Implementation of the [ConsentService]
 */
@Suppress("SameParameterValue")
internal class ConsentServiceImpl(client: HttpClient, serverHost: String) : ConsentService {

    /**
     * Builds a copy of the given client whose requests default to serverHost, so the paths below
     * are resolved against that host.
     */
    private val client = client.config {
        defaultRequest {
            host = serverHost
        }

        // Turns off Ktor's automatic exception on non-2xx statuses, so each method can check the
        // status and throw its own exception that carries the response.
        expectSuccess = false
    }

    override suspend fun getConsents(validity: String) = client.get<HttpResponse>("/api/consents") {
        accept(ContentType.parse("application/json"))
        parameter("validity", validity)
    }.let { response ->
        if (!response.status.isSuccess()) {
            // Any 2xx status passes here, while getPermanentConsent and grantConsent accept only
            // exactly 200 and 201.
            throw BadConsentResponseException(response)
        }

        // The body is read as a JSON array, so an empty array gives an empty list.
        gson.fromJson(response.readText(), Array<ConsentDTO>::class.java).toList()
    }

    override suspend fun getPermanentConsent(consentId: String): EtaggedData<ConsentDTO> {
        return client.get<HttpResponse> {
            url {
                path("api/consents/permanent", consentId)
            }
        }.let { response ->
            if (response.status != HttpStatusCode.OK) {
                throw BadConsentResponseException(response)
            } else {
                // A 200 reply with no ETag header throws MissingEtagException instead of returning
                // data.
                EtaggedData(
                    gson.fromJson(response.readText(), ConsentDTO::class.java),
                    response.etag() ?: throw MissingEtagException(response)
                )
            }
        }
    }

    override suspend fun grantConsent(dto: ConsentDTO) = client.post<HttpResponse>("/api/consents") {
        accept(ContentType.parse("application/vnd.healthplatform.consent.v1+json"))
        contentType(ContentType.parse("application/vnd.healthplatform.consent.v1+json"))
        body = dto
    }.let { response ->
        if (response.status != HttpStatusCode.Created) {
            throw BadConsentResponseException(response)
        }

        gson.fromJson(response.readText(), ConsentDTO::class.java)
    }

    override suspend fun updatePermanentConsent(dto: ConsentDTO, etag: String) = client.put<HttpResponse> {
        url {
            // A null type becomes an empty path segment.
            path("api/consents/permanent", dto.type ?: "")
        }

        accept(ContentType.parse("application/vnd.healthplatform.consent.v1+json"))
        contentType(ContentType.parse("application/vnd.healthplatform.consent.v1+json"))
        // Under standard If-Match semantics, the server applies the write only if this tag matches
        // the stored version.
        header(HttpHeaders.IfMatch, etag)
        body = dto
    }.let { response ->
        if (!response.status.isSuccess()) {
            throw BadConsentResponseException(response)
        }

        gson.fromJson(response.readText(), ConsentDTO::class.java)
    }
}
