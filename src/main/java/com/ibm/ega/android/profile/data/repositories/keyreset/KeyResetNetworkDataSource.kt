/*
 * Uploads a replacement encryption key pair: the item is converted to a KeyPairDTO, sent as JSON
 * in a bearer-authenticated PUT to userprofile/encryptionKeyPair, and emitted back unchanged when
 * the server accepts it. The session stream is read with firstOrError twice, once in performUpdate
 * and again in sendRequest, and each read must be signed in. The response is paired with the
 * session key pair, but only the response decides the outcome.
 */
package com.ibm.ega.android.profile.data.repositories.keyreset

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.profile.model.converter.EncryptionKeyPairConverter
import com.ibm.ega.android.profile.model.dto.userprofile.KeyPairDTO
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * This relative path is resolved against baseUrl, so a base without a trailing slash loses its
 * last segment.
 */
private const val USER_ENCRYPTION_KEY_PAIR = "userprofile/encryptionKeyPair"

/**
 * Encapsulation of the network data source for encryption key pair update calls
 *
 * @param baseUrl to the remote service
 */
class KeyResetNetworkDataSource(
    private val baseUrl: String,
    private val gson: Gson = GsonFactory.default,
    private val httpClient: OkHttpClient,
    private val session: Observable<SessionState>,
    private val errorConverter: ErrorMessageConverter
) {

    fun update(item: KeyItemPair): Single<KeyItemPair> {
        return performUpdate(item, ::buildPutRequest)
    }

    /**
     * request builds the call from token, base URL, path and body; update supplies
     * buildPutRequest.
     */
    private fun performUpdate(
        item: KeyItemPair,
        request: (token: String, url: String, module: String, body: RequestBody) -> Request
    ): Single<KeyItemPair> = getSignedInState()
            .flatMap { signedInState -> requestKeyPairUpdate(item, request, signedInState) }

    private fun extractToken(state: SessionState) = state.token().token

    /**
     * Fails if the stream completes empty or the first state is not signed in, since doOnSuccess
     * turns what requireSignedIn throws into an error.
     */
    private fun getSignedInState() = session.firstOrError()
            .doOnSuccess(::requireSignedIn)

    private fun requireSignedIn(state: SessionState) {
        state.throwIfNotSignedIn()
    }

    private fun sendRequest(requestFor: (token: String) -> Request): Single<Pair<Response, EgaKeyPair>> =
        getSignedInState()
                .flatMap { signedInState -> executeRequest(requestFor, signedInState) }

    /**
     * Building runs inside map, so an InvalidUrlException from the builder becomes an error of the
     * Single instead of escaping.
     */
    private fun executeRequest(
        requestFor: (String) -> Request,
        signedInState: SessionState
    ): Single<Pair<Response, EgaKeyPair>> = Single.just(signedInState)
            .map(::extractToken)
            .map { requestFor.invoke(it) }
            .flatMap(::performRequest)
            .map { response -> toResultPair(signedInState, response) }

    private fun performRequest(request: Request): Single<Response> =
        httpClient.singleRequest(request)

    private fun toResultPair(
        signedInState: SessionState,
        response: Response
    ): Pair<Response, EgaKeyPair> =
        response to signedInState.keyPair()

    /**
     * The body is closed on success because it is never read; on failure throwResponseError throws
     * before Single.just runs, and flatMap turns that into an error.
     */
    private fun checkResponse(pair: Pair<Response, EgaKeyPair>, item: KeyItemPair) =
        when {
            pair.first.isSuccessful -> Single.just(item).also { pair.first.body?.close() }
            else -> Single.just(throwResponseError(pair.first))
        }

    /**
     * Typed as KeyItemPair only to fit the branches of checkResponse; it always throws.
     */
    private fun throwResponseError(response: Response): KeyItemPair =
        throw response.handleResponseError(gson, errorConverter)

    private fun handleResponse(
        response: Single<Pair<Response, EgaKeyPair>>,
        item: KeyItemPair
    ): Single<KeyItemPair> =
        response.flatMap { checkResponse(it, item) }

    /**
     * If-Match is sent as the constant "0"; an unparseable base or an unresolvable path throws
     * InvalidUrlException.
     */
    private fun buildPutRequest(
        token: String,
        baseUrl: String,
        module: String,
        body: RequestBody
    ): Request =
        baseUrl.toHttpUrlOrNull()?.resolve(module)?.let { url ->
            Request.Builder()
                .addAuthHeader(token)
                .header("If-Match", "0")
                .put(body)
                .url(url)
                .build()
        } ?: throw NetworkError.InvalidUrlException

    companion object

    private fun requestKeyPairUpdate(
        item: KeyItemPair,
        request: (String, String, String, RequestBody) -> Request,
        signedInState: SessionState
    ): Single<KeyItemPair> = Single.just(EncryptionKeyPairConverter().from(item))
            .map { buildEncryptedRequest(request, it) }
            .flatMap { updateAfterRequest(item, it) }

    private fun buildEncryptedRequest(
        request: (String, String, String, RequestBody) -> Request,
        dto: KeyPairDTO
    ): Single<Pair<Response, EgaKeyPair>> = sendRequest {
        // The token comes from the session that sendRequest just read; the body is the DTO
        // serialized by gson as application/json.
        request(
            it,
            baseUrl,
            USER_ENCRYPTION_KEY_PAIR,
            gson.toJson(dto).toRequestBody("application/json".toMediaTypeOrNull())
        )
    }

    private fun updateAfterRequest(
        item: KeyItemPair,
        it: Single<Pair<Response, EgaKeyPair>>
    ): Single<KeyItemPair> = handleResponse(it, item)
}
