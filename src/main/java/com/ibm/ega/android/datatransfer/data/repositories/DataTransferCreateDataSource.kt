/*
 * Sends a data transfer request for a list of data pools to the exportContainerRequest endpoint,
 * authorized with the current session's token. Only the first session state is used. If it is not
 * signed in, the filter empties the Maybe and toSingle fails, which ends as a Left. A successful
 * response yields the input list. A non-successful response is turned into an error by
 * handleResponseError, and every error is folded into a Left EgaError.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.noCache
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.models.dto.DataPoolJsonAdapter
import com.ibm.ega.android.datatransfer.models.dto.DataTransferRequest
import com.ibm.health.common.gson.buildGson
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DataTransferCreateDataSource(
    private val httpClient: OkHttpClient,
    private val dataTransferUrl: String,
    private val session: Observable<SessionState>,
    private val errorMessageConverter: ErrorMessageConverter
) {

    /**
     * externalAccessToken defaults to null and travels inside the request body alongside the
     * pools.
     */
    fun create(item: List<DataPool>, externalAccessToken: String? = null) = session
        .firstOrError()
        .filter { it.isSignedIn }
        .map {
            createPostRequest(
                it.token().token,
                dataTransferUrl,
                DataTransferRequest(item, externalAccessToken)
            )
        }
        .flatMapSingle { request -> httpClient.singleRequest(request) }
        .flatMapMaybe { response ->
            Single.just(response)
                .filter { it.isSuccessful }
                .map { it.close(); item }
                .switchIfEmpty(
                    Maybe.error(
                        response.handleResponseError(gson, errorMessageConverter)
                    )
                )
        }
        .toSingle()
        .map<Either<EgaError, List<DataPool>>> { listOfItems -> listOfItems.right() }
        .onErrorResumeNext { error -> Single.just(ErrorType.exception(error).left()) }


    companion object {

        /**
         * Gson object used for serializing data transfer requests.
         */
        @JvmStatic
        private val gson =
            buildGson(false) { it.registerTypeAdapter(DataPool::class.java, DataPoolJsonAdapter()) }

        private fun createPostRequest(
            tokenHeader: String,
            baseUrl: String,
            request: DataTransferRequest
        ): Request {
            // HttpUrl.resolve treats "exportContainerRequest" as relative. A base of ".../api/"
            // gives ".../api/exportContainerRequest", while ".../api" gives
            // ".../exportContainerRequest". An unparsable base throws InvalidUrlException.
            val httpBuilder = baseUrl.toHttpUrlOrNull()
                ?.resolve("exportContainerRequest")
                ?: throw NetworkError.InvalidUrlException
            return Request.Builder()
                .addAuthHeader(tokenHeader)
                .noCache()
                .addHeader("Content-Type", "application/json")
                .url(httpBuilder)
                .post(createJsonBody(gson.toJson(request)))
                .build()
        }

        private fun createJsonBody(jsonString: String): RequestBody {
            // The media type carries an explicit UTF-8 charset for the JSON text.
            return jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        }
    }
}
