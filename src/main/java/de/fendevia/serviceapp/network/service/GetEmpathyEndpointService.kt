/*
 * Requests an endpoint from the backend without blocking: getEndpoint creates a Retrofit proxy
 * from NetworkCore's backend Retrofit and enqueues the GET, so the response or failure reaches the
 * caller only through the supplied Callback.
 */
package de.fendevia.serviceapp.network.service

import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.service.secureStore.dto.GetEmpathyEndpointResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.GET

object GetEmpathyEndpointService {

    fun getEndpoint(callback: Callback<GetEmpathyEndpointResponse>) {

        // Only the proxied interface depends on the build type; both interfaces declare the same
        // relative path, so each listed build type requests the same URL under that Retrofit's
        // base URL.
        when (BuildType.currentBuildType) {

            BuildType.ALPHA, BuildType.DEBUG -> NetworkCore.getHekBackendRetrofit()
                .create(GetEmpathyEndpointApiDebug::class.java).getEmpathyEndpoint().enqueue(callback)

            BuildType.RELEASE -> NetworkCore.getHekBackendRetrofit()
                .create(GetEmpathyEndpointApiProd::class.java).getEmpathyEndpoint().enqueue(callback)
        }

    }

    private interface GetEmpathyEndpointApiDebug {
        @GET("eltavan/endpoint")
        fun getEmpathyEndpoint(): Call<GetEmpathyEndpointResponse>
    }

    private interface GetEmpathyEndpointApiProd {
        @GET("eltavan/endpoint")
        fun getEmpathyEndpoint(): Call<GetEmpathyEndpointResponse>
    }
}
