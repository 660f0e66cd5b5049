/*
 * Fetches ambulant claims over HTTP, either all claims of one quarter or a single claim looked up
 * by encounter id. Each public method gives the base class a request builder that receives the
 * auth token. The base class hands back the response paired with a key pair. The companion builds
 * the requests, and the private transformer decrypts each DTO with that key before
 * AmbulantClaimConverter turns it into an AmbulantClaim.
 */
package com.ibm.ega.android.claim.data.repositories.ambulant

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter
import com.ibm.ega.android.claim.models.dto.AmbulantClaimDTO
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Implements a ambulant claim network data source.
 *
 */
class AmbulantClaimNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    encryptionFacade: EncryptionFacade,
    private val ambulantClaimConverter: AmbulantClaimConverter,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<AmbulantClaimDTO, AmbulantClaim>(
    baseUrl,
    "claims/ambulant",
    httpClient,
    session,
    AmbulantClaimTransformer(
        encryptionFacade = encryptionFacade,
        converter = ambulantClaimConverter,
        certificateService = certificateService
    ),
    gson
) {

    companion object {
        /**
         * Type tokens keep the generic element type Gson needs to parse a JSON array into
         * List<AmbulantClaimDTO>.
         */
        private val dtoType = object : TypeToken<AmbulantClaimDTO>() {}
        private val dtoListType = object : TypeToken<List<AmbulantClaimDTO>>() {}

        private fun buildQuarterRequest(token: String, baseUrl: String, quarter: Quarter?): Request {
            val url = baseUrl.toHttpUrlOrNull()
            // A quarter with quarter 3 and year 2020 gives "?quarterYear=Q32020". A null quarter
            // adds no query, so the request goes to the plain claims/ambulant path.
            val quarterPath = quarter?.let { "?quarterYear=Q${it.quarter}${it.year}" } ?: ""

            // The path is resolved relative to baseUrl, so a base without a trailing slash loses
            // its last segment. An unparsable base or a failed resolve throws InvalidUrlException.
            return url?.resolve("claims/ambulant$quarterPath")?.let {
                Request.Builder().addAuthHeader(token)
                    .url(it)
                    .header("Accept", "application/json")
                    .get()
                    .build()
            } ?: throw NetworkError.InvalidUrlException
        }

        private fun buildSearchRequest(token: String, baseUrl: String, ambulantId: String): Request {
            val url = baseUrl.toHttpUrlOrNull()

            // addQueryParameter encodes ambulantId, so reserved characters stay inside one
            // parameter value. Unlike the quarter request, this one sets no Accept header.
            return url?.resolve("claims/ambulant/search")
                ?.newBuilder()
                ?.addQueryParameter("encounterId", ambulantId)
                ?.build()
                ?.let {
                    Request.Builder().addAuthHeader(token)
                        .url(it)
                        .get()
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

        /**
         * Gives the base class the Gson types, DTO conversion, and per-DTO decryption using each
         * DTO's own meta information together with the response's key pair.
         */
        private class AmbulantClaimTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val converter: AmbulantClaimConverter,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<AmbulantClaimDTO, AmbulantClaim> {

            override fun dtoListType(): Type = dtoListType.type

            override fun dtoType(): Type = dtoType.type

            override fun toItem(dto: AmbulantClaimDTO): AmbulantClaim = converter.to(dto)

            override fun decrypt(dto: AmbulantClaimDTO, key: EgaKeyPair): Either<EgaError, AmbulantClaimDTO> =
                encryptionFacade.decrypt(dto, dto.metaInformation, key, certificateService = certificateService)
        }
    }

    /**
     * Produces one Either per returned DTO, so a claim that fails to decrypt becomes a Left entry
     * instead of failing the whole Single. An exception thrown by listDtoFromResponse inside
     * flatMap still fails it.
     */
    fun getByQuarter(quarter: Quarter?): Single<List<Either<EgaError, AmbulantClaim>>> =
        singleJSONResponse { token -> buildQuarterRequest(token, baseUrl, quarter) }
            .flatMap { pair ->
                Single.just(
                    listDtoFromResponse(pair.first)
                )
                    .map { dtos ->
                        dtos.map {
                            transformer.decrypt(it, pair.second)
                        }
                    }
                    .map { it.toItems() }
            }

    /**
     * Yields at most one claim. A decryption failure becomes a Maybe error through asException
     * rather than a Left, and the DTO is converted with the same converter the transformer uses.
     */
    fun searchByAmbulantId(ambulantId: String): Maybe<AmbulantClaim> =
        maybeGetJSONResponse { token -> buildSearchRequest(token, baseUrl, ambulantId) }
            .flatMap { pair ->
                Maybe.just(dtoFromResponse(pair.first))
                    .map {
                        transformer.decrypt(it, pair.second)
                    }
                    .flatMap<AmbulantClaimDTO> {
                        when (it) {
                            is Either.Right ->
                                Maybe.just(it.value)
                            is Either.Left ->
                                Maybe.error(it.value.asException())
                        }
                    }
            }.map(ambulantClaimConverter::to)
}
