package com.ibm.ega.android.medication.data.repositories.abda

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.Reader
import java.lang.reflect.Type

/**
 * Network data source loading AbdaMedications by PZN and searching medication infos
 * from the ABDA medication service API.
 */
class AbdaMedicationNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson
) :
    StandardNetworkDataSource<AbdaMedication, AbdaMedication>(
        baseUrl,
        "medications",
        httpClient,
        session,
        PassthroughTransformer(),
        gson
    ) {

    companion object {
        /**
         * Expected query parameter name for the medication search by name.
         */
        const val SEARCH_QUERY_PARAMETER = "searchValue"

        /**
         * Type token for Gson DTO parsing
         */
        private val medicationType = object : TypeToken<AbdaMedication>() {}
        /**
         * Type token for Gson DTO list parsing
         */
        private val medicationListType = object : TypeToken<List<AbdaMedication>>() {}

        /**
         * Creates a [Request] object publishing a search request with search term [query] in the ABDA search API.
         * The search term is formatted as a search query.
         * To obtain the server's [Response], the authenticated request must be sent by an [OkHttpClient].
         *
         */
        private fun buildSearchRequest(apiUrl: String, authToken: String, query: String): Request =
            Request.Builder().addAuthHeader(authToken).get().url(
                apiUrl.toHttpUrlOrNull()?.resolve("search")?.newBuilder()?.addQueryParameter(
                    SEARCH_QUERY_PARAMETER, query
                )?.build() ?: throw NetworkError.InvalidUrlException
            ).build()

        /**
         * Creates a [Request] object for requesting a certain medication with identifier [pzn] from the ABDA medication API.
         * To obtain the server's [Response], the authenticated request must be sent by an [OkHttpClient].
         *
         */
        private fun buildMedicationRequest(apiUrl: String, authToken: String, pzn: String): Request = Request.Builder().addAuthHeader(authToken).url(
            apiUrl.toHttpUrlOrNull()?.resolve("medications")?.newBuilder()?.addPathSegment(pzn)?.build()
                ?: throw NetworkError.InvalidUrlException
        ).get()
            .build()

        /**
         * Transformer passing medications through unchanged.
         */
        private class PassthroughTransformer :
            StandardNetworkDataSource.NetworkDatasourceTransformer<AbdaMedication, AbdaMedication> {
            override fun dtoType(): Type = medicationType.type

            // The TypeToken keeps the List element type past erasure, so Gson builds
            // AbdaMedication objects, not maps.
            override fun dtoListType(): Type = medicationListType.type

            // The key pair is ignored and the DTO is returned as is.
            override fun decrypt(dto: AbdaMedication, using: EgaKeyPair): Either<EgaError, AbdaMedication> =
                Either.Right(dto)

            // The DTO and item types are the same, so the DTO itself is the item.
            override fun toItem(dto: AbdaMedication): AbdaMedication = dto
        }
    }

    /**
     * Requests the medication with PZN [id] from the ABDA Medication Service (see [buildMedicationRequest] for the
     * request details).
     *
     * Results are parsed as [AbdaMedication] objects using Gson.
     */
    override fun get(id: String): Maybe<AbdaMedication> = maybeGetJSONResponse {
        // The lambda receives the auth token. The PZN goes through addPathSegment, so a "/" in it
        // is percent-encoded and does not add a path level.
        buildMedicationRequest(baseUrl, it, id)
    }
        .flatMap {
            // Only the first element of the response pair is parsed. An exception thrown by the
            // parse ends the Maybe with an error.
            Maybe.just(dtoFromResponse(it.first))
        }

    /**
     * Sends a search request to the ABDA Medication Service (see [buildSearchRequest] for the request details).
     *
     * Results are parsed with a Gson JSON Parser from a JSON array.
     */
    fun search(query: String): Single<List<AbdaMedicationInfo>> = singleJSONResponse {
        // addQueryParameter percent-encodes the query, so spaces or "&" in a search term need no
        // escaping here.
        buildSearchRequest(baseUrl, it, query)
    }
        .map { it.first.toReader() }
        .map { it.parseInfoList() }

    /**
     * A new TypeToken is built on every call. It keeps AbdaMedicationInfo as the element type.
     */
    private fun Reader.parseInfoList(): List<AbdaMedicationInfo> =
        gson.fromJson<List<AbdaMedicationInfo>>(
            this,
            object : TypeToken<List<AbdaMedicationInfo>>() {}.type
        )
}
