/*
 * Converts terms between the internal and DTO forms. Writing copies version and text unchanged,
 * and reading requires both fields to be present.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.dto.userprofile.TermDTO
import com.ibm.ega.android.profile.model.item.userprofile.Term

/**
 * Converter which takes care about all differences between internal [Term] and received [TermDTO].
 *
 */
class TermConverter : ModelConverter<TermDTO, Term> {

    override fun from(objOf: Term): TermDTO = TermDTO(
        version = objOf.version,
        text = objOf.text
    )

    /**
     * Version is checked before text, so a DTO that lacks both reports the missing version in its
     * MappingException.
     */
    override fun to(objFrom: TermDTO): Term = Term(
        version = objFrom.version ?: throw NetworkError.MappingException("Version is not available"),
        text = objFrom.text ?: throw NetworkError.MappingException("Text is not available")
    )
}
