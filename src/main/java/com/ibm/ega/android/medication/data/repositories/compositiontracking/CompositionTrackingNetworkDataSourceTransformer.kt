/*
 * Maps between CompositionTracking items and their DTOs and handles encryption for the network
 * data source. Conversion is delegated to CompositionTrackingConverter, and decryption and
 * encryption are delegated to EncryptionFacade using the DTO's meta information. Gson type tokens
 * supply the single and list types that responses are parsed into.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import arrow.core.Either

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.encryption.engine.DataSignFactory

import java.lang.reflect.Type

import org.threeten.bp.ZonedDateTime

class CompositionTrackingNetworkDataSourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: CompositionTrackingConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<CompositionTrackingDTO, CompositionTracking> {
    override fun dtoListType(): Type = dtoListTypeToken.type

    override fun dtoType(): Type = dtoTypeToken.type

    /**
     * Returns an Either, so a failure comes back as an EgaError value that the data source's fold
     * step deals with. dataSignFactory and certificateService are passed straight through to the
     * facade.
     */
    override fun decrypt(dto: CompositionTrackingDTO, using: EgaKeyPair): Either<EgaError, CompositionTrackingDTO> = encryptionFacade.decrypt(
        dto,
        dto.metaInformation,
        using,
        dataSignFactory,
        certificateService
    )

    /**
     * The callback copies the meta information with lastUpdate set to the current time, so every
     * encryption stamps a fresh timestamp.
     */
    override fun encrypt(dto: CompositionTrackingDTO, item: CompositionTracking, using: EgaKeyPair) = encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encrypted, meta ->
        encrypted.copy(metaInformation = meta.copy(lastUpdate = ZonedDateTime.now().toDtoValue()))
    }

    override fun idOf(item: CompositionTracking): String = item.id

    /**
     * The "0" fallback is what the put request sends as If-Match for items without a revision.
     */
    override fun revisionOf(item: CompositionTracking): String = item.revision ?: "0"

    override fun toDto(item: CompositionTracking): CompositionTrackingDTO {
        return converter.from(item)
    }

    override fun toItem(dto: CompositionTrackingDTO): CompositionTracking {
        return converter.to(dto)
    }

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic type arguments at runtime, which Gson
         * needs to parse a JSON array into DTOs. They are created once in the companion.
         */
        private val dtoTypeToken = object : TypeToken<CompositionTrackingDTO>() {}
        private val dtoListTypeToken = object : TypeToken<List<CompositionTrackingDTO>>() {}
    }
}
