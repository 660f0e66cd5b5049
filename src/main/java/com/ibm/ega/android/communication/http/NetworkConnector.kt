/*
 * Implements EgaNetworkConnector on OkHttp and RxJava. Each HTTP verb method builds a Request from
 * a session token and passes it to responseOf. Every call starts from prepareSession, which takes
 * the first SessionState and checks sign-in, then reads the token, builds the request and sends it
 * via singleRequest. The response is then paired with that state. The JSON variants also turn
 * non-2xx responses into NetworkError through ResponseExt.
 */
package com.ibm.ega.android.communication.http

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class NetworkConnector(
        private val httpClient: OkHttpClient,
        private val session: Observable<SessionState>,
        private val gson: Gson,
        private val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) : EgaNetworkConnector {

    /**
     * The builder lambda runs inside an Rx map, so an InvalidUrlException thrown for an unparsable
     * url becomes the Single's error rather than escaping the call. If-Match is sent only when a
     * revision is given.
     */
    override fun doDelete(url: String, revision: String?, contentHeader: String) = responseOf { token ->
        (url.toHttpUrlOrNull()?.let {
            okhttp3.Request.Builder().addAuthHeader(token).header("Accept", contentHeader).delete().url(it)
                    .also { builder ->
                        revision?.let {
                            builder.header("If-Match", it)
                        }
                    }.build()
        }) ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Accept is optional here: a null contentHeader sends the GET with no Accept header.
     */
    override fun doGet(url: String, contentHeader: String?) = responseOf { token ->
        url.toHttpUrlOrNull()?.let { httpUrl ->
            Request.Builder().addAuthHeader(token).get()
                    .also { builder ->
                        contentHeader?.let {
                            builder.header("Accept", it)
                        }
                    }
                    .url(httpUrl).build()
        } ?: throw NetworkError.InvalidUrlException
    }

    override fun doHead(url: String, contentHeader: String) = responseOf { token ->
        url.toHttpUrlOrNull()?.let { httpUrl ->
            Request.Builder().addAuthHeader(token).header("Accept", contentHeader).head().url(httpUrl).build()
        } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * contentHeader serves both as Accept and as the body's media type. If it doesn't parse as a
     * media type, the body goes out without a Content-Type.
     */
    override fun doPatch(url: String, body: String, contentHeader: String) = responseOf { token ->
        url.toHttpUrlOrNull()?.let { httpUrl ->
            Request.Builder().addAuthHeader(token).header("Accept", contentHeader)
                    .patch(body.toRequestBody(contentHeader.toMediaTypeOrNull())).url(httpUrl).build()
        } ?: throw NetworkError.InvalidUrlException
    }

    override fun doPost(url: String, body: String, contentHeader: String) = responseOf { token ->
        url.toHttpUrlOrNull()?.let { httpUrl ->
            Request.Builder().addAuthHeader(token).header("Accept", contentHeader)
                    .post(body.toRequestBody(contentHeader.toMediaTypeOrNull())).url(httpUrl).build()
        } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Unlike doDelete, revision is required, so every PUT carries If-Match.
     */
    override fun doPut(
            url: String,
            body: String,
            revision: String,
            contentHeader: String
    ) = responseOf { token ->
        url.toHttpUrlOrNull()?.let { httpUrl ->
            Request.Builder().addAuthHeader(token).header("If-Match", revision).header("Accept", contentHeader)
                    .put(body.toRequestBody(contentHeader.toMediaTypeOrNull())).url(httpUrl).build()
        } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Goes through prepareSession, so the sign-in check runs before the token is read.
     */
    override fun getAuthToken(): Single<String> = prepareSession().map { it.token().token }


    override fun handleResponseError(response: Response): NetworkError = response.handleResponseError(gson, errorMessageConverter)

    /**
     * firstOrError takes only the current state and then completes. If the session stream
     * completes empty, the Single fails with NoSuchElementException, and anything thrown by
     * throwIfNotSignedIn becomes the Single's error.
     */
    override fun prepareSession(): Single<SessionState> =
            session.firstOrError().doOnSuccess { it.throwIfNotSignedIn() }

    /**
     * Does not look at the status code; callers that need error mapping use singleJSONResponse or
     * toResponseOrError.
     */
    override fun responseOf(requestFor: (token: String) -> okhttp3.Request): Single<Pair<Response, EgaKeyPair>> =
            sessionResponseOf(requestFor).map {
                it.first to it.second.keyPair()
            }

    override fun singleJSONResponse(requestFor: (String) -> okhttp3.Request): Single<Pair<Response, EgaKeyPair>> =
            responseOf(requestFor).map {
                // throws the mapped error for unsuccessful responses
                toResponseOrError(it)
            }

    /**
     * Makes the same status check as singleJSONResponse, but drops the session state, so keyPair()
     * is never called.
     */
    override fun singleJSONResponseWithoutKeyPair(requestFor: (String) -> okhttp3.Request): Single<Response> {
        return singleResponseOf(requestFor).map {
            it.successfulResponseOrError(gson, errorMessageConverter)
        }
    }

    private fun singleResponseOf(requestFor: (token: String) -> okhttp3.Request): Single<Response> {
        return sessionResponseOf(requestFor).map { it.first }
    }

    /**
     * Passes the key pair through unchanged and throws the mapped NetworkError when the response
     * is not 2xx.
     */
    override fun toResponseOrError(result: Pair<Response, EgaKeyPair>): Pair<Response, EgaKeyPair> {
        return result.first.successfulResponseOrError(gson, errorMessageConverter) to result.second
    }

    /**
     * The state captured from prepareSession is the one paired with the response, so the key pair
     * derived from it later belongs to the same state whose token built the request.
     */
    private fun sessionResponseOf(
            requestFor: (token: String) -> okhttp3.Request
    ): Single<Pair<Response, SessionState>> = prepareSession().flatMap { state ->
        Single.just(state).map { it.token().token }.map { requestFor(it) }.
        flatMap(
                {
                    httpClient.singleRequest(it)
                }).map {
            it to state
        }
    }

}
