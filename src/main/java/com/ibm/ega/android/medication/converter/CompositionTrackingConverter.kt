/*
 * Converts composition tracking between the domain model and its DTO. It delegates meta and
 * reference mapping to injected converters and passes each entry through
 * CompositionTrackingEntryConverter. Writing a DTO always sends a null id and revision. Reading
 * one requires the effective date, the entries and the composition reference.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionTrackingConverter @Inject constructor(
    private val metaConverter: MetaConverter,
    private val referenceConverter: ReferenceConverter,
    private val entryConverter: CompositionTrackingEntryConverter
) : ModelConverter<CompositionTrackingDTO, CompositionTracking> {

    /**
     * Id and revision are never sent; the entry list is copied into a new mutable list, and meta
     * stays null when absent.
     */
    override fun from(objOf: CompositionTracking): CompositionTrackingDTO {
        return CompositionTrackingDTO(
            effectiveDate = objOf.effectiveDate,
            compositionTrackingEntries = objOf.compositionTrackingEntries.map { entryConverter.from(it) }
                .toMutableList(),
            compositionReference = referenceConverter.from(objOf.compositionReference),
            id = null,
            revision = null,
            metaInformation = objOf.meta?.run { metaConverter.from(this) }
        )
    }

    /**
     * A missing id becomes "NONE", while revision and meta may stay null. A null effective date,
     * entry list or composition reference throws MappingException naming that field.
     */
    override fun to(objFrom: CompositionTrackingDTO): CompositionTracking {
        return CompositionTracking(
            id = objFrom.id ?: "NONE",
            effectiveDate = objFrom.effectiveDate
                ?: throw NetworkError.MappingException("effectiveDate is null in CompositionTrackingDTO"),
            compositionTrackingEntries = objFrom.compositionTrackingEntries?.map {
                // Each entry is decoded independently, so one bad entry value yields null fields
                // rather than an exception.
                entryConverter.to(it)
            } ?: throw NetworkError.MappingException("compositionTrackingEntries is null in CompositionTrackingDTO"),
            compositionReference = objFrom.compositionReference?.run { referenceConverter.to(this) }
                ?: throw NetworkError.MappingException("compositionReference is null in CompositionTrackingDTO"),
            meta = objFrom.metaInformation?.run { metaConverter.to(this) },
            revision = objFrom.revision
        )
    }
}
