/*
 * Maps procedures between the domain model and the transfer DTO, handing status, references,
 * activity definitions, codeable concepts and meta to the injected converters. from() prepares an
 * outgoing DTO without id or revision, and to() rebuilds a domain Procedure marked as synced with
 * the server. The procedure date travels inside the meta block as its sortDate, so it survives
 * only when meta is present.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.procedure.models.dto.ProcedureDTO
import com.ibm.ega.android.procedure.models.item.Category
import com.ibm.ega.android.procedure.models.item.Procedure
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A [ModelConverter] to convert [ProcedureDTO]s into [Procedure]s and vice versa.
 */
@Singleton
class ProcedureConverter @Inject constructor(
    private val statusConverter: ProcedureStatusConverter,
    private val activityDefinitionConverter: ActivityDefinitionConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<ProcedureDTO, Procedure> {

    /**
     * The status is sent as the Base64 form of its rawType, the domain context as the DTO subject
     * and the domain subject as the DTO context; id and revision are left to the data source.
     */
    override fun from(objOf: Procedure): ProcedureDTO {
        // Status is null when either the status or its rawType is null. definition is always
        // mapped to a list, which may be empty. The meta DTO is built first and then copied with
        // sortDate set from the procedure date; if the procedure has no meta, the date is not sent
        // at all.
        return ProcedureDTO(
            status = objOf.status?.rawType?.plainStringToBase64Value(),
            reference = objOf.reference,
            subject = objOf.context?.let { referenceConverter.from(it) },
            context = objOf.subject?.let { referenceConverter.from(it) },
            id = null,
            revision = null,
            definition = objOf.definition.map { activityDefinitionConverter.from(it) },
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            category = objOf.category?.let { codeableConceptConverter.from(it) },
            metaInformation = objOf.meta?.let { metaConverter.from(it) }?.copy(sortDate = objOf.date?.toDtoValue())
        )
    }

    /**
     * The fields do not mirror from(). The DTO subject becomes context, with its display decoded,
     * and the DTO context becomes subject.
     */
    override fun to(objFrom: ProcedureDTO): Procedure {
        // Converted once so the same Meta supplies both the date and the meta field.
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        // Missing values get defaults: a null id becomes "NONE" for both identifiers, a null
        // revision becomes "0" and a null definition becomes an empty list. The status is decoded
        // before lookup, and an unknown value makes statusConverter throw
        // IllegalArgumentException. Created and updated come from the raw DTO meta, not the
        // converted one.
        return Procedure(
            status = objFrom.status?.decoded?.let { statusConverter.to(it) },
            context = objFrom.subject?.let { Reference(reference = it.reference, display = it.display?.decoded) },
            subject = objFrom.context?.let { referenceConverter.to(it) },
            definition = objFrom.definition?.map { activityDefinitionConverter.to(it) } ?: listOf(),
            code = objFrom.code?.let { codeableConceptConverter.to(it) },
            category = objFrom.category?.let { Category(codeableConceptConverter.to(it)) },

            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",

            date = meta?.sortDate,

            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            meta = meta,
            reference = objFrom.reference
        )
    }
}
