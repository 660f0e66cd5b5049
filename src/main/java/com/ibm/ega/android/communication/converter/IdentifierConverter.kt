/*
 * Converts Identifier to and from IdentifierDTO. The value field is wrapped with
 * plainStringToBase64Value on the way out and read through decoded on the way in, while system is
 * copied unchanged. The nested type is handed to the injected CodeableConcept converter in the
 * matching direction.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Identifier
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for Identifier model
 */
@Singleton
class IdentifierConverter @Inject constructor(private val codeableConceptConverter: ModelConverter<CodeableConceptDTO, CodeableConcept>) : ModelConverter<IdentifierDTO, Identifier> {

    override fun from(identifier: Identifier): IdentifierDTO {
        return IdentifierDTO(
            system = identifier.system,
            value = identifier.value?.plainStringToBase64Value(),
            type = identifier.type?.let { codeableConceptConverter.from(it) }
        )
    }

    override fun to(dto: IdentifierDTO): Identifier {
        return Identifier(
            system = dto.system,
            value = dto.value?.decoded,
            type = dto.type?.let { codeableConceptConverter.to(it) }
        )
    }
}
