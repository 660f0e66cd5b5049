/*
 * Converts between Organization items and encrypted OrganizationDTO payloads for the network
 * source. Conversion goes through the converter, while encryption and decryption go through the
 * encryption facade. Finished or failed requests are recorded by changing the item's server flag.
 * Gson type tokens describe single and list responses for parsing, and SortDateFiller supplies a
 * missing sort date during encryption.
 */
package com.ibm.ega.android.organization.data.repositories

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException
import org.threeten.bp.ZonedDateTime

class OrganizationNetworkDataSourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: OrganizationConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) :
    StandardNetworkDataSourceTransformer<OrganizationDTO, Organization> {

    /**
     * The anonymous TypeToken subclasses in the companion keep the generic list type at runtime,
     * which plain class literals lose to erasure.
     */
    override fun dtoListType(): Type = DTO_LIST_TYPE.type

    override fun dtoType(): Type = DTO_TYPE.type

    /**
     * Decryption reads the DTO's metaInformation and passes the signing factory and certificate
     * service along. Failures come back as the Left side of the Either rather than as exceptions.
     */
    override fun decrypt(
        dto: OrganizationDTO,
        using: EgaKeyPair
    ): Either<EgaError, OrganizationDTO> =
        encryptionFacade.decrypt(
            dto,
            dto.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )


    /**
     * The annotation lets Java callers see that NoSuchAlgorithmException can escape, in addition
     * to errors returned in the Either. The meta passed here is dto.metaDto, and SortDateFiller is
     * applied to the result.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun encrypt(
        dto: OrganizationDTO,
        item: Organization,
        using: EgaKeyPair
    ): Either<EgaError, OrganizationDTO> =
        encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory, SortDateFiller)

    /**
     * A successful removal keeps the item but switches its flag to the deleted state.
     */
    override fun markAsSuccessfulRemoved(item: Organization): Organization =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * toError receives the failing network error, the attempted action and the current flag, so
     * the error state is built from the flag the item had before the failure.
     */
    override fun markAsUnsuccessful(
        item: Organization,
        exception: NetworkError,
        action: Action
    ): Organization =
        item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    override fun toDto(item: Organization): OrganizationDTO = converter.from(item)

    override fun toItem(dto: OrganizationDTO): Organization = converter.to(dto)

    /**
     * Keeps an existing sortDate and fills only a null one with the current time, converted
     * through toDtoValue. The result is stored in metaInformation, so a meta without a sort date
     * yields a DTO dated now.
     */
    private object SortDateFiller : Function2<OrganizationDTO, MetaDTO, OrganizationDTO> {
        override fun invoke(dto: OrganizationDTO, meta: MetaDTO): OrganizationDTO =
            dto.copy(metaInformation = meta.copy(sortDate = meta.sortDate ?: ZonedDateTime.now().toDtoValue()))
    }

    /**
     * Built once and shared, since each token is immutable and describes a fixed type.
     */
    companion object {
        val DTO_LIST_TYPE: TypeToken<List<OrganizationDTO>> =
            object : TypeToken<List<OrganizationDTO>>() {}
        val DTO_TYPE: TypeToken<OrganizationDTO> =
            object : TypeToken<OrganizationDTO>() {}
    }
}
