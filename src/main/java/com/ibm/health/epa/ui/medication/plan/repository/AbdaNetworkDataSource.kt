/*
 * Fetches medication records from a fixed host, one GET per PZN, and returns them either as raw
 * JSON bodies merged into one array string by the mapper or as deserialized AbdaModel objects.
 * Both methods share the derived client, so every path is relative to that host.
 */
package com.ibm.health.epa.ui.medication.plan.repository

import com.ibm.health.epa.ui.common.xml.medicationplandata.models.AbdaModel
import com.ibm.health.epa.ui.medication.plan.repository.mapper.AbdaJsonMapper
import io.ktor.client.HttpClient
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.host
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode

class AbdaNetworkDataSource(
    httpClient: HttpClient,
    fqdn: String,
    private val abdaJsonMapper: AbdaJsonMapper
) {
    /**
     * config yields a separate client, so the host and JSON accept header apply only to requests
     * made here and not to the injected client.
     */
    private val client = httpClient.config {
        defaultRequest {
            host = fqdn
            accept(ContentType.parse("application/json"))
        }
    }

    suspend fun getMedicationsByPzn(pznList: List<String>): String {
        val path = "/api/medications/"
        // Requests run sequentially in list order; the first non-OK status throws, and any bodies
        // already read are discarded.
        val bodyList = pznList.map {
            client.get<HttpResponse>(path + it)
                .let { response ->
                    if (response.status == HttpStatusCode.OK) {
                        response.readText()
                    } else {
                        throw Throwable(
                            "Received status code ${response.status} when calling" +
                                    "$path$it"
                        )
                    }
                }
        }
        // An empty PZN list makes no requests and passes an empty list to the mapper.
        return abdaJsonMapper.mapToJsonArrayString(bodyList)
    }

    suspend fun getAbdaModelsByPzn(pznList: List<String>): List<AbdaModel> {
        return pznList.map {
            client.get<AbdaModel>("/api/medications/$it")
        }
    }
}
