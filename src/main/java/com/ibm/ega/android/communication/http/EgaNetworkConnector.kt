/*
 * Declares the connector that sends backend requests with the session token and hands back each
 * response paired with the session's key pair. Only the token, session, error and key-pair-free
 * members return something else. The extension below feeds every emitted pair through the
 * connector's own toResponseOrError.
 */
package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import io.reactivex.Single
import com.ibm.ega.android.communication.session.SessionState
import okhttp3.Request
import okhttp3.Response

/**
 * Uses RxJava map, so an exception thrown by toResponseOrError reaches subscribers as an error of
 * the Single.
 */
internal fun Single<Pair<Response, EgaKeyPair>>.toResponseOrError(networkConnector: EgaNetworkConnector) =
    map { networkConnector.toResponseOrError(it) }

/**
 * Sends the EGA backend requests of the signed-in session: each request carries the session's token, and
 * responses come paired with the session's key pair.
 */
interface EgaNetworkConnector {
    fun doDelete(url: String, revision: String?, contentHeader: String): Single<Pair<Response, EgaKeyPair>>
    fun doGet(url: String, contentHeader: String?): Single<Pair<Response, EgaKeyPair>>
    fun doHead(url: String, contentHeader: String): Single<Pair<Response, EgaKeyPair>>
    fun doPatch(url: String, body: String, contentHeader: String): Single<Pair<Response, EgaKeyPair>>
    fun doPost(url: String, body: String, contentHeader: String): Single<Pair<Response, EgaKeyPair>>
    fun doPut(url: String, body: String, revision: String, contentHeader: String): Single<Pair<Response, EgaKeyPair>>
    fun getAuthToken(): Single<String>
    fun handleResponseError(response: Response): NetworkError
    fun prepareSession(): Single<SessionState>
    /**
     * The caller builds the Request from the token passed in: the connector supplies the token,
     * and the caller only shapes the request.
     */
    fun responseOf(requestFor: (token: String) -> Request): Single<Pair<Response, EgaKeyPair>>
    fun singleJSONResponse(requestFor: (String) -> Request): Single<Pair<Response, EgaKeyPair>>
    /**
     * Takes the same request builder as singleJSONResponse but emits the bare Response without a
     * key pair.
     */
    fun singleJSONResponseWithoutKeyPair(requestFor: (String) -> Request): Single<Response>
    fun toResponseOrError(result: Pair<Response, EgaKeyPair>): Pair<Response, EgaKeyPair>
}
