/*
 * Maps between composition wrapper DTOs and items for the standard network data source, passing
 * both directions to the injected converter. Encryption and decryption wrap the DTO unchanged in
 * Right, so these payloads travel as plain DTOs. Server state is kept in the item's serverFlag.
 * Removal and failure copy the item with a derived flag, and the flag's revision id feeds
 * revisionOf.
 */
package com.ibm.ega.android.medication.data.repositories.compositionwrapper

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.medication.converter.CompositionWrapperConverter
import com.ibm.ega.android.medication.models.medication.dto.CompositionWrapperDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import java.lang.reflect.Type

class CompositionWrapperNetworkDatasourceTransformer(
    private val converter: CompositionWrapperConverter
) : StandardNetworkDataSource.NetworkDatasourceTransformer<CompositionWrapperDTO, CompositionWrapper> {
    /**
     * Gson needs these full generic types to parse a response body into one DTO or a list of DTOs.
     */
    override fun dtoListType(): Type = dtoListTypeToken.type

    override fun dtoType(): Type = dtoTypeToken.type

    override fun decrypt(
        dto: CompositionWrapperDTO,
        using: EgaKeyPair
    ): Either<EgaError, CompositionWrapperDTO> = Either.Right(
        dto
    )

    override fun encrypt(
        dto: CompositionWrapperDTO,
        item: CompositionWrapper,
        using: EgaKeyPair
    ): Either<EgaError, CompositionWrapperDTO> = Either.Right(
        dto
    )

    override fun idOf(item: CompositionWrapper): String = item.identifier

    /**
     * Only serverFlag changes. The identifier and content are copied from the item unchanged.
     */
    override fun markAsSuccessfulRemoved(item: CompositionWrapper): CompositionWrapper =
        item.copy(
            serverFlag = item.serverFlag.toDeleted()
        )


    /**
     * The current flag is passed into toError, so the new error flag is derived from the item's
     * previous server state.
     */
    override fun markAsUnsuccessful(
        item: CompositionWrapper,
        exception: NetworkError,
        action: Action
    ): CompositionWrapper = item.copy(
        serverFlag = item.serverFlag.toError(
            exception,
            action,
            item.serverFlag
        )
    )


    /**
     * Falls back to "0" when the flag's revisionId() returns null.
     */
    override fun revisionOf(item: CompositionWrapper): String = item.serverFlag.revisionId()
        ?: "0"

    override fun toDto(item: CompositionWrapper): CompositionWrapperDTO = converter.from(
        item
    )

    override fun toItem(dto: CompositionWrapperDTO): CompositionWrapper = converter.to(
        dto
    )

    companion object {
        // Each anonymous TypeToken subclass keeps its generic argument at runtime, so the List
        // element type is still available to Gson despite erasure.
        private val dtoTypeToken =
            object : TypeToken<CompositionWrapperDTO>() {}
        private val dtoListTypeToken =
            object : TypeToken<List<CompositionWrapperDTO>>() {}
    }
}
