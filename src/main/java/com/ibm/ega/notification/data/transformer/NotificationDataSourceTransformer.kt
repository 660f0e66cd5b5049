/*
 * Connects notification DTOs and items to the generic network data source. It supplies the Gson
 * types for single and list responses, encrypts or decrypts DTOs through the encryption facade,
 * and converts between DTO and item with NotificationConverter. It also rewrites an item's server
 * flag after a remote operation succeeds or fails. decryptAndConvert runs decrypt and then toItem
 * on each element, so one bad notification yields a Left without stopping the rest.
 */
package com.ibm.ega.notification.data.transformer

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.notification.data.converter.NotificationConverter
import com.ibm.ega.notification.model.dto.CloudantDeleteObject
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException

class NotificationDataSourceTransformer(
    private val notificationConverter: NotificationConverter,
    private val encryptionFacade: EncryptionFacade,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<NotificationDTO, NotificationItem> {

    /**
     * Anonymous TypeToken subclasses keep the generic List<NotificationDTO> argument at runtime,
     * which a plain class literal would erase.
     */
    private val dtoTypeSource = object : TypeToken<NotificationDTO>() {}
    private val dtoListTypeSource = object : TypeToken<List<NotificationDTO>>() {}

    override fun dtoListType(): Type = dtoListTypeSource.type

    override fun dtoType(): Type = dtoTypeSource.type

    /**
     * The result has the same length and order as dtoList, with one Either per input DTO. A
     * decrypt Left is passed through unchanged.
     */
    fun decryptAndConvert(
        dtoList: List<NotificationDTO>,
        using: EgaKeyPair
    ): List<Either<EgaError, NotificationItem>> =
        dtoList.map {
            // toItem also runs inside the try, so a converter exception becomes a Left for that
            // element only.
            try {
                when (val result = decrypt(it, using)) {
                    is Either.Left -> result
                    is Either.Right -> {
                        Either.Right(toItem(result.value))
                    }
                }
            } catch (e: Exception) {
                Either.Left(ErrorType.exception(e))
            }
        }

    fun toCloudantDeleteList(notificationList: List<NotificationItem>): List<CloudantDeleteObject> =
        notificationConverter.from(notificationList)

    /**
     * The DTO's own metaInformation goes in as the meta for decryption, together with the injected
     * sign factory and certificate service.
     */
    override fun decrypt(
        dto: NotificationDTO,
        using: EgaKeyPair
    ): Either<EgaError, NotificationDTO> =
        encryptionFacade.decrypt<NotificationDTO>(
            dto,
            dto.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )

    /**
     * Reads dto.metaDto as the input meta and uses MetaDTOFactory.default. MetaDtoCopier then
     * writes the resulting meta into metaInformation on the returned copy.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun encrypt(
        dto: NotificationDTO,
        item: NotificationItem,
        using: EgaKeyPair
    ): Either<EgaError, NotificationDTO> =
        encryptionFacade.encrypt<NotificationDTO>(
            dto,
            dto.metaDto,
            using,
            MetaDTOFactory.default,
            MetaDtoCopier
        )

    override fun idOf(item: NotificationItem): String =
        item.identifier

    /**
     * Only the server flag changes; copy keeps every other field as it was.
     */
    override fun markAsSuccessfulRemoved(item: NotificationItem): NotificationItem =
        item.copy(
            serverFlag = item.serverFlag.toDeleted()
        )

    /**
     * The current flag is both the receiver and the serverFlag argument of toError.
     */
    override fun markAsUnsuccessful(
        item: NotificationItem,
        exception: NetworkError,
        action: Action
    ): NotificationItem = item.copy(
        serverFlag = item.serverFlag.toError(
            exception = exception,
            action = action,
            serverFlag = item.serverFlag
        )
    )

    /**
     * An item with no revision id reports "0".
     */
    override fun revisionOf(item: NotificationItem): String =
        item.serverFlag.revisionId() ?: "0"

    override fun toDto(item: NotificationItem): NotificationDTO =
        notificationConverter.from(item)

    override fun toItem(dto: NotificationDTO): NotificationItem =
        notificationConverter.to(dto)

    /**
     * A stateless singleton, so every encrypt call reuses the same copier instance.
     */
    private object MetaDtoCopier : (NotificationDTO, MetaDTO) -> NotificationDTO {
        override fun invoke(dto: NotificationDTO, meta: MetaDTO) =
            dto.copy(metaInformation = meta)
    }
}
