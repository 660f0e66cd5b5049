/*
 * Turns timeline container DTOs into decrypted TimelineItems. parseToItem resolves the container's
 * type, parse has Gson read the JSON payload into that type's DTO class, decrypts it with the
 * encryption facade and its meta information, then converts it with the converter registered for
 * the decrypted DTO's runtime class. Each step that fails returns Either.Left, which skips the
 * later steps. A NoSuchAlgorithmException is declared as thrown rather than wrapped.
 */
package com.ibm.ega.android.timeline.data.repositories

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.timeline.converter.getConverterFor
import com.ibm.ega.android.timeline.models.dto.TimelineContainerDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import java.security.NoSuchAlgorithmException
import kotlin.reflect.KClass

/**
 * Converters are keyed by DTO class and looked up by the decrypted DTO's runtime class, and their
 * output is cast to TimelineItem.
 */
class TimelineMapper(
    private val gson: Gson,
    private val converters: Map<KClass<out TimelineDTO>, ModelConverter<out TimelineDTO, out TimelineItem>>,
    private val certificateService: CertificateService
) {

    /**
     * Returns the wanted subtype of [TimelineDTO] for the given [TimelineContainerDTO]
     */
    internal fun <T : TimelineDTO> createProperDTOItem(
        dto: TimelineContainerDTO,
        clazz: KClass<T>
    ): Either<EgaError, T> =
        dto.timelineObject?.value?.let { json ->
            try {
                // Only JsonSyntaxException becomes a Left here, so other exceptions from Gson
                // propagate to the caller.
                Either.Right(gson.fromJson(json, clazz.java))
            } catch (exception: JsonSyntaxException) {
                // A container with no timelineObject or no value falls through to the Left with a
                // JsonParseException below.
                Either.Left(ErrorType.exception(exception))
            }
        } ?: Either.Left(ErrorType.exception(JsonParseException("JsonAble was empty")))

    /**
     * Returns a [TimelineItem] derived from a [TimelineContainerDTO] based on specified [TimelineType] in an [Either]
     */
    @Throws(NoSuchAlgorithmException::class)
    internal fun parse(
        type: TimelineType,
        dto: TimelineContainerDTO,
        keyPair: EgaKeyPair,
        keyFactory: EncryptionFacade
    ): Either<EgaError, TimelineItem> =
        createProperDTOItem(dto, type.dtoClass).flatMap { itemDTO ->
            keyFactory.decrypt(
                metaDTO = itemDTO.metaInformation,
                encrypted = itemDTO,
                keyPair = keyPair,
                certificateService = certificateService
            )
        }
            .map { itemDTO ->
                (converters.getConverterFor(itemDTO::class).to(
                    itemDTO
                ) as TimelineItem)
            }

    /**
     * Returns a [TimelineItem] in an [Either] or an [EgaError] if no type can be found for given DTO.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun parseToItem(
        dto: TimelineContainerDTO,
        keyPair: EgaKeyPair,
        encryptionFacade: EncryptionFacade
    ): Either<EgaError, TimelineItem> {
        // A null result means the container's type string matches no known TimelineType.
        val timelineType = dto.timelineType()
        if (timelineType != null) {
            // The resolved type supplies the DTO class that parse deserializes the payload into.
            return parse(
                timelineType,
                dto,
                keyPair,
                encryptionFacade
            )
        } else {
            // The message embeds the raw dto.type so the unknown value can be seen in the error.
            return ErrorType.exception(IllegalStateException("timeline type '${dto.type}' not found")).left()
        }
    }
}
