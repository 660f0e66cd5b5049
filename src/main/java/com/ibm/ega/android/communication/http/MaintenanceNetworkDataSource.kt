/*
 * Checks whether the backend is in maintenance by sending a HEAD request to the identity provider
 * URL and mapping the status code to a Single of Boolean.
 */
package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.http.rx.singleRequest
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal class MaintenanceNetworkDataSource(private val httpClient: OkHttpClient, private val identityProviderUrl: String) {

    /**
     * A HEAD request is enough because only the status code is read, never a body.
     */
    fun isInMaintenanceMode(): Single<Boolean> =
        Request.Builder()
            .head()
            .url(identityProviderUrl)
            .build()
            .let { httpClient.singleRequest(it) }
            .flatMap { it.toMaintenanceStatus() }
            .onErrorResumeNext { e ->
                e.maintenanceErrorFallback()
            }

    companion object {
        // A redirect (301) or any client/server error status counts as maintenance mode.
        private fun Response.toMaintenanceStatus() = when {
            // For example, 503 falls in 400..599 and gives true, while 200 or 302 gives false.
            code == 301 || code in 400..599 -> true
            else -> false
        }.let { Single.just(it) }

        // A failed request does not count as maintenance mode.
        private fun Throwable.maintenanceErrorFallback() = Single.just(false)
    }
}
