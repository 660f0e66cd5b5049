/*
 * Converts a section between its domain model and SectionDTO, sending the optional code through
 * CodeableConceptConverter and each entry through ReferenceConverter. The title goes through
 * plainStringToBase64Value on the way out and is read back from its decoded value.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.medication.models.medication.dto.SectionDTO
import com.ibm.ega.android.medication.models.medication.item.Section
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept

import javax.inject.Inject
import javax.inject.Singleton

/**
 * In to, a converted code is wrapped in SectionCodeableConcept, a missing title becomes an empty
 * string, and a missing entry list becomes an empty list. So a DTO lacking all three yields a
 * Section with null code, title "" and no entries, and from always sends a title, even an empty
 * one.
 */
@Singleton
class SectionConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<SectionDTO, Section> {

    /**
     * Maps [Section] to [SectionDTO].
     * @param objOf section
     * @return SectionDTO
     */
    override fun from(objOf: Section): SectionDTO =
        SectionDTO(
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            title = plainStringToBase64Value(objOf.title),
            entry = objOf.entry.map { referenceConverter.from(it) }
        )

    /**
     * Maps [SectionDTO] to [Section].
     * @param objFrom section
     * @return Section
     */
    override fun to(objFrom: SectionDTO): Section =
        Section(
            code = objFrom.code?.let { SectionCodeableConcept(codeableConceptConverter.to(it)) },
            title = objFrom.title?.decoded ?: "",
            entry = objFrom.entry?.map { referenceConverter.to(it) } ?: emptyList()
        )
}
