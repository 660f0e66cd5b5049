/*
 * Reads FHIR encounters from the "encounters" endpoint as a read-only network data source. The
 * base class drives requests and Gson parsing, while the private transformer supplies the DTO
 * types, decrypts each fetched DTO with the key pair and converts it into an Encounter. Create,
 * update and encrypt all throw EncounterReadOnlyException. Removals and failures are recorded by
 * copying the item with a new server flag.
 */
package com.ibm.ega.encounter.data.repositories.encounter

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encounter.converter.EncounterConverter
import com.ibm.ega.encounter.exception.EncounterReadOnlyException
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.encryption.engine.DataSignFactory

import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type

import okhttp3.OkHttpClient

/**
 * Implementation of [StandardNetworkDataSource] to retrieve FHIR Encounters for the current session.
 */
class EncounterNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    converter: EncounterConverter,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<EncounterDTO, Encounter>(
    baseUrl,
    "encounters",
    httpClient,
    session,
    EncounterTransformer(converter, encryptionFacade, dataSignFactory, certificateService),
    gson
) {

    /**
     * Both write operations throw as soon as they are called rather than returning a failed
     * Single, so callers get the exception before any subscription exists.
     */
    override fun create(item: Encounter): Single<Encounter> = throw EncounterReadOnlyException

    override fun update(item: Encounter): Single<Encounter> = throw EncounterReadOnlyException

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, which Gson needs to
         * parse a JSON array into EncounterDTO objects rather than untyped maps.
         */
        private val dtoType = object : TypeToken<EncounterDTO>() {}
        private val dtoListType = object : TypeToken<List<EncounterDTO>>() {}

        private class EncounterTransformer(
            private val converter: EncounterConverter,
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory,
            private val certificateService: CertificateService
        ) : NetworkDatasourceTransformer<EncounterDTO, Encounter> {
            override fun dtoListType(): Type = dtoListType.type

            /**
             * When the server flag has no revision id, the revision is "0" rather than null, so
             * this method always returns a string.
             */
            override fun revisionOf(encounter: Encounter): String = encounter.serverFlag.revisionId() ?: "0"

            override fun dtoType(): Type = dtoType.type

            override fun toDto(encounter: Encounter): EncounterDTO = converter.from(encounter)

            override fun encrypt(
                dto: EncounterDTO,
                encounter: Encounter,
                pair: EgaKeyPair
            ): Either<EgaError, EncounterDTO> {
                // Encryption is refused because encounters are never written back; this throws
                // instead of returning a Left.
                throw EncounterReadOnlyException
            }

            override fun toItem(dto: EncounterDTO): Encounter {
                return converter.to(dto)
            }

            /**
             * The DTO's own meta information is passed along with the key pair, sign factory and
             * certificate service, and the facade's Either is returned unchanged.
             */
            override fun decrypt(dto: EncounterDTO, pair: EgaKeyPair): Either<EgaError, EncounterDTO> {
                return encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    pair,
                    dataSignFactory,
                    certificateService
                )
            }

            override fun markAsSuccessfulRemoved(encounter: Encounter): Encounter {
                // Removal keeps the item but replaces its flag with the deleted form of its
                // current flag.
                return encounter.copy(serverFlag = encounter.serverFlag.toDeleted())
            }

            override fun markAsUnsuccessful(encounter: Encounter, e: NetworkError, action: Action): Encounter {
                // The previous flag is wrapped inside the ServerError together with the network
                // error and the failed action, so the earlier state stays reachable.
                return encounter.copy(serverFlag = ServerFlag.ServerError(e, action, encounter.serverFlag))
            }

            override fun idOf(encounter: Encounter) = encounter.identifier
        }
    }
}
