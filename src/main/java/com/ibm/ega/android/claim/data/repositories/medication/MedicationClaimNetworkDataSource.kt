/*
 * Loads medication claims from the server's "claims/medications" endpoint and turns the encrypted
 * DTOs it returns into MedicationClaim items. The base StandardNetworkDataSource gets the fixed
 * path together with an EncryptingTransformer, which supplies the Gson types for parsing, the
 * decryption step and the DTO-to-item conversion. getByMedicationId builds an authorised search
 * request from the session token. It then parses the JSON body into a DTO, decrypts it with the
 * key pair that comes back with the response, and converts it into an item.
 */
package com.ibm.ega.android.claim.data.repositories.medication

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.MedicationClaimConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.dto.MedicationClaimDTO
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Maybe
import io.reactivex.Observable
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.lang.reflect.Type

class MedicationClaimNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    converter: MedicationClaimConverter,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<MedicationClaimDTO, MedicationClaim>(
    baseUrl,
    "claims/medications",
    httpClient,
    session,
    MedicationClaimNetworkDataSource.Companion.EncryptingTransformer(
        encryptionFacade,
        dataSignFactory,
        converter,
        certificateService
    ),
    gson
) {

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic type that erasure would drop, so Gson
         * can parse into MedicationClaimDTO and List<MedicationClaimDTO>.
         */
        private val dtoType = object : TypeToken<MedicationClaimDTO>() {}
        private val dtoListType = object : TypeToken<List<MedicationClaimDTO>>() {}

        /**
         * Holds only the collaborators it was built with, so one instance per data source serves
         * every request the base class makes.
         */
        private class EncryptingTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory,
            private val converter: MedicationClaimConverter,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<MedicationClaimDTO, MedicationClaim> {
            override fun dtoListType(): Type = dtoListType.type

            override fun dtoType(): Type = dtoType.type

            override fun toItem(dto: MedicationClaimDTO): MedicationClaim = converter.to(dto)

            /**
             * Decryption takes the DTO's own metaInformation along with the caller's key pair;
             * failures come back as Either.Left rather than as thrown exceptions.
             */
            override fun decrypt(dto: MedicationClaimDTO, keyPair: EgaKeyPair): Either<EgaError, MedicationClaimDTO> {
                return encryptionFacade.decrypt(dto, dto.metaInformation, keyPair, dataSignFactory, certificateService)
            }
        }

        /**
         * Resolves the search path relative to baseUrl, so a base URL whose last segment has no
         * trailing slash loses that segment. If either parsing or resolving yields null,
         * InvalidUrlException is thrown instead of a request being built.
         */
        private fun buildSearchRequest(token: String, baseUrl: String, medicationDispenseId: String): Request {
            return baseUrl.toHttpUrlOrNull()
                ?.resolve(
                    "claims/medications/search?medicationDispenseId=$medicationDispenseId"
                )
                ?.let {
                    // The token is the session token that maybeGetJSONResponse hands to the
                    // builder lambda.
                    Request.Builder()
                        .addAuthHeader(token)
                        .header("Accept", "application/json")
                        .url(it)
                        .get()
                        .build()
                }
                ?: throw NetworkError.InvalidUrlException
        }

    }


    /**
     * Searches for a single medication claim for the given Medication Dispense ID.
     */
    fun getByMedicationId(medicationDispenseId: String): Maybe<MedicationClaim> =
        maybeGetJSONResponse { buildSearchRequest(it, baseUrl, medicationDispenseId) }
            .flatMap { (response, keyPair) ->
                Maybe.just(dtoFromResponse(response))
                    .map { transformer.decrypt(it, keyPair) }
                    .flatMap {
                        // Turns the Either into the stream: Right emits the decrypted DTO, and
                        // Left becomes a Maybe error built from the EgaError. This means toItem
                        // only ever sees a DTO that decrypted successfully.
                        when (it) {
                            is Either.Right -> Maybe.just(it.value)
                            is Either.Left -> Maybe.error<MedicationClaimDTO>(it.value.asException())
                        }
                    }
                    .map { transformer.toItem(it) }
            }
}
