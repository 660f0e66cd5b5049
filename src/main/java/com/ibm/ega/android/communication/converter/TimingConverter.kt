package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.TimingDTO
import com.ibm.ega.android.communication.models.items.Timing
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimingConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val repeatConverter: RepeatConverter
) : ModelConverter<TimingDTO, Timing> {
    override fun from(objOf: Timing): TimingDTO {
        return TimingDTO(objOf.repeat?.let { repeatConverter.from(it) },
            objOf.code?.let { codeableConceptConverter.from(it) })
    }

    /**
     * Repeat is required and code is optional. A DTO without repeat fails with MappingException
     * instead of producing a Timing.
     */
    override fun to(objFrom: TimingDTO): Timing {
        val repeat = objFrom.repeat
            ?: throw NetworkError.MappingException("repeat is null in TimingDTO")

        return Timing(
            repeatConverter.to(repeat),
            objFrom.code?.let { codeableConceptConverter.to(it) }
        )
    }
}
