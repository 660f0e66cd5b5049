/*
 * Fetches data-export records from the remote service with OkHttp and marks single records as
 * read, returning RxJava streams. Each public call reads the session once for a token, builds an
 * authenticated request with one of the companion builders, runs it, turns a failed status or an
 * unexpected content type into an error, and parses the body with a Gson instance that has
 * adapters for DataPool and ExportState. export() returns the raw DTOs, list() turns them into
 * DataTransferState values using the total-count header, and markAsRead sends a conditional PATCH.
 * When the session is not signed in, the Maybe of the token is empty, and RxJava 2's flatMapSingle
 * then signals NoSuchElementException instead of sending a request.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.rx.errorIf
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.isSuccessfulContentType
import com.ibm.ega.android.communication.http.noCache
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.ExportFilter
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.converter.DataTransferStateConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExportDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolJsonAdapter
import com.ibm.ega.android.datatransfer.models.dto.ExportStateJsonAdapter
import com.ibm.health.common.gson.buildGson
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class DataTransferNetworkDataSource(
    private val httpClient: OkHttpClient,
    private val dataTransferUrl: String,
    private val session: Observable<SessionState>,
    private val errorMessageConverter: ErrorMessageConverter,
    private val dataTransferStateConverter: DataTransferStateConverter
) : Exportable<EgaError, DataExportDTO> {

    /**
     * Captures the generic List<DataExportDTO> type, which erasure would otherwise lose, so that
     * Gson builds DTO objects rather than generic maps.
     */
    private val dtoListType = object : TypeToken<List<DataExportDTO>>() {}.type

    /**
     * The same instance also reads error bodies in handleResponseError, so both paths use the
     * registered adapters.
     */
    private val gson: Gson = buildGson(false) {
        registerTypeAdapter(DataPool::class.java, DataPoolJsonAdapter())
        registerTypeAdapter(ExportState::class.java, ExportStateJsonAdapter())
    }

    companion object {
        /**
         * Sent as the Accept header by buildListRequest and required as the response type by
         * fetchFilteredExports. The ALL request does not send it and expects application/json
         * instead.
         */
        const val HTTP_CONTENT_TYPE_APPLICATION_DATA_EXPORT_JSON = "application/vdn.ega.dataExport.V3+json"
        const val DATA_EXCHANGE_ENDPOINT = "exportContainerRequest"
        const val HEADER_PARAM_TOTAL_COUNT = "x-total-count"

        private fun buildAllRequest(dataTransferUrl: String, accessToken: String): Request {
            return Request.Builder()
                .apply {
                    addAuthHeader(accessToken)
                    noCache()
                    url(
                        dataTransferUrl.toHttpUrlOrNull()?.resolve("${DATA_EXCHANGE_ENDPOINT}?filter=${ExportFilter.ALL.name}")
                            ?: throw NetworkError.InvalidUrlException
                    )
                    get()
                }
                .build()
        }

        /**
         * Always asks for the same seven data pools by repeating the datapools parameter. The
         * caller's filter is appended as given, after the pools.
         */
        private fun buildListRequest(dataTransferUrl: String, filter: String, accessToken: String): Request {
            return Request.Builder()
                .apply {
                    addAuthHeader(accessToken)
                    noCache()
                    header("Accept", HTTP_CONTENT_TYPE_APPLICATION_DATA_EXPORT_JSON)
                    url(
                        dataTransferUrl.toHttpUrlOrNull()
                            ?.resolve(
                                "${DATA_EXCHANGE_ENDPOINT}?datapools=${DataPool.MedicationDispense.jsonValue()}&datapools=${DataPool.AmbulantClaim.jsonValue()}&datapools=${DataPool.DentalClaim.jsonValue()}&datapools=${DataPool.Disability.jsonValue()}&datapools=${DataPool.HospitalClaim.jsonValue()}&datapools=${DataPool.CoreData.jsonValue()}&datapools=${DataPool.ExtendedCoreData.jsonValue()}&filter=$filter"
                            )
                            ?: throw NetworkError.InvalidUrlException
                    )
                    get()
                }
                .build()
        }

        private fun buildPatchRequest(
            dataTransferUrl: String,
            accessToken: String,
            dataExportItemId: String,
            dataExportItemRevision: String
        ): Request {
            return Request.Builder()
                .apply {
                    addAuthHeader(accessToken)
                    url(
                        dataTransferUrl.toHttpUrlOrNull()
                            ?.newBuilder()
                            ?.addPathSegment(DATA_EXCHANGE_ENDPOINT)
                            ?.addPathSegment(dataExportItemId)
                            ?.build()
                            ?: throw NetworkError.InvalidUrlException
                    )
                    // Under HTTP If-Match rules, the server applies the change only if the record
                    // still has this revision. Otherwise the response is not successful and
                    // markAsRead turns it into an error.
                    addHeader("If-Match", dataExportItemRevision)
                    // OkHttp requires a body for PATCH, so an empty body with no media type is
                    // sent.
                    patch(RequestBody.create(null, ByteArray(0)))
                }
                .build()
        }
    }

    /**
     * Every parsed record becomes a Right. A failed fetch fails the whole Single and never
     * produces a Left.
     */
    override fun export(): Single<List<Either<EgaError, DataExportDTO>>> =
        fetchAllExports().map { list -> list.map { Either.Right(it) } }

    /**
     * A missing total-count header counts as 0, and a non-numeric header fails with
     * NumberFormatException. Each DTO is converted together with the total. For example, an empty
     * body with header "3" emits an empty list, but an empty body with no header emits
     * [NoInitialDataTransfer].
     */
    fun list(exportFilter: String = ExportFilter.NOT_DELIVERED.name): Single<List<DataTransferState>> =
        fetchFilteredExports(exportFilter)
            .map { (exports, total) -> exports to (total?.toInt() ?: 0) }
            .flatMap { (exports, total) ->
                Single.just(exports)
                    .map { it.map { dto -> dataTransferStateConverter.to(dto to total) } }
                    .map { it to total }
            }
            .filter { (list, total) -> list.isNotEmpty() || total != 0 }
            .map { (list, _) -> list }
            .switchIfEmpty(Single.just(listOf(DataTransferState.NoInitialDataTransfer)))

    /**
     * On success the same item is emitted unchanged, since the response body is never read. On
     * failure the error comes from handleResponseError.
     */
    fun markAsRead(dataTransferItem: DataTransferState.DataTransferItem): Single<DataTransferState> =
        getAccessToken()
            .map { accessToken ->
                buildPatchRequest(
                    dataTransferUrl = dataTransferUrl,
                    accessToken = accessToken,
                    dataExportItemId = dataTransferItem.id,
                    dataExportItemRevision = dataTransferItem.revision
                )
            }
            .flatMapSingle { request -> httpClient.singleRequest(request) }
            .flatMap { response ->
                Single.just(response)
                    .filter { it.isSuccessful }
                    .map {
                        // Closed here because the body is not consumed, which releases the
                        // connection.
                        it.close()
                        dataTransferItem as DataTransferState
                    }
                    .toSingleOrError(response.handleResponseError(gson, errorMessageConverter))
            }

    /**
     * Only the first session state counts: if it is signed out, the Maybe completes empty, and if
     * the session completes without emitting, firstOrError fails.
     */
    private fun getAccessToken(): Maybe<String> {
        return session
            .firstOrError()
            .filter { it.isSignedIn }
            .map { it.token().token }
    }

    /**
     * errorIf replaces any response that is not a success with JSON content by the error built
     * from that response, so parsing only runs on valid bodies.
     */
    private fun fetchAllExports(): Single<List<DataExportDTO>> =
        getAccessToken()
            .map { token -> buildAllRequest(dataTransferUrl, token) }
            .flatMapSingle { request -> httpClient.singleRequest(request) }
            .errorIf(
                { it.handleResponseError(gson, errorMessageConverter) },
                { !it.isSuccessfulContentType("application/json") }
            )
            .map { it.toReader() }
            .map { reader -> gson.fromJson<List<DataExportDTO>>(reader, dtoListType) }

    /**
     * The total-count header is taken from the same response as the body, and is null when the
     * server omits it.
     */
    private fun fetchFilteredExports(filter: String): Single<Pair<List<DataExportDTO>, String?>> =
        getAccessToken()
            .map { token -> buildListRequest(dataTransferUrl, filter, token) }
            .flatMapSingle { request -> httpClient.singleRequest(request) }
            .errorIf(
                { it.handleResponseError(gson, errorMessageConverter) },
                { !it.isSuccessfulContentType(HTTP_CONTENT_TYPE_APPLICATION_DATA_EXPORT_JSON) }
            )
            .map { it.toReader() to it.header(HEADER_PARAM_TOTAL_COUNT) }
            .map { (reader, totalCount) -> gson.fromJson<List<DataExportDTO>>(reader, dtoListType) to totalCount }

}
