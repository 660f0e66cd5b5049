/*
 * Converts a Timing to and from TimingDTO by delegating the repeat part to RepeatConverter, whose
 * output is Base64-wrapped, and the code part to codeableConceptConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.TimingDTO
import com.ibm.ega.android.communication.models.items.Timing
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimingConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val repeatConverter: RepeatConverter
) : ModelConverter<TimingDTO, Timing> {
    /**
     * Each part is converted only when present; a null repeat or code stays null in the DTO.
     */
    override fun from(objOf: Timing): TimingDTO {
        return TimingDTO(objOf.repeat?.let { repeatConverter.from(it) },
            objOf.code?.let { codeableConceptConverter.from(it) })
    }

    /**
     * Repeat and code are optional, as [from] writes them.
     */
    override fun to(objFrom: TimingDTO): Timing {
        return Timing(
            objFrom.repeat?.let { repeatConverter.to(it) },
            objFrom.code?.let { codeableConceptConverter.to(it) }
        )
    }
}
