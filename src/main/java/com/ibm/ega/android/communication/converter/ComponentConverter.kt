/*
 * Converts a Component and its DTO in both directions. The code goes through
 * CodeableConceptConverter, and the date-time is serialized with toDtoValue and then wrapped with
 * plainStringToBase64Value. Reading back parses the decoded string as an ISO offset date-time.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ComponentDTO
import com.ibm.ega.android.communication.models.items.Component
import com.ibm.ega.android.communication.models.mapper.toDtoValue

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Converter for [ComponentDTO] and [Component]
 */
@Singleton
class ComponentConverter @Inject constructor(private val codeableConceptConverter: CodeableConceptConverter) : ModelConverter<ComponentDTO, Component> {

    override fun from(objOf: Component): ComponentDTO {
        return ComponentDTO(
                code = objOf.code?.let { codeableConceptConverter.from(it) },
                valueDateTime = objOf.valueDateTime?.toDtoValue()?.plainStringToBase64Value()
        )
    }

    override fun to(objFrom: ComponentDTO): Component {
        // The decoded text must carry a UTC offset, or ZonedDateTime.parse throws
        // DateTimeParseException; a null code or valueDateTime simply stays null.
        return Component(
                code = objFrom.code?.let { codeableConceptConverter.to(it) },
                valueDateTime = objFrom.valueDateTime?.decoded?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
        )
    }
}
