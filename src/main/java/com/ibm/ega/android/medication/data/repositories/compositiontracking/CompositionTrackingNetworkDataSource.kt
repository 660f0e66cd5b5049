/*
 * Talks to the composition-tracking HTTP endpoint on top of StandardNetworkDataSource, offering
 * delete, get, post and put for one composition. Post and put share one pipeline: prepare the
 * session, turn the item into a DTO with toDTO, send it through responseOf, parse the body with
 * Gson, decrypt it with the key pair that comes paired with the response, fold the Either and
 * convert back to a CompositionTracking. Get follows the same steps but parses a JSON array and
 * collects the results into a list. All content headers use the single vendor media type from the
 * companion object.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import com.google.gson.Gson
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking

import io.reactivex.Observable
import io.reactivex.Single

import kotlin.Pair

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class CompositionTrackingNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: CompositionTrackingNetworkDataSourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter
) : StandardNetworkDataSource<CompositionTrackingDTO, CompositionTracking>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    transformer,
    gson,
    errorMessageConverter
) {

    /**
     * The same media type fills all three ContentHeader slots. It is built lazily once per
     * instance and shared by contentHeader() and the delete request.
     */
    private val defaultHeader by lazy {
        ContentHeader(
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON
        )
    }
    override fun contentHeader(): ContentHeader = defaultHeader

    /**
     * ignoreElement discards the response, so the caller only sees completion or an error.
     */
    fun deleteCompositionTracking(compositionId: String) = networkConnector
        .doDelete(
            "$baseUrl$MODULE_PATH/$compositionId",
            null,
            defaultHeader.postHeader
        ).toResponseOrError(networkConnector = networkConnector)
        .ignoreElement()

    /**
     * With a date, the request goes through buildGetRequest and carries an effectiveDate query
     * parameter. The body is read as an array of DTOs, and each element is decrypted with the key
     * pair from the same response. fold handles the Either results before the DTOs are converted,
     * and toList gathers them, so an array of two DTOs yields a list of two items.
     */
    fun getCompositionTracking(compositionId: String, date: LocalDate?) =
        responseOf { accessToken: String ->
            // Without a date the plain item request is used, otherwise the date is sent as query parameter
            if (date != null) {
                buildGetRequest(accessToken, compositionId, date)
            } else {
                getRequest(
                    accessToken,
                    baseUrl,
                    MODULE_PATH,
                    compositionId
                )
            }
        }.toResponseOrError(networkConnector = networkConnector)
            .flatMap { pair: Pair<Response, EgaKeyPair> ->
                Observable.just(pair.first)
                    .map { response: Response -> gson.fromJson(response.toReader(), transformer.dtoListType()) as List<CompositionTrackingDTO> }
                    .flatMap { list -> Observable.fromIterable(list) }
                    .map { item: CompositionTrackingDTO ->
                        transformer.decrypt(item, pair.second)
                    }
                    .fold()
                    .map { dto: CompositionTrackingDTO ->
                        transformer.toItem(dto)
                    }
                    .toList()
            }

    /**
     * The DTO is serialised with toJson and sent as the body of a post to module, typed with the
     * post media type. The single returned DTO is decrypted with the response's key pair.
     */
    fun postCompositionTracking(item: CompositionTracking): Single<CompositionTracking> =

        prepareSession()
            .flatMap { toDTO(item, it) }
            .flatMap { dto ->
                responseOf {
                    postRequest(
                        it,
                        baseUrl,
                        module,
                        toJson(dto).toRequestBody(contentHeader().postHeader.toMediaTypeOrNull())
                    )
                }
            }
            .map { pair ->
                gson.fromJson<CompositionTrackingDTO>(pair.first.toReader(), transformer.dtoType())
                    .let {
                        transformer.decrypt(it, pair.second)
                    }
            }
            .fold()
            .map { dto: CompositionTrackingDTO ->
                transformer.toItem(dto)
            }

    /**
     * Runs the same pipeline as post, except the body is sent by PUT to the item's own id. The
     * revision from transformer.revisionOf goes into If-Match, and it falls back to "0" when the
     * item has none.
     */
    fun putCompositionTracking(compositionTracking: CompositionTracking) =
        prepareSession()
            .flatMap { state -> toDTO(compositionTracking, state) }
            .flatMap { dto ->
                responseOf {
                    buildPutRequest(
                        it, toJson(dto).toRequestBody(
                            contentHeader().postHeader.toMediaTypeOrNull()
                        ), compositionTracking.id, transformer.revisionOf(compositionTracking)
                    )
                }
            }
            .map { pair ->
                gson.fromJson<CompositionTrackingDTO>(pair.first.toReader(), transformer.dtoType())
                    .let {
                        transformer.decrypt(it, pair.second)
                    }
            }
            .fold()
            .map { dto: CompositionTrackingDTO ->

                transformer.toItem(dto)
            }

    /**
     * The date is written with ISO_DATE, which gives year-month-day for a LocalDate. If the URL
     * cannot be parsed, InvalidUrlException is thrown while the request is being built inside
     * responseOf.
     */
    private fun buildGetRequest(accessToken: String, compositionId: String, date: LocalDate): Request =
        "$baseUrl$MODULE_PATH/$compositionId".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter(HEADER_PARAM_EFFECTIVE_DATE, date.format(DateTimeFormatter.ISO_DATE))
            ?.build()
            ?.let {
                Request.Builder().addAuthHeader(accessToken)
                    .get()
                    .url(it)
                    .header("Accept", HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON)
                    .build()
            }
            ?: throw NetworkError.InvalidUrlException

    /**
     * If-Match asks the server to apply the PUT only when the stored revision equals the one sent.
     * The Accept header reuses the post media type.
     */
    private fun buildPutRequest(accessToken: String, body: RequestBody, itemId: String, revision: String): Request =
        "$baseUrl$module/$itemId".toHttpUrlOrNull()
            ?.let { url ->
                Request.Builder().addAuthHeader(accessToken)
                    .header("If-Match", revision)
                    .header("Accept", contentHeader().postHeader)
                    .put(body)
                    .url(url)
                    .build()
            } ?: throw NetworkError.InvalidUrlException

    companion object {
        /**
         * Appended directly to baseUrl without a separating slash, so baseUrl has to end with one.
         */
        const val MODULE_PATH = "api/composition/tracking"
        const val HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON = "application/vnd.ega.compositiontracking.V1+json"
        /**
         * Name of the query parameter, despite the HEADER prefix.
         */
        const val HEADER_PARAM_EFFECTIVE_DATE = "effectiveDate"
    }
}
