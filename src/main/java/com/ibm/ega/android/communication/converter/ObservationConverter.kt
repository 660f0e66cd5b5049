/*
 * Maps an Observation between its domain form and its DTO, handing nested parts such as codeable
 * concepts, quantities, references, components and extensions to the injected converters. On the
 * way out, plain strings, the date and the boolean are wrapped with plainStringToBase64Value. On
 * the way in, the same fields are read back through decoded. When reading, status and subject must
 * be present. Other absent fields stay null and absent lists become empty.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.ObservationDTO
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.ObservationCategory
import com.ibm.ega.android.communication.models.items.ObservationCode
import com.ibm.ega.android.communication.models.items.ObservationValueCodeableConcept
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@Singleton
class ObservationConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val quantityConverter: QuantityConverter,
    private val referenceConverter: ReferenceConverter,
    private val componentConverter: ComponentConverter,
    private val extensionConverter: ExtensionConverter
) :
    ModelConverter<ObservationDTO, Observation> {

    /**
     * Lists are mapped element by element, so an empty list gives an empty DTO list rather than
     * null. Nullable fields stay null in the DTO.
     */
    override fun from(objOf: Observation) =
        with(objOf) {
            ObservationDTO(
                resourceType = resourceType,
                id = id,
                status = status?.plainStringToBase64Value(),
                effectiveDateTime = effectiveDateTime?.toDtoValue()?.plainStringToBase64Value(),
                subject =  subject?.let { referenceConverter.from(it) },
                code = code?.let { codeableConceptConverter.from(it) },
                category = category.map { codeableConceptConverter.from(it) },
                valueCodeableConcept = valueCodeableConcept?.let { codeableConceptConverter.from(it) },
                valueString = valueString?.plainStringToBase64Value(),
                valueBoolean = valueBoolean?.toString()?.plainStringToBase64Value(),
                valueQuantity = valueQuantity?.let { quantityConverter.from(it) },
                component = component.map { componentConverter.from(it) },
                extension = extension.map { extensionConverter.from(it) }
            )
        }

    override fun to(objFrom: ObservationDTO): Observation {
        // Both checks run before anything is built, so a DTO without status or subject fails with
        // MappingException instead of giving a half-filled Observation.
        val status = objFrom.status ?: throw NetworkError.MappingException("status is null in ObservationDTO")
        val subject = objFrom.subject ?: throw NetworkError.MappingException("subject is null in ObservationDTO")
        return Observation(
            id = objFrom.id,
            status = status.decoded,
            effectiveDateTime = objFrom.effectiveDateTime?.decoded?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) },
            subject =  referenceConverter.to(subject),
            code = objFrom.code?.let { ObservationCode(codeableConceptConverter.to(it)) },
            category = objFrom.category?.map { ObservationCategory(codeableConceptConverter.to(it)) }
                ?: emptyList(),
            valueCodeableConcept = objFrom.valueCodeableConcept?.let { ObservationValueCodeableConcept(codeableConceptConverter.to(it)) },
            valueString = objFrom.valueString?.decoded,
            valueBoolean = objFrom.valueBoolean?.decoded?.toBoolean(),
            valueQuantity = objFrom.valueQuantity?.let { quantityConverter.to(it) },
            component = objFrom.component?.map { componentConverter.to(it) } ?: emptyList(),
            extension = objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList()
        )
    }
}
