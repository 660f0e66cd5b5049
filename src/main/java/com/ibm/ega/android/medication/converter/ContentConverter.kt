/*
 * Maps a package content entry between its DTO and its domain form, handing the coded concept and
 * the quantity to the injected converters. The coded concept is mandatory when reading a DTO,
 * while the amount may be absent in either direction.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.QuantityConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.ContentDTO
import com.ibm.ega.android.medication.models.medication.item.Content
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for Content.
 */
@Singleton
class ContentConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val quantityConverter: QuantityConverter
) : ModelConverter<ContentDTO, Content> {

    /**
     * A null amount stays null in the DTO instead of being passed to the quantity converter.
     */
    override fun from(objOf: Content): ContentDTO =
        ContentDTO(
            itemCodeableConcept = codeableConceptConverter.from(objOf.itemCodeableConcept),
            amount = objOf.amount?.let { quantityConverter.from(it) }
        )

    /**
     * A DTO without itemCodeableConcept cannot produce a Content, so it fails with a
     * MappingException; a missing amount just yields a null amount.
     */
    override fun to(objFrom: ContentDTO): Content =
        Content(
            itemCodeableConcept = objFrom.itemCodeableConcept?.let { codeableConceptConverter.to(it) }
                ?: throw NetworkError.MappingException("itemCodeableConcept is null in ContentDTO"),
            amount = objFrom.amount?.let { quantityConverter.to(it) }
        )
}
