/*
 * Deletes the user profile over HTTP and reports only success or failure: the connector hands the
 * lambda a token, buildRequest makes the bearer-authenticated DELETE, and ignoreElement drops the
 * JSON reply.
 */
package com.ibm.ega.android.profile.data.repositories.cancellation

import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import io.reactivex.Completable
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

class CancellationNetworkDataSource(
    private val baseUrl: String,
    private val networkConnector: EgaNetworkConnector
) {

    fun delete(): Completable =
        networkConnector.singleJSONResponseWithoutKeyPair {
            buildRequest(
                it,
                baseUrl
            )
        }.ignoreElement()

    companion object {
        private fun buildRequest(token: String, baseUrl: String): Request {
            return Request.Builder()
                .header("Authorization", "Bearer $token")
                .delete()
                .url(
                    baseUrl.toHttpUrlOrNull()?.resolve("userprofile") ?: throw NetworkError.InvalidUrlException
                )
                .build()
        }
    }
}
