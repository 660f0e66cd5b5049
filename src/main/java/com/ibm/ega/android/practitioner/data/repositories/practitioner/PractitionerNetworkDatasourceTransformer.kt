/*
 * Supplies the practitioner-specific steps that the generic network data source calls. It maps
 * between Practitioner and PractitionerDTO through the converter and gives Gson type tokens for
 * parsing. It encrypts and decrypts through EncryptionFacade and updates server flags after remote
 * operations. Beyond its injected collaborators it holds no state.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner

import arrow.core.Either

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory

import org.threeten.bp.ZonedDateTime

import java.lang.reflect.Type

class PractitionerNetworkDatasourceTransformer(
        private val encryptionFacade: EncryptionFacade,
        private val converter: PractitionerConverter,
        private val dataSignFactory: DataSignFactory,
        private val metaDTOFactory: MetaDTOFactory,
        private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<PractitionerDTO, Practitioner> {

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, so Gson can build a
         * List<PractitionerDTO> instead of a list of untyped maps.
         */
        private val DTO_TYPE = object : TypeToken<PractitionerDTO>() {}
        private val DTO_LIST_TYPE = object : TypeToken<List<PractitionerDTO>>() {}

    }

    /**
     * Reads the DTO's own metaInformation and uses dataSignFactory and certificateService; the
     * result is an Either, so a failure comes back as Left.
     */
    override fun decrypt(dto: PractitionerDTO, using: EgaKeyPair): Either<EgaError, PractitionerDTO> =
            encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    override fun dtoListType(): Type = DTO_LIST_TYPE.type

    override fun dtoType(): Type = DTO_TYPE.type

    /**
     * The lambda receives the DTO and the meta DTO built by metaDTOFactory. An existing sortDate
     * is kept, and only a null sortDate is filled with the current time.
     */
    override fun encrypt(dto: PractitionerDTO, item: Practitioner, using: EgaKeyPair): Either<EgaError, PractitionerDTO> =
            encryptionFacade.encrypt(dto, dto.metaInformation, using, metaDTOFactory) { practitioner, metaDto ->
                practitioner.copy(metaInformation = metaDto.copy(sortDate = metaDto.sortDate
                        ?: ZonedDateTime.now().toDtoValue()))
            }

    override fun idOf(item: Practitioner): String = item.identifier

    override fun markAsSuccessfulRemoved(item: Practitioner): Practitioner =
            item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * Records the failed action and its NetworkError on the flag, passing the current flag along
     * to toError as well.
     */
    override fun markAsUnsuccessful(item: Practitioner, exception: NetworkError, action: Action): Practitioner =
            item.copy(
                    serverFlag = item.serverFlag.toError(exception, action, item.serverFlag)
            )

    /**
     * Falls back to the string "0" when revisionId() returns null.
     */
    override fun revisionOf(item: Practitioner) = item.serverFlag.revisionId() ?: "0"

    override fun toDto(item: Practitioner): PractitionerDTO = converter.from(item)

    override fun toItem(dto: PractitionerDTO): Practitioner = converter.to(dto)
}
