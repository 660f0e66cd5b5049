/*
 * Reads and writes medical ids over HTTP through StandardNetworkDataSource under the "medical-id"
 * module path. It plugs in a private transformer that supplies encryption, model conversion, Gson
 * type tokens and server-flag updates. save first obtains a session, then turns the item into an
 * encrypted DTO for that session, posts it as JSON with the vendor media type, and emits the item
 * it was given.
 */
package com.ibm.ega.medicalid.data.repositories

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.medicalid.converter.MedicalIdConverter
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

class MedicalIdNetworkDataSource(httpClient: OkHttpClient, baseUrl: String, session: Observable<SessionState>, encryptionFacade: EncryptionFacade, converter: MedicalIdConverter, dataSignFactory: DataSignFactory, gson: Gson, certificateService: CertificateService) : StandardNetworkDataSource<MedicalIdDTO, MedicalId>(baseUrl, MODULE_PATH, httpClient, session, MedicalIdTransformer(encryptionFacade, converter, dataSignFactory, MetaDTOFactory.default, certificateService), gson) {

    fun save(item: MedicalId): Single<MedicalId> = prepareSession()
            .flatMap { saveEncrypted(item, it) }

    /**
     * toDTO needs the session state produced by prepareSession, and responseOf supplies the auth
     * token for the POST. The request body's media type comes from contentHeader's postHeader.
     */
    private fun saveEncrypted(id: MedicalId, state: SessionState): Single<MedicalId> = toDTO(id, state)
            .flatMap { dto ->
                responseOf { token ->
                    postRequest(
                            token = token,
                            baseUrl = baseUrl,
                            module = module,
                            body = toJson(dto).toRequestBody(contentHeader().postHeader.toMediaTypeOrNull())
                    )
                }
            }.map {
                // The response is not parsed; the caller's own item is emitted, so any serverFlag
                // or meta on it stays as it was passed in.
                id
            }

    /**
     * All three header slots use the same vendor media type.
     */
    override fun contentHeader(): ContentHeader =
            ContentHeader(contentType, contentType, contentType)

    companion object {

        const val MODULE_PATH = "medical-id"

        private val contentType = "application/vnd.ega.dkv.medical-id.v1+json"

        // Implements the base data source's transformer hooks for medical ids, pairing each DTO
        // operation with the converter, encryption facade and the item's serverFlag.
        private class MedicalIdTransformer(private val encryptionFacade: EncryptionFacade, private val converter: MedicalIdConverter, private val dataSignFactory: DataSignFactory, private val metaDtoFactory: MetaDTOFactory, private val certificateService: CertificateService) : NetworkDatasourceTransformer<MedicalIdDTO, MedicalId> {
            /**
             * The DTO's own metaInformation is passed along with the key pair, sign factory and
             * certificate service to check and decrypt it.
             */
            override fun decrypt(dto: MedicalIdDTO, pair: EgaKeyPair): Either<EgaError, MedicalIdDTO> =
                    encryptionFacade.decrypt(dto, dto.metaInformation, pair, dataSignFactory, certificateService)

            /**
             * lastUpdate falls back from meta.lastUpdate to meta.creationDate, then to null. For
             * example, with no lastUpdate but a creation date, the creation date's DTO value is
             * written as lastUpdate. The lambda stamps it onto the meta produced during
             * encryption, replacing whatever value that meta had.
             */
            override fun encrypt(dto: MedicalIdDTO, id: MedicalId, pair: EgaKeyPair): Either<EgaError, MedicalIdDTO> {
                val lastUpdate = id.meta?.lastUpdate?.toDtoValue()
                        ?: id.meta?.creationDate?.toDtoValue()

                return encryptionFacade.encrypt(dto, dto.metaDto, pair, metaDtoFactory) { dt, mt ->
                    dt.copy(metaInformation = mt.copy(lastUpdate = lastUpdate))
                }
            }

            override fun idOf(id: MedicalId): String =
                    id.identifier

            override fun dtoListType(): Type =
                    dtoListTypeToken.type

            override fun dtoType(): Type =
                    dtoTypeToken.type

            /**
             * Items without a revision id report revision "0".
             */
            override fun revisionOf(id: MedicalId): String =
                    id.serverFlag.revisionId() ?: "0"

            /**
             * Only the serverFlag changes; the rest of the item is kept as is.
             */
            override fun markAsSuccessfulRemoved(id: MedicalId): MedicalId =
                    id.copy(serverFlag = id.serverFlag.toDeleted())

            override fun toDto(id: MedicalId): MedicalIdDTO =
                    converter.from(id)

            override fun toItem(dto: MedicalIdDTO): MedicalId =
                    converter.to(dto)

            /**
             * The error flag is built from the current flag, the network error and the action that
             * failed.
             */
            override fun markAsUnsuccessful(id: MedicalId, e: NetworkError, action: Action): MedicalId =
                    id.copy(serverFlag = id.serverFlag.toError(e, action = action, serverFlag = id.serverFlag))
        }

        // Anonymous TypeToken subclasses keep the generic List<MedicalIdDTO> type for Gson at
        // runtime; both tokens are built once and shared.
        private val dtoListTypeToken = object : TypeToken<List<MedicalIdDTO>>() {}

        private val dtoTypeToken = object : TypeToken<MedicalIdDTO>() {}
    }
}
