/*
 * Connects composition wrappers to the shared network data source by fixing the module path, a
 * vendor JSON media type and a list limit. After a create or update with a successful HTTP
 * response, the item is fetched again through get. The fetched value becomes the result, or the
 * item is marked unsuccessful for Upload if the fetch finds nothing. A failed HTTP response marks
 * the item unsuccessful at once, with no second request.
 */
package com.ibm.ega.android.medication.data.repositories.compositionwrapper

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.CompositionWrapperDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CompositionWrapperNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    networkDatasourceTransformer: CompositionWrapperNetworkDatasourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter
) : StandardNetworkDataSource<CompositionWrapperDTO, CompositionWrapper>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    networkDatasourceTransformer,
    gson,
    errorMessageConverter
) {

    companion object {
        /** Module path -> /medications/plans/compositions/wrapper */
        const val MODULE_PATH = "medications/plans/compositions/wrapper"
        /**
         * This single media type fills all three slots of the content header.
         */
        const val HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON =
            "application/vdn.ega.composition.V1+json"

        /** Default search limit */
        const val DEFAULT_LIMIT = 1000

        /**
         * Built once in the companion object, so every instance returns the same header object.
         */
        private val defaultContentHeader = ContentHeader(
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON
        )
    }

    override fun contentHeader() = defaultContentHeader

    /**
     * The limit is added to the module segment before the base class builds the request, giving
     * for example medications/plans/compositions/wrapper?limit=1000.
     */
    override fun listRequest(token: String, baseUrl: String, module: String): Request =
        super.listRequest(
            token,
            baseUrl,
            "$module?limit=$DEFAULT_LIMIT"
        )

    /**
     * The response Single is flat-mapped, so the upload request runs only when the returned Single
     * is subscribed.
     */
    override fun handleCreateOrUpdateResponse(
        response: Single<Pair<Response, EgaKeyPair>>,
        item: CompositionWrapper,
        locationPathIndex: Int
    ): Single<CompositionWrapper> = response.flatMap {
        handleUploadResponse(it, item)
    }

    /**
     * A successful upload does not read its response body. The item is re-read with get(""), and
     * switchIfEmpty turns an empty Maybe into the marked failure, so toSingle always emits a value
     * instead of failing for lack of an element. A non-successful status skips the fetch.
     */
    private fun handleUploadResponse(
        it: Pair<Response, EgaKeyPair>,
        item: CompositionWrapper
    ): SingleSource<CompositionWrapper> = if (it.first.isSuccessful)
        get("")
            .switchIfEmpty(
                Maybe.fromCallable {
                    copyFailedUpload(it, item)
                }
            )
            .toSingle()
    else Single.just(
        copyUnSuccessful(item, it.first, Action.Upload)
    )


    /**
     * Marks the item unsuccessful for Upload, using the HTTP response in the pair.
     */
    private fun copyFailedUpload(
        it: Pair<Response, EgaKeyPair>,
        item: CompositionWrapper
    ): CompositionWrapper = copyUnSuccessful(item, it.first, Action.Upload)
}
