/*
 * Maps a Composition to its CompositionDTO and back, handing each nested part to an injected
 * converter: sections, contained resources, identifier, type, extensions, references and meta.
 * Outgoing plain string fields are wrapped with plainStringToBase64Value, while incoming ones are
 * read through their decoded value. When converting to the domain model, absent optional parts are
 * filled with defaults, and conversion fails only when subject or date is missing. The DTO built
 * for sending never carries an id. As a singleton whose only fields are injected converters, it
 * keeps no per-call state.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.FhirResourceConverter
import com.ibm.ega.android.communication.converter.IdentifierConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.medication.models.medication.dto.CompositionDTO
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionType

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

import javax.inject.Inject
import javax.inject.Singleton

/**
 *
 * Converter implementation to handle all [CompositionDTO] to [Composition] object mapping operations.
 *
 * @property codeableConceptConverter Instance of [CodeableConceptConverter]. To convert [Composition.type].
 * @property extensionConverter Instance of [ExtensionConverter]. To convert [Composition.extension].
 * @property fhirResourceConverter Instance of [FhirResourceConverter]. To convert [Composition.contained].
 * @property identifierConverter Instance of [IdentifierConverter]. To convert [Composition.uid].
 * @property metaConverter Instance of [MetaConverter]. To convert [Composition.meta].
 * @property referenceConverter Instance of [ReferenceConverter]. To convert [Composition.subject].
 * @property sectionConverter Instance of [SectionConverter]. To convert [Composition.section].
 */
@Singleton
class CompositionConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val extensionConverter: ExtensionConverter,
    private val fhirResourceConverter: FhirResourceConverter,
    private val identifierConverter: IdentifierConverter,
    private val metaConverter: MetaConverter,
    private val referenceConverter: ReferenceConverter,
    private val sectionConverter: SectionConverter,
    private val serverFlagConverter: ServerFlagConverter
) : ModelConverter<CompositionDTO, Composition> {

    /**
     * Builds the DTO for sending: status, language, date and title are encoded, and id is left
     * null. Optional domain values (uid, authorReference, subject, custodian, meta) map to null
     * when absent rather than to an empty value. Collections are converted element by element and
     * keep their order.
     */
    override fun from(objOf: Composition): CompositionDTO {
        return CompositionDTO(
            section = objOf.section.map { sectionConverter.from(it) },
            contained = objOf.contained.map {
                fhirResourceConverter.from(
                    it
                )
            },
            identifier = objOf.uid?.let { identifierConverter.from(it) },
            // Status is required!
            status = objOf.status.plainStringToBase64Value(),
            type = codeableConceptConverter.from(objOf.type),
            language = objOf.language?.plainStringToBase64Value(),
            extension = objOf.extension.map { extensionConverter.from(it) },
            date = objOf.date.toDtoValue().plainStringToBase64Value(),
            author = objOf.authorReference?.map { referenceConverter.from(it) },
            subject = objOf.subject?.let { referenceConverter.from(it) },
            custodian = objOf.custodian?.let { referenceConverter.from(it) },
            revision = objOf.revision,
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            title = objOf.title.plainStringToBase64Value(),
            id = null
        )
    }

    /**
     * Rebuilds the domain Composition. The arguments are positional, so their order must match the
     * Composition constructor.
     */
    override fun to(objFrom: CompositionDTO): Composition {
        // Subject and date have no default, so a DTO lacking either throws
        // NetworkError.MappingException before any other field is converted.
        val subject = objFrom.subject ?: throw NetworkError.MappingException("subject is null in CompositionDTO")
        val date = objFrom.date ?: throw NetworkError.MappingException("date is null in CompositionDTO")
        // A DTO without a server id gets the literal "NONE", which is then passed for both id
        // arguments below.
        val id = objFrom.id ?: "NONE"
        // Missing fields fall back to defaults: section, contained, extension and author become
        // empty lists, status becomes "final", type becomes MEDICATION_PLAN, and title becomes the
        // fixed German plan title. The date must be in ISO offset form, such as
        // yyyy-MM-dd'T'HH:mm:ss+01:00; a value without an offset makes ZonedDateTime.parse throw
        // DateTimeParseException. The server flag is derived from meta and revision together,
        // passed as a Pair even when either one is null.
        return Composition(
            objFrom.section?.map { sectionConverter.to(it) } ?: emptyList(),
            objFrom.contained?.map { fhirResourceConverter.to(it) } ?: emptyList(),
            objFrom.identifier?.let { identifierConverter.to(it) },
            objFrom.status?.decoded ?: "final",
            objFrom.type?.let { CompositionType(codeableConceptConverter.to(it)) }
                ?: CompositionType.MEDICATION_PLAN,
            objFrom.language?.decoded,
            objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList(),
            referenceConverter.to(subject),
            ZonedDateTime.parse(date.decoded, DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            objFrom.author?.map { referenceConverter.to(it) } ?: emptyList(),
            objFrom.custodian?.let { referenceConverter.to(it) },
            objFrom.title?.decoded ?: "Patientenbezogener Medikationsplan",
            // the same id is passed for both identifier parameters
            id,
            id,
            objFrom.revision,
            objFrom.metaInformation?.let { metaConverter.to(it) },
            serverFlagConverter.to(Pair(objFrom.metaInformation, objFrom.revision))
        )
    }
}
