/*
 * Extends the generic network data source for the "practitioners" endpoint and adds a search by
 * mail hash. For each search, the connector supplies a token to build an authorized GET request.
 * The response comes back paired with a key pair. The body is parsed as a JSON list of DTOs, and
 * each DTO is decrypted and converted on its own, so one entry that fails becomes a Left without
 * failing the whole list.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner

import arrow.core.Either

import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.session.SessionState

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class PractitionerNetworkDataSource(
        baseUrl: String,
        httpClient: OkHttpClient,
        session: Observable<SessionState>,
        transformer: StandardNetworkDataSource.NetworkDatasourceTransformer<PractitionerDTO, Practitioner>,
        gson: Gson) : StandardNetworkDataSource<PractitionerDTO, Practitioner>(baseUrl, "practitioners", httpClient, session, transformer, gson) {

    companion object {
        internal const val SEARCH_PATH = "search"
        internal const val PRACTITIONER_SEARCH_QUERY = "valueBase64Binary"

        /**
         * Three slots carry the vendor practitioner v2 media type and the last one carries plain
         * JSON; what each slot means is set by StandardNetworkDataSource.ContentHeader.
         */
        private val CONTENT_HEADER = StandardNetworkDataSource.ContentHeader(
                "application/vdn.ega.practitioner.v2+json",
                "application/vdn.ega.practitioner.v2+json",
                "application/vdn.ega.practitioner.v2+json",
                "application/json")

        private fun buildSearchRequest(baseUrl: String, mailHash: Base64Value, token: String) =
                baseUrl.toHttpUrlOrNull()?.resolve("practitioners/$SEARCH_PATH")?.newBuilder()
                        ?.addQueryParameter(PRACTITIONER_SEARCH_QUERY, mailHash.encoded)?.let {
                            // Accept is set to plain JSON here, not to the vendor type from
                            // CONTENT_HEADER.
                            Request.Builder()
                                    .addAuthHeader(token)
                                    .header("Accept", "application/json")
                                    .url(it.build())
                                    .get()
                                    .build()
                        } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * The raw mailHash is converted with plainStringToBase64Value before it goes into the URL; the
     * lambda's argument is passed in as the token.
     */
    fun search(mailHash: String): Single<List<Either<EgaError, Practitioner>>> =
            networkConnector.singleJSONResponse {
                buildSearchRequest(baseUrl, mailHash.plainStringToBase64Value(), it)
            }.flatMap(::decodeAndDecryptPage)

    /**
     * The key pair stays paired with its response, so decryption after parsing uses the keys
     * delivered with that response.
     */
    private fun decodeAndDecryptPage(pair: Pair<Response, EgaKeyPair>) =
            Single.just(pair.first).map(::parseDtoList).map { decryptPractitioners(pair, it) }

    /**
     * Parses the whole body with the list type from the transformer; if Gson throws, map turns the
     * exception into an error of the Single.
     */
    private fun parseDtoList(response: Response): List<PractitionerDTO> =
            gson.fromJson<List<PractitionerDTO>>(response.toReader(), transformer.dtoListType())

    /**
     * Each DTO is decrypted on its own, and only a successful decryption is converted to an item;
     * an empty list gives an empty result.
     */
    private fun decryptPractitioners(pair: Pair<Response, EgaKeyPair>, list: List<PractitionerDTO>) =
            list.map { dto -> transformer.decrypt(dto, pair.second).map { transformer.toItem(it) } }

    override fun contentHeader() = CONTENT_HEADER
}
