/*
 * Declares two IAM token calls; each takes the complete Authorization header value as an argument,
 * so the caller builds the full header string, scheme included, for every request.
 */
package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.network.service.secureStore.dto.AlviTokenResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.IamOauthTokenRequestBody
import de.fendevia.serviceapp.network.service.secureStore.dto.IamOauthTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiIam {

    /**
     * As a GET this sends no request body, so the header argument is the only credential the call
     * itself carries.
     */
    @GET("/hek/iam/services/jsonrest/v1/oauth/alvitoken")
    fun getAlviToken(
            @Header("Authorization")
            authToken: String
    ): Call<AlviTokenResponse>

    @POST("/hek/iam/services/jsonrest/v1/oauth/token")
    fun getOauthToken(
        @Header("Authorization")
        iamAuthValue: String,
        @Body
        body: IamOauthTokenRequestBody
    ): Call<IamOauthTokenResponse>
}
