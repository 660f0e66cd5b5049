package com.ibm.ega.android.communication.http

import arrow.core.Either

import com.google.gson.Gson
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.DeleteFilter
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Generic Datasource definition
 */
abstract class StandardNetworkDataSource<D, I>(
    val baseUrl: String,
    protected val module: String,
    protected val httpClient: OkHttpClient,
    protected val session: Observable<SessionState>,
    val transformer: NetworkDatasourceTransformer<D, I>,
    val gson: Gson,
    protected val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage> = ErrorMessageConverter(),
    protected val networkConnector: EgaNetworkConnector = NetworkConnector(httpClient, session, gson, errorMessageConverter)
) : DataSource<String, I, EgaError> {

    /**
     * Represents the content type for each request method
     */
    open fun contentHeader(): ContentHeader = defaultContentHeader

    /**
     * Content types for each request method, defaulting to JSON
     */
    data class ContentHeader(
        val listHeader: String = "application/json",
        val postHeader: String = "application/json",
        val getHeader: String = "application/json",
        val deleteHeader: String = "application/json",
        val deleteAllHeader: String = "application/json"
    )

    /**
     * Creates a copy of the given item and marks the given action as unsuccessful.
     * This method is called by the base implementation if an API request was not successful.
     * It uses the given values to convert the unsuccessful response into an item.
     */
    protected fun copyUnSuccessful(item: I, response: Response, action: Action) =
        transformer.markAsUnsuccessful(item, response.handleResponseError(gson, errorMessageConverter), action)

    /**
     * Interface for transforming I models to D models.
     * This interface allows to define how to convert the generic datasource D and I models.
     */
    interface NetworkDatasourceTransformer<D, I> {
        /**
         * Encrypts the given DTO
         * @param dto DTO model
         * @param item Domain model
         * @param using Encryption keys
         * @return D Either Error or DTO
         */
        @Throws(NoSuchAlgorithmException::class)
        fun encrypt(dto: D, item: I, using: EgaKeyPair) : Either<EgaError, D> {
            // Throws unless overridden; create and update reach this through toDTO, so an
            // implementation must override it before using them.
            throw UnsupportedOperationException()
        }
        /**
         * Decrypts the given DTO
         * @param dto DTO model
         * @param using Encryption keys
         */
        @Throws(NoSuchAlgorithmException::class)
        fun decrypt(dto: D, using: EgaKeyPair) : Either<EgaError, D>
        /**
         * Returns the type of the DTO model.
         */
        fun dtoType(): Type
        /**
         * Returns the DTO list type
         */
        fun dtoListType(): Type
        /**
         * Transforms the given DTO into the Service domain model
         */
        fun toItem(dto: D): I
        /**
         * Transforms the given Service domain model into the DTO
         */
        fun toDto(item: I) : D {
            // Throws unless overridden; create and update call this first, so both need an
            // override.
            throw UnsupportedOperationException()
        }

        /**
         * Marks the given item as successful removed.
         * This function is only needed if the custom data source needs the [remove] function
         */
        fun markAsSuccessfulRemoved(item: I): I {
            throw UnsupportedOperationException()
        }

        /**
         * Marks the given item as unsuccessful.
         * This function is only needed if the custom data source needs the [remove], [create] or [update] function
         */
        fun markAsUnsuccessful(item: I, exception: NetworkError, action: Action): I {
            throw UnsupportedOperationException()
        }

        /**
         * Used as the If-Match value by update and remove, so both need an override.
         */
        fun revisionOf(item: I): String {
            throw UnsupportedOperationException()
        }

        /**
         * Used as the last path segment by update and remove, so both need an override.
         */
        fun idOf(item: I): String {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Submits an item to the remote data source and handles its response.
     * This function should encapsulates the common behaviour for adding and updating an item.
     *
     * @param item The item to be sent
     * @param request The request function to be called with appliied item
     */
    private fun submitWithRequest(item: I, request: (authToken: String, baseUrl: String, relativePath: String, requestBody: RequestBody) -> Request) =
        prepareSession().flatMap { sessionState -> encryptAndSend(item, request, sessionState) }

    private fun encryptAndSend(
        item: I,
        request: (authToken: String, baseUrl: String, relativePath: String, requestBody: RequestBody) -> Request,
        sessionState: SessionState
    ): Single<I> {
        // map yields a Single per DTO, and flatMap subscribes to it. The request is sent only
        // after toDTO emits an encrypted DTO.
        return toDTO(item, sessionState)
            .map { dto -> buildAndSendRequest(request, dto) }
            .flatMap { pair -> handleCreateOrUpdateResult(item, pair) }
    }

    private fun handleCreateOrUpdateResult(
        item: I,
        pair: Single<Pair<Response, EgaKeyPair>>
    ) = handleCreateOrUpdateResponse(pair, item)

    private fun buildAndSendRequest(
        request: (String, String, String, RequestBody) -> Request,
        dto: D
    ): Single<Pair<Response, EgaKeyPair>> {
        return responseOf { requestFor(request, dto, it) }
    }

    private fun requestFor(
        request: (String, String, String, RequestBody) -> Request,
        dto: D,
        token: String
    ): Request {
        // The body's media type comes from postHeader for both create (POST) and update (PUT).
        return request(
            token,
            baseUrl,
            module,
            toJson(dto).toRequestBody(contentHeader().postHeader.toMediaTypeOrNull())
        )
    }

    /**
     * transformer.toDto runs when toDTO is called, not on subscription. It is called inside
     * prepareSession's flatMap, so a throw there reaches the subscriber as an error.
     */
    protected fun toDTO(item: I, sessionState: SessionState): Single<D> =
        Single.just(transformer.toDto(item))
            .map { dto -> encryptItem(item, sessionState, dto) }.fold()

    @Throws(NoSuchAlgorithmException::class)
    private fun encryptItem(
        item: I,
        sessionState: SessionState,
        dto: D
    ): Either<EgaError, D> {
        return transformer.encrypt(dto, item, sessionState.keyPair())
    }

    override fun create(item: I): Single<I> = submitWithRequest(item) { bearerToken, baseUrl, relativePath, requestBody ->
        postRequest(bearerToken, baseUrl, relativePath, requestBody)
    }

    /**
     * Call the given API call and handles its response by updating the item.
     *
     * @param response : The HTTP request
     * @param item: The item to be updated by the given Response
     * @param locationPathIndex: The optional index of the path param containing the identifier to get the created item.
     * If -1 the last path segment is taken.
     */
    protected open fun handleCreateOrUpdateResponse(response: Single<Pair<Response, EgaKeyPair>>, item: I, locationPathIndex: Int = LOCATION_PATH_INDEX_LAST): Single<I> =
        response.flatMap { handleUploadPair(item, locationPathIndex, it) }

    private fun handleUploadPair(item: I, locationPathIndex: Int, pair: Pair<Response, EgaKeyPair>): Single<I> =
        if (pair.first.isSuccessful) {
            handleLocationResponse(pair.first, item, locationPathIndex)
        } else Single.just(copyUnSuccessfulUpload(item, pair.first))

    private fun handleLocationResponse(response: Response, oldItem: I, locationPathIndex: Int): Single<I> =
        Single.just(response).flatMap {
            resolveLocation(locationPathIndex, oldItem, it)
        }

    /**
     * A missing Location header is an error. If the created item can't be fetched back (get is
     * empty), the item is returned marked unsuccessful with Action.Upload. fromCallable keeps that
     * fallback from being built unless it is needed.
     */
    private fun resolveLocation(locationPathIndex: Int, oldItem: I, response: Response): Single<I> =
        if (response.header("Location") == null) {
            Single.error(NetworkError.LocationHeaderNotPresentException)
        } else
            Single.just(response.header("Location"))
                .map { s -> extractIdFromLocation(locationPathIndex, s) }
                .flatMapMaybe { s -> getById(s!!) }
                .switchIfEmpty(Maybe.fromCallable { copyUnSuccessfulUpload(oldItem, response) })
                .toSingle()

    private fun getById(id: String) = get(id)

    private fun extractIdFromLocation(locationPathIndex: Int, location: String) = extractIdFromLocationHeader(location, locationPathIndex)

    private fun copyUnSuccessfulUpload(item: I, response: Response) =
        copyUnSuccessful(item, response, Action.Upload)

    /**
     * Updates a item on the corresponding server
     *
     * @param item I : The item to be updated
     * @return Single<I> : returns a new instance of the given item
     */
    override fun update(item: I): Single<I> = submitWithRequest(item) { bearerToken, baseUrl, relativePath, requestBody ->
        putRequest(bearerToken, baseUrl, relativePath, requestBody, transformer.idOf(item), transformer.revisionOf(item))
    }

    /**
     * Returns the item with the given id, if it is present.
     *
     * @param id : The item identifier
     */
    override fun get(id: String): Maybe<I> = fetchDto(id).map(::convertToItem)

    private fun fetchDto(id: String): Maybe<D> = maybeGetJSONResponse {
        getRequest(it, baseUrl, module, id)
    }.flatMap { decodeMaybeDto(it) }

    /**
     * Decryption uses the key pair that came with the response, not a fresh session lookup.
     */
    private fun decodeMaybeDto(pair: Pair<Response, EgaKeyPair>): Maybe<D> {
        val (response, keyPair) = pair
        return Maybe.just(dtoFromResponse(response))
            .map { dto -> decryptDtoWithKey(keyPair, dto) }
            .fold()
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun decryptDtoWithKey(keyPair: EgaKeyPair, dto: D): Either<EgaError, D> {
        return decryptDto(dto, keyPair)
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun decryptDto(dto: D, keyPair: EgaKeyPair): Either<EgaError, D> {
        return transformer.decrypt(dto, keyPair)
    }

    private fun convertToItem(dto: D) = transformer.toItem(dto)

    /**
     * Removes an item in the remote storage.
     *
     * @param item I : The instance of item to be removed
     * @return a Single with the item marked as removed, or marked as unsuccessful
     */
    override fun remove(item: I): Single<I> =
        responseOf {
            deleteRequest(it, baseUrl, module, transformer.idOf(item), transformer.revisionOf(item))
        }.flatMap { handleDeleteResponse(item, it) }

    /**
     * Removes all items, matching the given filter, in the remote storage.
     *
     * @param item DeleteFilter : The filter for deletion
     * @return a Single emitting true on success or an error
     */
    override fun <P> removeAll(item: P): Single<Boolean> =
        responseOf {
            // The `as` cast is checked at runtime, so anything but a DeleteFilter throws
            // ClassCastException.
            deleteAllRequest(it, baseUrl, module, item as DeleteFilter)
        }.flatMap { checkResponseForError(it) }

    /**
     * Returns a list of I items or error.
     * On every error or exceptional data it will automatically map to the [Either.Left] side
     */
    override fun list(): Single<List<Either<EgaError, I>>> = fetchAllDtos().map {
        convertListToItems(it)
    }

    private fun fetchAllDtos(): Single<List<Either<EgaError, D>>> =
        parseDtos(singleJSONResponse { listRequest(it, baseUrl, module) })

    private fun convertListToItems(decryptedDtos: List<Either<EgaError, D>>) = decryptedDtos.toItems()

    /**
     * Returns all decrypted DTOs or a Error.
     * On every error or exceptional data it will automatically map to the [Either.Left] side
     */
    @Suppress("UNCHECKED_CAST")
    override fun export(): Single<List<Either<EgaError, Any>>> = fetchAllDtos() as Single<List<Either<EgaError, Any>>>

    /**
     * Caches the session state
     */
    fun prepareSession(): Single<SessionState> = networkConnector.prepareSession()

    /**
     * Executes the given request and completes when the response was successful.
     */
    fun completableJSONResponse(requestFor: (String) -> Request): Completable {
        return responseOf(CompletableRequestFunction(requestFor))
            .map { toResponseOrErrorPair(it) }
            .ignoreElement()
    }

    fun getRequest(token: String, baseUrl: String, module: String, itemId: String): Request =
        Request.Builder()
            .addAuthHeader(token)
            .header("Accept", contentHeader().getHeader)
            .get()
            .url((baseUrl.toHttpUrlOrNull()?.resolve("$module/$itemId") ?: throw NetworkError.InvalidUrlException))
            .build()

    open fun listRequest(token: String, baseUrl: String, module: String): Request {
        return Request.Builder()
            .addAuthHeader(token)
            .header("Accept", contentHeader().listHeader)
            .url((baseUrl.toHttpUrlOrNull()?.resolve(module) ?: throw NetworkError.InvalidUrlException))
            .get()
            .build()
    }

    protected fun postRequest(token: String, baseUrl: String, module: String, body: RequestBody): Request {
        return Request.Builder()
            .addAuthHeader(token)
            .header("Accept", contentHeader().postHeader)
            .post(body)
            .url((baseUrl.toHttpUrlOrNull()?.resolve(module) ?: throw NetworkError.InvalidUrlException))
            .build()
    }

    /**
     * If-Match makes the PUT conditional on the item's revision, so the server can refuse the
     * write if the item changed since that revision was read.
     */
    private fun putRequest(bearerToken: String, baseUrl: String, relativePath: String, msg: RequestBody, itemId: String, revision: String): Request {
        return Request.Builder()
            .addAuthHeader(bearerToken)
            .header("If-Match", revision)
            .header("Accept", contentHeader().postHeader)
            .put(msg)
            .url((baseUrl.toHttpUrlOrNull()?.resolve("$relativePath/$itemId") ?: throw NetworkError.InvalidUrlException))
            .build()
    }

    protected fun deleteRequest(token: String, baseUrl: String, module: String, itemId: String, revision: String): Request =
        Request.Builder()
            .addAuthHeader(token)
            .header("Accept", contentHeader().deleteHeader)
            .header("If-Match", revision)
            .delete()
            .url((baseUrl.toHttpUrlOrNull()?.resolve("$module/$itemId") ?: throw NetworkError.InvalidUrlException))
            .build()

    /**
     * Example: module "items", includeRelations true, typeFilter null and deleteMode M give
     * "items?filter=M&includeRelations=true". A null option leaves its parameter out entirely.
     */
    protected fun deleteAllRequest(token: String, baseUrl: String, module: String, filter: DeleteFilter): Request {
        return Request.Builder()
            .addAuthHeader(token)
            .header("Accept", contentHeader().deleteAllHeader)
            .delete()
            .url(baseUrl.toHttpUrlOrNull()?.resolve(
                "$module?filter=${filter.deleteMode}${filter.includeRelations?.let { "&includeRelations=$it" } ?: ""}${filter.typeFilter?.let { "&typeFilters=$it" } ?: ""}"
            ) ?: throw NetworkError.InvalidUrlException)
            .build()
    }

    /**
     * Parses with dtoType(). Subclasses may override this to read a different response shape.
     */
    protected open fun dtoFromResponse(of: Response): D = gson.fromJson(of.toReader(), transformer.dtoType())

    /**
     * Each element is converted on its own, and any Throwable becomes a Left for that element. One
     * bad DTO therefore doesn't fail the whole list.
     */
    protected fun List<Either<EgaError, D>>.toItems(): List<Either<EgaError, I>> =
        map { errorOrItem ->
            try {
                when (errorOrItem) {
                    is Either.Right -> Either.Right(transformer.toItem(errorOrItem.value))
                    is Either.Left -> errorOrItem
                }
            } catch (e: Throwable) {
                Either.Left(ErrorType.exception(e))
            }
        }

    protected fun toJson(dto: D) = gson.toJson(dto)

    fun responseOf(requestFor: (String) -> Request): Single<Pair<Response, EgaKeyPair>> {
        return networkConnector.responseOf(requestFor)
    }

    /**
     * Executes the given request; a 404 response results in an empty Maybe.
     */
    fun maybeGetJSONResponse(requestFor: (String) -> Request): Maybe<Pair<Response, EgaKeyPair>> {
        return responseOf(MaybeRequestFunction(requestFor))
            .filter { isSuccessOrNot404(it) }
            .map { toResponseOrErrorPair(it) }
    }

    protected fun parseDtos(responsePair: Single<Pair<Response, EgaKeyPair>>): Single<List<Either<EgaError, D>>> {
        return responsePair.flatMap { decodeDtoPair(it) }
    }

    fun singleJSONResponse(requestFor: (String) -> Request): Single<Pair<Response, EgaKeyPair>> {
        return networkConnector.singleJSONResponse(requestFor)
    }

    /**
     * A non-successful delete doesn't fail the Single. It returns the item marked unsuccessful
     * with Action.Delete.
     */
    private fun handleDeleteResponse(
        item: I,
        pair: Pair<Response, EgaKeyPair>
    ): Single<I> {
        val response = pair.first
        return Single.just(response)
            .filter { isSuccessfulResponse(it) }
            .map { markRemoved(item, it) }
            .toSingle(copyUnSuccessful(item, response, Action.Delete))
    }

    private fun isSuccessfulResponse(response: Response) = response.isSuccessful

    private fun markRemoved(item: I, response: Response) =
        transformer.markAsSuccessfulRemoved(item)

    /**
     * A failed response becomes an error, so the resulting Single only ever emits true.
     */
    private fun checkResponseForError(pair: Pair<Response, EgaKeyPair>): Single<Boolean> {
        return if (!pair.first.isSuccessful)
            Single.error(pair.first.handleResponseError(gson, errorMessageConverter))
        else
            Single.just(true)
    }

    private fun decodeDtoPair(pair: Pair<Response, EgaKeyPair>): Single<List<Either<EgaError, D>>> {
        val (okHttp, key) = pair
        return Single.just(listDtoFromResponse(okHttp)).map { decryptList(key, it) }
    }

    private fun toResponseOrErrorPair(pair: Pair<Response, EgaKeyPair>) =
        pair.first.successfulResponseOrError(gson, errorMessageConverter) to pair.second

    /**
     * Decryption is per element. A thrown exception becomes a Left whose message names the DTO
     * class, while the transformer may also return a Left itself. The list keeps the response's
     * length and order.
     */
    private fun decryptList(key: EgaKeyPair, it: List<D>) =
        it.map { item ->
            try {
                transformer.decrypt(item, key)
            } catch (e: Exception) {
                Either.Left<EgaError>(
                    ErrorType.exception(
                        IllegalStateException(
                            "Unable to decrypt ${item!!::class.java.canonicalName}: ${e.message}",
                            e.cause
                        )
                    )
                )
            }
        }

    /**
     * Only a 404 empties the Maybe, because a successful response is never 404. Every other
     * response, successful or not, goes on to toResponseOrErrorPair.
     */
    private fun isSuccessOrNot404(pair: Pair<Response, EgaKeyPair>) =
        pair.first.isSuccessful || pair.first.code != 404

    /**
     * Parses with dtoListType(), which must describe a JSON array of the DTO type.
     */
    protected fun listDtoFromResponse(of: Response): List<D> =
        gson.fromJson(of.toReader(), transformer.dtoListType())

    companion object {
        // Shared by every instance that doesn't override contentHeader. ContentHeader has only
        // vals, so the sharing can't leak changes between instances.
        private val defaultContentHeader = ContentHeader()

        /**
         * Constant for getting the last path param from the HTTP [Location] header
         */
        const val LOCATION_PATH_INDEX_LAST = -1

        fun extractIdFromLocationHeader(location: String, locationPathIndex: Int): String? {
            return if (locationPathIndex == LOCATION_PATH_INDEX_LAST) {
                location.toHttpUrlOrNull()?.pathSegments?.last()
            } else {
                location.toHttpUrlOrNull()?.pathSegments?.get(locationPathIndex)
            }
        }
    }

    /**
     * Wraps the request function in its own type. Invocation only forwards the token.
     */
    private class CompletableRequestFunction(private val requestFn: (String) -> Request) : (String) -> Request {
        override fun invoke(token: String): Request {
            return requestFn(token)
        }
    }

    /**
     * Wraps the request function in its own type. Invocation only forwards the token.
     */
    private class MaybeRequestFunction(private val requestFn: (String) -> Request) : (String) -> Request {
        override fun invoke(token: String): Request {
            return requestFn(token)
        }
    }
}
