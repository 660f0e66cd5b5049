/*
 * Fetches dental claims, extending StandardNetworkDataSource under the module "claims/dental" with
 * a transformer that decrypts every DTO through the EncryptionFacade before conversion. Two extra
 * queries are added. The lookup by encounter id yields at most one claim and turns a failed
 * decryption into a stream error. The lookup by quarter yields a list in which each DTO keeps its
 * own Either, so one failed decryption does not drop the others. Both request builders resolve a
 * relative path against baseUrl and throw InvalidUrlException when either step yields null.
 */
package com.ibm.ega.android.claim.data.repositories.dental

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.DentalClaimConverter
import com.ibm.ega.android.claim.models.dto.DentalClaimDTO
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAcceptHeader
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * DentalClaimNetworkDataSource
 *
 * Network datasource for dental claims
 */
class DentalClaimNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    private val converter: DentalClaimConverter,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<DentalClaimDTO, DentalClaim>(
    baseUrl = baseUrl,
    module = "claims/dental",
    httpClient = httpClient,
    session = session,
    transformer = DentalClaimNetworkTransformer(
        encryptionFacade,
        dataSignFactory,
        converter,
        certificateService
    ),
    gson = gson
) {

    /** Get dental claim by encounterId */
    fun getByEncounterId(encounterId: String): Maybe<DentalClaim> {
        // The response arrives paired with the key pair for the session and is destructured into
        // both. Decryption has to run before toItem because the converter expects the decrypted
        // DTO. A Left from decrypt is turned into Maybe.error through asException, so callers see
        // a failure rather than an empty result.
        return maybeGetJSONResponse(
            requestFor = { idToken ->
                buildEncounterRequest(idToken, baseUrl, encounterId)
            }
        )
            .flatMap { (response, key) ->
                Maybe.just(dtoFromResponse(response))
                    .map { dto -> transformer.decrypt(dto, key) }
                    .flatMap { either ->
                        when (either) {
                            is Either.Right -> Maybe.just(either.value)
                            is Either.Left -> Maybe.error<DentalClaimDTO>(either.value.asException())
                        }
                    }
                    .map { dto -> transformer.toItem(dto) }
            }
    }

    /** Get dental claims by quarter */
    fun getByQuarter(quarter: Quarter): Single<List<Either<EgaError, DentalClaim>>> {
        // Each DTO is decrypted on its own with the shared key. The results stay as Either values
        // in the list, so a Left for one claim sits beside Right values for the rest.
        return singleJSONResponse(
            requestFor = { token -> buildQuarterRequest(token, baseUrl, quarter) }
        )
            .flatMap { (response, key) ->
                Single.just(listDtoFromResponse(response))
                    .map { list ->
                        list.map { dto ->
                            transformer.decrypt(dto, key)
                        }
                    }
                    .map { dtos ->
                        dtos.map { either ->
                            when (either) {
                                is Either.Right -> {
                                    // This calls the converter directly, which is the same thing
                                    // the transformer's toItem does.
                                    Either.Right(converter.to(either.value))
                                }
                                is Either.Left -> {
                                    // A Left carries no right value, so it already fits
                                    // Either<EgaError, DentalClaim> and is returned without being
                                    // wrapped again.
                                    either
                                }
                            }
                        }
                    }
            }
    }

    companion object {
        private val dtoType = (object : TypeToken<DentalClaimDTO>() {}).type
        private val dtoListType = (object : TypeToken<List<DentalClaimDTO>>() {}).type

        private fun buildEncounterRequest(
            idToken: String,
            url: String,
            encounterId: String
        ): Request {
            // A null from toHttpUrlOrNull or from resolve falls through to the elvis, so an
            // unparsable base URL surfaces as InvalidUrlException instead of a null request.
            return url.toHttpUrlOrNull()?.resolve("claims/dental/search?encounterId=$encounterId")
                ?.let { uri ->
                    Request.Builder().addAuthHeader(idToken)
                        .header("Accept", "application/json")
                        .url(uri)
                        .get()
                        .build()
                }
                ?: throw NetworkError.InvalidUrlException
        }

        private fun buildQuarterRequest(
            token: String,
            url: String,
            quarter: Quarter
        ): Request {
            return url.toHttpUrlOrNull()?.let { urlObj ->
                val q = "Q${quarter.quarter.toString()}${quarter.year}"
                // A null from this inner resolve makes the outer let null as well, which reaches
                // the same InvalidUrlException as a bad base URL.
                urlObj.resolve("claims/dental?quarterYear=$q")?.let { uri ->
                    Request.Builder().addAuthHeader(token).addAcceptHeader()
                        .url(uri)
                        .get()
                        .build()
                }
            }
                ?: throw NetworkError.InvalidUrlException
        }

        /**
         * Each DTO is verified and decrypted with the EncryptionFacade, the DataSignFactory and
         * the CertificateService, using the key pair that comes with the response.
         */
        private class DentalClaimNetworkTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory,
            private val converter: DentalClaimConverter,
            private val certificateService: CertificateService
        ) : NetworkDatasourceTransformer<DentalClaimDTO, DentalClaim> {
            override fun dtoListType(): Type {
                return dtoListType
            }

            override fun dtoType(): Type {
                return dtoType
            }

            override fun toItem(dto: DentalClaimDTO): DentalClaim {
                return converter.to(dto)
            }

            override fun decrypt(
                dto: DentalClaimDTO,
                key: EgaKeyPair
            ): Either<EgaError, DentalClaimDTO> {
                // The DTO's own metaInformation is passed as its meta, and the facade's Either is
                // returned unchanged, so a decryption error stays a Left for the caller to handle.
                return encryptionFacade.decrypt(
                    encrypted = dto,
                    metaDTO = dto.metaInformation,
                    keyPair = key,
                    dataSignFactory = dataSignFactory,
                    certificateService = certificateService
                )
            }
        }
    }
}
