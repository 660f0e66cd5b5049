package com.ibm.ega.android.communication.data.repositories.consent

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * This class communicates with our backend (over the internet with the help of our [connector]) and performs operations
 * on consent data.
 */
class ConsentNetworkDataSource(
        private val baseUrl: String,
        private val connector: EgaNetworkConnector,
        private val consentBodyParser: BodyParser<ConsentDTO>,
        private val consentConverter: ConsentConverter) : Exportable<EgaError, Any> {
    /**
     * The plural path is used for listing and posting, the singular path for reading and deleting
     * one consent type.
     */
    companion object {
        const val V1_HEADER = "application/vnd.ega.consent.V1+json"
        const val MODULE_PATH = "consents"
        const val MODULE_PATH_SINGLE = "consent"
    }

    /** Asks the backend whether the consent was granted. */
    fun get(consentType: ConsentType): Single<ConsentStatus> =
            connector.doGet("$baseUrl$MODULE_PATH_SINGLE?consentType=${consentType.name}", V1_HEADER)
                    .map {
                        // The status code is mapped directly, without toResponseOrError, so a 404
                        // becomes REVOKED instead of an error. Every other code, other 2xx
                        // included, is raised through handleResponseError.
                        when (it.first.code) {
                            200 -> ConsentStatus.GRANTED
                            404 -> ConsentStatus.REVOKED
                            else -> throw connector.handleResponseError(it.first)
                        }
                    }

    /** Fetches all [Consent]s from the backend. */
    fun list(): Single<List<Consent>> = connector.doGet("$baseUrl$MODULE_PATH", V1_HEADER)
            .toResponseOrError(connector)
            .map { consentBodyParser.dtoListFromResponse(it.first) }
            .map { it.map(consentConverter::to) }

    /** Tells the backend that we want that the specified [consentType] will be granted
     * @param termsText Text sent as the request body, an empty body is sent if it is null
     * @param consentType Parameter is [ConsentType] Enum, that specify consent
     */
    fun post(termsText: String?, consentType: ConsentType): Completable =
            connector.doPost("$baseUrl${MODULE_PATH}?consentType=${consentType.name}",
                    termsText ?: "",
                    V1_HEADER)
                    .toResponseOrError(connector)
                    .ignoreElement()

    /** Tells the backend that we want that the specified [consentType] will be deleted */
    fun delete(consentType: ConsentType): Completable {
        // Unlike the other calls, the delete sends "0" with a plain application/json type instead
        // of V1_HEADER. Only errors are surfaced, and any response body is dropped.
        return connector.doDelete("$baseUrl${MODULE_PATH_SINGLE}?consentType=${consentType.name}",
                "0",
                "application/json")
            .toResponseOrError(connector)
            .ignoreElement()
    }

    /**
     * Each consent is wrapped as Either.Right, so no entry is ever a Left. A failing list() fails
     * the whole export, and an empty list exports as an empty list.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> {
        return list()
                .flatMap { list ->
                    Observable.fromIterable(list)
                            .map<Either<EgaError, Any>> { Either.Right(it) }
                            .toList()
                }
    }
}
