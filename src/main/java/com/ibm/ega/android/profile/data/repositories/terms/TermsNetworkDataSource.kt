/*
 * Downloads a terms document as text and turns it into a `Term`, and builds the web address where
 * the same terms can be opened. `get` wraps the terms type in a `Single` and runs a fixed chain of
 * private steps. The steps build the request against `staticContentUrl`, execute it with
 * `httpClient`, check the response, parse the body with Gson and convert the DTO with
 * `TermConverter`. The companion object holds the URL and path rules and a transformer that
 * supplies the Gson type and the conversion. `externalURL` makes no network call; it only resolves
 * a path against `staticWebContentUrl`.
 */
package com.ibm.ega.android.profile.data.repositories.terms

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.successfulResponseOrError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.profile.model.converter.TermConverter
import com.ibm.ega.android.profile.model.dto.userprofile.TermDTO
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term

import io.reactivex.Single
import io.reactivex.SingleSource

import java.lang.reflect.Type

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Network data source for terms and conditions end points.
 */
class TermsNetworkDataSource(
    private val httpClient: OkHttpClient,
    private val staticContentUrl: String,
    private val staticWebContentUrl: String,
    private val clientId: String,
    termConverter: TermConverter,
    private val gson: Gson,
    private val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) {
    /**
     * Supplies the Gson target type used by `parseDto` and performs the DTO-to-item conversion
     * used by `toTerm`.
     */
    private val transformer =
        TermDtoTransformer(termConverter)

    /**
     * Passes this instance's static content base URL and client id to the companion builder, which
     * throws `IllegalStateException` when no URL can be built.
     */
    private fun buildRequest(termsType: TermsType): Request =
        buildRequest(staticContentUrl, clientId, termsType)

    /**
     * Runs before `parseResponse`, so the body reaches Gson only after `successfulResponseOrError`
     * has checked the response.
     */
    private fun ensureSuccessful(response: Response): Response =
        response.successfulResponseOrError(gson, errorMessageConverter)

    private fun parseResponse(response: Response): TermDTO =
        parseDto(response)

    /**
     * Used with `flatMap` because `singleRequest` returns a `SingleSource`, so the HTTP call is
     * part of the chain and starts only on subscription.
     */
    private fun executeRequest(request: Request): SingleSource<Response> =
        httpClient.singleRequest(request)

    private fun toTerm(dto: TermDTO): Term =
        transformer.toItem(dto)

    /**
     * Nothing runs until subscription. An `IllegalStateException` from URL building is raised
     * inside `map`, so it reaches subscribers as an error signal rather than being thrown by this
     * call.
     */
    @Throws(IllegalStateException::class)
    fun get(termsType: TermsType): Single<Term> = Single.just(termsType)
        .map(::buildRequest)
        .flatMap(::executeRequest)
        .map(::ensureSuccessful)
        .map(::parseResponse)
        .map(::toTerm)

    /** Deserialize JSON payload to [TermDTO]. */
    private fun parseDto(response: Response): TermDTO =
        gson.fromJson(
            response.toReader(),
            transformer.dtoType()
        )

    /**
     * Throws `IllegalStateException` directly to the caller when `staticWebContentUrl` cannot be
     * parsed or the path cannot be resolved.
     */
    @Throws(IllegalStateException::class)
    fun externalURL(termsType: TermsType): HttpUrl {
        // Only `Agb` and `DataProtection` get the "/r/<clientId>-" prefix. For example, client id
        // "abc" and endpoint E give "/r/abc-E", and the leading slash makes `resolve` replace the
        // whole base path. For other types the endpoint is resolved as it stands.
        val path = when (termsType) {
                    is TermsType.Agb,
                    is TermsType.DataProtection -> "/r/$clientId-"
                    else -> ""
                } + termsType.endpoint
        val downloadUrl = staticWebContentUrl.toHttpUrlOrNull()?.resolve(path)

        return checkNotNull(downloadUrl) {
            "cannot build URL"
        }
    }

    /**
     * The type tokens live in the companion object, so they are created once and shared by every
     * instance.
     */
    companion object {
        /** Generic definition for single item of [TermDTO]. */
        private val termDtoType = object : TypeToken<TermDTO>() {}

        /** Generic definition for list of items of [TermDTO]. */
        private val termDtoListType = object : TypeToken<List<TermDTO>>() {}

        /**
         * Adapts `TermConverter` to the `NetworkDatasourceTransformer` contract.
         */
        private class TermDtoTransformer(
            private val termConverter: TermConverter
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<TermDTO, Term> {

            /**
             * The anonymous `TypeToken` subclass captures the generic type so Gson knows which
             * class to build.
             */
            override fun dtoType(): Type =
                termDtoType.type

            override fun dtoListType(): Type =
                termDtoListType.type

            override fun toItem(dto: TermDTO): Term =
                termConverter.to(dto)

            /**
             * Returns the DTO unchanged in `Either.Right`, so terms pass through this step without
             * any key use.
             */
            override fun decrypt(dto: TermDTO, pair: EgaKeyPair): Either<EgaError, TermDTO> =
                Either.Right(dto)
        }

        /**
         * Construct download request for T&C.
         *
         * @param baseUrl base URL where application can find T&C
         * @param clientId client identifier
         * @param termsType type of terms
         * @return the download [Request]
         * @throws IllegalStateException if built [HttpUrl] is NULL
         */
        @Throws(IllegalStateException::class)
        private fun buildRequest(baseUrl: String, clientId: String, termsType: TermsType): Request {
            val path =
                pathPrefixFor(clientId, termsType) +
                "/" + termsType.endpoint + termsType.fileName
            // Becomes null when the base URL is malformed or when `resolve` cannot produce a URL;
            // `checkNotNull` below turns that into `IllegalStateException`.
            val downloadUrl = baseUrl.toHttpUrlOrNull()?.resolve(path)

            // A plain GET that asks for `text/plain`; there is no body and no other headers.
            return Request.Builder()
                .get()
                .header("Accept", "text/plain")
                .url(checkNotNull(downloadUrl) {
                    "cannot build URL"
                })
                .build()
        }

        /**
         * The same two types that get the client-id prefix in `externalURL`; every other type gets
         * an empty prefix.
         */
        private fun pathPrefixFor(clientId: String, termsType: TermsType): String =
            when (termsType) {
                is TermsType.Agb,
                is TermsType.DataProtection -> clientId
                else -> ""
            }
    }
}
