/*
 * Loads the feature toggle configuration from the backend's configuration endpoint.
 * getConfiguration gives the connector a function that turns the session token into a request, so
 * each request carries that token in its auth header along with the V2 configuration media type.
 * The JSON body is read with Gson into a ConfigurationDTO and then converted to a ToggleConfig. If
 * no connector is passed in, a NetworkConnector is built from the given HTTP client, session
 * stream, Gson and error message converter.
 */
package com.ibm.ega.android.communication.data.repositories.toggle

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAcceptHeader
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.dto.ConfigurationDTO
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Performs operations on [ToggleConfig].
 */
class FeatureToggleNetworkDataSource(
    private val baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    private val gson: Gson,
    private val egaConfigurationConverter: EgaConfigurationConverter,
    errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>,
    private val networkConnector: EgaNetworkConnector = NetworkConnector(
        httpClient,
        session,
        gson,
        errorMessageConverter
    )
) {
    companion object {
        private fun buildConfigurationRequest(token: String, baseUrl: String): Request {
            val builder = Request.Builder()
                .addAuthHeader(token)
                .addAcceptHeader("application/vnd.ega.configuration.V2+json")

            // resolve keeps baseUrl's path only up to its last slash, so a base ending in /api/
            // gives /api/configuration, while a base ending in /api gives /configuration. A
            // baseUrl that does not parse throws InvalidUrlException.
            val url = baseUrl.toHttpUrlOrNull()?.resolve("configuration") ?: throw NetworkError.InvalidUrlException

            return builder
                .url(url)
                .build()
        }
    }

    /**
     * An error from the connector, Gson or the converter ends the Single with that error.
     */
    fun getConfiguration(): Single<ToggleConfig> = networkConnector.singleJSONResponse { token -> buildConfigurationRequest(token, baseUrl) }
        .map { (response, _) -> response.toReader() }
        .map { gson.fromJson<ConfigurationDTO>(it, ConfigurationDTO::class.java) }
        // Map the DTO to a ToggleConfig
        .map { egaConfigurationConverter.to(it) }
}
