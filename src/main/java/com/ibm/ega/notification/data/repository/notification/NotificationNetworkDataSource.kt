/*
 * Talks to the notifications endpoint over HTTP using a Gson serializer, a transformer for DTO
 * conversion and encryption, and EgaNetworkConnector for sessions and requests. The add,
 * batchDelete and delete methods first call prepareSession, then build a Request from the auth
 * token inside executeRequest. They drop the key pair with getResponse and pass the Response to
 * handleReturnErrors. list keeps the key pair so fetched DTOs can be decrypted, while
 * getUnreadCount and markAsRead call the connector's HEAD and PATCH helpers directly. Invalid URLs
 * raise NetworkError.InvalidUrlException while the request is being built.
 */
package com.ibm.ega.notification.data.repository.notification

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer
import com.ibm.ega.notification.model.dto.CloudantDeleteObject
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * baseUrl is joined with MODULE_PATH in two ways: plain string concatenation in getUnreadCount,
 * list and markAsRead, and HttpUrl.resolve in the POST and DELETE builders. The two agree only
 * when baseUrl ends with a slash. A base ending in api/ gives api/notifications either way, but
 * without the slash concatenation gives apinotifications while resolve replaces the last segment.
 */
class NotificationNetworkDataSource(private val baseUrl: String,
                                    private val gson: Gson,
                                    private val transformer: NotificationDataSourceTransformer,
                                    private val networkConnector: EgaNetworkConnector) {

    /**
     * The session must be ready before the DTO is built, because encryption uses the session's key
     * pair; the encrypted DTO is serialized to JSON and POSTed.
     */
    fun add(notificationItem: NotificationItem): Single<Either<EgaError, Unit>> =
            networkConnector
                    .prepareSession()
                    .flatMap { session ->
                        toEncryptedDto(notificationItem, session)
                    }
                    .flatMap { dto -> executeRequest { sendRequest(it, baseUrl, serializeDto(dto)) } }
                    .map(::getResponse)
                    .handleReturnErrors()

    /**
     * The prepared session value is ignored; it only sequences the call before the id/revision
     * list is built and POSTed to notifications/batchDelete.
     */
    fun batchDelete(notifications: List<NotificationItem>): Single<Either<EgaError, Unit>> =
            networkConnector.prepareSession()
                    .map { transformer.toCloudantDeleteList(notifications) }
                    .flatMap { listToDelete ->
                        executeRequest { token ->
                            sendDeleteBatchRequest(
                                    token = token,
                                    requestBody = serializeDeletes(listToDelete)
                            )
                        }
                    }.map(::getResponse)
                    .handleReturnErrors()


    /**
     * Deletes every notification matching the type, passed as the type query parameter.
     */
    fun delete(type: NotificationType): Single<Either<EgaError, Unit>> =
            networkConnector.prepareSession()
                    .flatMap { executeRequest { token -> sendDeleteRequest(token, type) } }
                    .map(::getResponse)
                    .handleReturnErrors()

    /**
     * Uses a HEAD request, so no body is read. The count comes from the x-total-count header: a
     * header of 7 yields 7, while a missing or non-numeric header fails the Single with
     * IllegalStateException.
     */
    fun getUnreadCount(): Single<Int> {
        return networkConnector.doHead(
                url = "$baseUrl${MODULE_PATH}?pageToken=${ZonedDateTime.now().format(DateTimeFormatter.ISO_INSTANT)}",
                contentHeader = "*/*"
        ).toResponseOrError(networkConnector)
                //Extract the total count integer from the header
                .map { it.first }
                .map { response ->
                    response.header(X_TOTAL_COUNT)?.toIntOrNull()
                            ?: throw IllegalStateException("Missing $X_TOTAL_COUNT in response")
                }
    }

    /**
     * Returns one Either per DTO, so an item that fails to decrypt or convert is reported on its
     * own without failing the whole list.
     */
    fun list(): Single<List<Either<EgaError, NotificationItem>>> = networkConnector.responseOf { buildListRequest(it) }
            .toResponseOrError(networkConnector)
            .flatMap {
                // Wrapping it.first keeps the outer pair in scope, so its key pair (it.second) can
                // be passed to decryptAndConvert.
                Single.just(it.first)
                        .map(::parseDtoList)
                        .map { list -> transformer.decryptAndConvert(list, it.second) }
            }

    /**
     * Sends the ids as a JSON string array, e.g. ["a","b"], or [] for an empty list; on success
     * only the response body is closed and completion is signalled.
     */
    fun markAsRead(idList: List<String>): Completable =
            networkConnector.doPatch(
                    url = "$baseUrl${MODULE_PATH}",
                    body = idList.joinQuoted(),
                    contentHeader = "application/json"
            )
                    .toResponseOrError(networkConnector)
                    .doOnSuccess { it.first.close() }
                    .ignoreElement()

    /**
     * Asks for a page of up to 99999 items starting at the current instant, with the vendor JSON
     * media type in Accept.
     */
    private fun buildListRequest(token: String): Request =
            (baseUrl + MODULE_PATH).toHttpUrlOrNull()
                    ?.newBuilder()
                    ?.addQueryParameter(HEADER_PARAM_LIMIT, "99999")
                    ?.addQueryParameter(HEADER_PARAM_PAGE_TOKEN, ZonedDateTime.now().format(DateTimeFormatter.ISO_INSTANT))
                    ?.build()?.let { url ->
                        Request.Builder().addAuthHeader(token)
                                .get()
                                .url(url)
                                .header("Accept", CONTENT_HEADER_LIST)
                                .build()
                    } ?: throw NetworkError.InvalidUrlException

    /**
     * responseOf supplies the token to the builder and emits the Response paired with the session
     * key pair.
     */
    private fun executeRequest(requestFor: (token: String) -> Request): Single<Pair<Response, EgaKeyPair>> =
            networkConnector.responseOf { requestFor(it) }

    // A successful response becomes Either.Right(Unit); any other response is thrown as the mapped error
    private fun Single<Response>.handleReturnErrors(): Single<Either<EgaError, Unit>> =
            flatMap {
                // Closing the successful response releases its connection, since no body is read
                // from it.
                if (it.isSuccessful) {
                    it.close()
                    Single.just(Either.Right(Unit))
                } else {
                    // The thrown error fails the Single itself, so this helper never emits
                    // Either.Left.
                    throw it.handleResponseError(gson, ErrorMessageConverter())
                }
            }

    /**
     * The baseUrl parameter shadows the field; add passes the field's value, so both are the same.
     */
    private fun sendRequest(token: String, baseUrl: String, requestBody: RequestBody): Request =
            baseUrl.toHttpUrlOrNull()
                    ?.resolve("$MODULE_PATH")
                    ?.let { url ->
                        Request.Builder()
                                .addAuthHeader(token)
                                .header("Content-Type", "application/json") // TODO Extract constant
                                .post(requestBody)
                                .url(url)
                                .build()
                    } ?: throw NetworkError.InvalidUrlException


    private fun sendDeleteRequest(token: String, type: NotificationType): Request =
            baseUrl.toHttpUrlOrNull()?.run {
                // The query is written into the resolve string, and resolve parses it into the
                // URL's query.
                resolve("$MODULE_PATH?type=${type.toDeleteQueryParameter()}")?.let { url ->
                    Request.Builder()
                            .addAuthHeader(token)
                            .header("Content-Type", "application/json")
                            .delete()
                            .url(url)
                            .build()
                }
            } ?: throw NetworkError.InvalidUrlException

    /**
     * Resolves to notifications/batchDelete relative to baseUrl.
     */
    private fun sendDeleteBatchRequest(token: String, requestBody: RequestBody): Request =
            baseUrl.toHttpUrlOrNull()
                    ?.resolve("$MODULE_PATH/$BATCH_DELETE_PATH")
                    ?.let { url ->
                        Request.Builder()
                                .addAuthHeader(token)
                                .header("Content-Type", "application/json")
                                .post(requestBody)
                                .url(url)
                                .build()
                    } ?: throw NetworkError.InvalidUrlException

    /**
     * The item is converted to a DTO first, then encrypted with the session's key pair; an
     * exception thrown by the transformer fails the Single.
     */
    private fun toEncryptedDto(item: NotificationItem, session: SessionState): Single<NotificationDTO> =
            Single.just(transformer.toDto(item))
                    .map {
                        transformer.encrypt(
                                dto = it,
                                item = item,
                                using = session.keyPair()
                        )
                    }.fold()

    private fun serializeDeletes(listToDelete: List<CloudantDeleteObject>): RequestBody =
            gson.toJson(listToDelete).toRequestBody("application/json".toMediaTypeOrNull())

    private fun serializeDto(dto: NotificationDTO): RequestBody =
            gson.toJson(dto).toRequestBody("application/json".toMediaTypeOrNull())


    /**
     * Only the key pair is dropped; write operations have nothing to decrypt.
     */
    private fun getResponse(pair: Pair<Response, EgaKeyPair>): Response = pair.first

    /**
     * dtoListType supplies the generic list type Gson needs to build List<NotificationDTO>.
     */
    private fun parseDtoList(response: Response): List<NotificationDTO> =
            gson.fromJson(response.toReader(), transformer.dtoListType())

    companion object {
        const val MODULE_PATH = "notifications"
        const val BATCH_DELETE_PATH = "batchDelete"
        const val CONTENT_HEADER_LIST = "application/vnd.ega.notification.v1+json"
        // Used as query parameter names in buildListRequest and getUnreadCount.
        const val HEADER_PARAM_LIMIT = "limit"
        const val HEADER_PARAM_PAGE_TOKEN = "pageToken"
        // Response header read by getUnreadCount.
        const val X_TOTAL_COUNT = "x-total-count"
    }
}
