/*
 * Converts KvConnect wrapper resources to and from their DTOs and encrypts and decrypts those DTOs
 * for the generic network data source. It also supplies the Gson types for single and list
 * responses, the identifier and revision of each item, and the server-flag updates applied after a
 * removal or a failed network action. Encryption and decryption are delegated to EncryptionFacade,
 * with the factories and certificate service given to the constructor.
 */
package com.ibm.ega.document.data.repository.kvconnect

import arrow.core.Either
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
import com.ibm.ega.document.converter.KvConnectWrapperConverter
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResourceDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import java.lang.reflect.Type

/**
 * [StandardNetworkDataSource.NetworkDatasourceTransformer] implementation for dtos of the type [KvConnectWrapperResourceDTO].
 */
class KvConnectWrapperTransformer(private val encryptionFacade: EncryptionFacade,
                                  private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
                                  private val dataSignFactory: DataSignFactory = DataSignFactory(),
                                  private val converter: KvConnectWrapperConverter,
                                  private val certificateService: CertificateService) : StandardNetworkDataSource.NetworkDatasourceTransformer<KvConnectWrapperResourceDTO, KvConnectWrapperResource> {
    /**
     * Anonymous TypeToken subclasses keep the generic type at runtime, so Gson can deserialize
     * List<KvConnectWrapperResourceDTO> despite type erasure.
     */
    private val dtoType = object : TypeToken<KvConnectWrapperResourceDTO>() {}
    private val dtoListType = object : TypeToken<List<KvConnectWrapperResourceDTO>>() {}

    override fun dtoType(): Type = dtoType.type
    override fun dtoListType(): Type = dtoListType.type
    /**
     * Decryption uses the DTO's own metaInformation plus the signing factory and certificate
     * service.
     */
    override fun decrypt(dto: KvConnectWrapperResourceDTO, using: EgaKeyPair): Either<EgaError, KvConnectWrapperResourceDTO> {
        return encryptionFacade.decrypt(
                dto,
                dto.metaInformation,
                using,
                dataSignFactory,
                certificateService
        )
    }

    /**
     * The callback chooses lastUpdate in this order: the item's creationDate, then the generated
     * meta's lastUpdate, then its created value. For an item with no creationDate and meta without
     * lastUpdate, created is used.
     */
    override fun encrypt(dto: KvConnectWrapperResourceDTO, item: KvConnectWrapperResource, using: EgaKeyPair): Either<EgaError, KvConnectWrapperResourceDTO> {
        //Encryption & creation of associated MetaDTO
        return encryptionFacade.encrypt(
                dto,
                dto.metaDto,
                using,
                metaDTOFactory) { resultDto, metaDTO ->
            val lastUpdate = item.creationDate?.toDtoValue() ?: metaDTO.lastUpdate ?: metaDTO.created
            resultDto.copy(metaInformation = metaDTO.copy(lastUpdate = lastUpdate))
        }
    }

    override fun idOf(item: KvConnectWrapperResource): String = item.identifier

    /**
     * Only the server flag changes; all other fields are copied from the item.
     */
    override fun markAsSuccessfulRemoved(item: KvConnectWrapperResource): KvConnectWrapperResource {
        return item.copy(
                serverFlag = item.serverFlag.toDeleted())
    }

    /**
     * The current flag is passed to toError as well as the failure and the action that failed.
     */
    override fun markAsUnsuccessful(item: KvConnectWrapperResource, exception: NetworkError, action: Action): KvConnectWrapperResource {
        return item.copy(
                serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))
    }

    override fun revisionOf(item: KvConnectWrapperResource): String {
        // Items whose flag carries no revision id report revision "0".
        return item.serverFlag.revisionId() ?: "0"
    }

    override fun toDto(item: KvConnectWrapperResource): KvConnectWrapperResourceDTO = converter.from(item)

    override fun toItem(dto: KvConnectWrapperResourceDTO): KvConnectWrapperResource = converter.to(dto)
}
