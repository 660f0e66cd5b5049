/*
 * Converts between CompositionDTO and Composition for the standard network data source and handles
 * their encryption and decryption through EncryptionFacade. Decryption reads the DTO's
 * metaInformation and passes it with the sign factory and certificate service. Encryption works on
 * metaDto with the meta factory and stamps a fresh lastUpdate through TimestampUpdater. The other
 * members map server outcomes onto the item's serverFlag and expose the Gson types, identifiers
 * and revisions the base class needs.
 */
package com.ibm.ega.android.medication.data.repositories.composition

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
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.medication.converter.CompositionConverter
import com.ibm.ega.android.medication.models.medication.dto.CompositionDTO
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.encryption.engine.DataSignFactory
import org.threeten.bp.ZonedDateTime
import java.lang.reflect.Type
import java.security.NoSuchAlgorithmException

/**
 * Transforms Composition DTOs received from a backend into own internal models.
 *
 */
class CompositionNetworkDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: CompositionConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<CompositionDTO, Composition> {
    /**
     * The anonymous TypeToken subclasses keep the generic type at runtime, which Gson needs to
     * parse a List of CompositionDTO. They are created once and shared by all instances.
     */
    companion object {
        private val dtoTypeToken = object : TypeToken<CompositionDTO>() {}
        private val dtoListTypeToken = object : TypeToken<List<CompositionDTO>>() {}
    }

    override fun decrypt(dto: CompositionDTO, using: EgaKeyPair): Either<EgaError, CompositionDTO> =
        encryptionFacade.decrypt(
            dto,
            dto.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )

    /**
     * Declares NoSuchAlgorithmException to Java callers, in addition to the EgaError that the
     * Either result can carry.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun encrypt(
        dto: CompositionDTO,
        item: Composition,
        using: EgaKeyPair
    ): Either<EgaError, CompositionDTO> = encryptionFacade.encrypt(
        dto,
        dto.metaDto,
        using,
        metaDTOFactory,
        TimestampUpdater
    )

    override fun dtoListType(): Type = dtoListTypeToken.type

    override fun dtoType(): Type = dtoTypeToken.type

    override fun idOf(item: Composition): String = item.identifier

    override fun markAsSuccessfulRemoved(item: Composition): Composition =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * Passes the current serverFlag as the last argument to toError, together with the failed
     * action and the NetworkError.
     */
    override fun markAsUnsuccessful(
        item: Composition,
        exception: NetworkError,
        action: Action
    ): Composition {
        return item.copy(
            serverFlag = item.serverFlag.toError(exception, action, item.serverFlag)
        )
    }

    /**
     * An item without a revision id reports "0", so a composition that has not yet been synced
     * still yields a non-null revision.
     */
    override fun revisionOf(item: Composition): String = item.serverFlag.revisionId() ?: "0"

    override fun toDto(item: Composition): CompositionDTO = converter.from(item)

    override fun toItem(dto: CompositionDTO): Composition = converter.to(dto)

    /**
     * A function that sets the timestamp of the Composition's meta information to now
     */
    private object TimestampUpdater : (CompositionDTO, MetaDTO) -> CompositionDTO {
        // Replaces the DTO's metaInformation with a copy of the given meta whose lastUpdate is the
        // current time in the system default zone, converted with toDtoValue.
        override fun invoke(argOne: CompositionDTO, argTwo: MetaDTO): CompositionDTO =
            argOne.copy(metaInformation = argTwo.copy(lastUpdate = ZonedDateTime.now().toDtoValue()))
    }
}
