/*
 * Talks to the medications/plans/compositions endpoint for Composition items. All request handling
 * is inherited from StandardNetworkDataSource, and DTO conversion, encryption and decryption go to
 * the injected transformer. Only two hooks are overridden: every call to contentHeader returns the
 * same composition media type, and list requests carry a limit query parameter.
 */
package com.ibm.ega.android.medication.data.repositories.composition

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.CompositionDTO
import com.ibm.ega.android.medication.models.medication.item.Composition
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Network data source for the compositions of medication plans.
 */
class CompositionNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: CompositionNetworkDatasourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter
) : StandardNetworkDataSource<CompositionDTO, Composition>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = transformer,
    gson = gson,
    errorMessageConverter = errorMessageConverter
) {
    companion object {
        const val HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON =
            "application/vdn.ega.composition.V1+json"
        const val MODULE_PATH = "medications/plans/compositions"
        const val DEFAULT_LIMIT = 1000
        /**
         * A single shared ContentHeader, built once with the composition media type in all three
         * of its slots and returned for every request.
         */
        private val defaultContentHeader = ContentHeader(
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON

        )
    }

    override fun contentHeader(): ContentHeader = defaultContentHeader

    override fun listRequest(authToken: String, baseUrl: String, module: String): Request {
        // The limit is folded into the module string, so with the default module path the base
        // class receives "medications/plans/compositions?limit=1000" as its module argument.
        return super.listRequest(authToken, baseUrl, "$module?limit=$DEFAULT_LIMIT")
    }
}
