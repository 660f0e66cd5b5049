/*
 * Posts contract terminations and their withdrawals as JSON to one configured host. A client
 * derived from the given one adds the host and a JSON Accept header to every request, and each
 * suspend method posts its entity to a fixed path with its own versioned media type. Any failure,
 * from the network or from the status code, reaches the caller as that method's own exception.
 */
package com.ibm.health.epa.ui.contract.service

import com.ibm.health.epa.ui.contract.service.models.TerminationEntity
import com.ibm.health.epa.ui.contract.service.models.TerminationWithdrawalEntity
import com.ibm.health.epa.ui.contract.service.repository.TerminationUnsuccessfulException
import com.ibm.health.epa.ui.contract.service.repository.TerminationWithdrawalUnsuccessfulException
import io.ktor.client.HttpClient
import io.ktor.client.features.defaultRequest
import io.ktor.client.request.accept
import io.ktor.client.request.host
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.takeFrom

class ContractTerminationDataSource(
    httpClient: HttpClient,
    private val host: String
) {
    val client = httpClient.config {
        defaultRequest {
            // The label is needed because a plain host inside this builder means the request's own
            // host, not the constructor value.
            host = this@ContractTerminationDataSource.host
            accept(ContentType.parse("application/json"))
        }
    }

    suspend fun terminateContract(terminationEntity: TerminationEntity) {
        try {
            val response: HttpResponse = client.post {
                url.takeFrom("/termination")
                contentType(terminationType)
                body = terminationEntity
            }
            // Only 201 Created counts as success; this throw is also caught below, so the caller
            // gets it wrapped inside a second TerminationUnsuccessfulException.
            if (response.status != HttpStatusCode.Created) throw TerminationUnsuccessfulException()
        } catch (e: Exception) {
            throw TerminationUnsuccessfulException(e)
        }
    }

    suspend fun withdrawTermination(terminationEntity: TerminationWithdrawalEntity) {
        try {
            val response: HttpResponse = client.post {
                url.takeFrom("/termination/withdrawal")
                contentType(withdrawalType)
                body = terminationEntity
            }
            // A withdrawal needs 202 Accepted instead, so a 201 here fails the same way.
            if (response.status != HttpStatusCode.Accepted) throw TerminationWithdrawalUnsuccessfulException()
        } catch (e: Exception) {
            throw TerminationWithdrawalUnsuccessfulException(e)
        }
    }

    companion object {
        private val terminationType = ContentType.parse("application/vnd.healthplatform.termination.v1+json")
        private val withdrawalType = ContentType.parse("application/vnd.healthplatform.termination.withdrawal.v1+json")
    }
}
