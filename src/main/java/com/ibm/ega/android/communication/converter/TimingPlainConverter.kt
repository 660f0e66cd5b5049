/*
 * Converts a Timing to and from TimingDTOPlain, the unencoded counterpart of TimingConverter,
 * delegating repeat to RepeatPlainConverter and code to codeableConceptPlainConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.TimingDTOPlain
import com.ibm.ega.android.communication.models.items.Timing
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimingPlainConverter @Inject constructor(
    private val repeatPlainConverter: RepeatPlainConverter,
    private val codeableConceptPlainConverter: CodeableConceptPlainConverter
) : ModelConverter<TimingDTOPlain, Timing> {
    override fun from(objOf: Timing): TimingDTOPlain {
        return TimingDTOPlain(objOf.repeat?.let { repeatPlainConverter.from(it) },
            objOf.code?.let { codeableConceptPlainConverter.from(it) })
    }

    /**
     * Repeat and code are optional in both directions; a null part is passed through as null
     * rather than converted, so a Timing with neither part maps to a DTO with neither and back.
     */
    override fun to(objFrom: TimingDTOPlain): Timing {
        return Timing(
            objFrom.repeat?.let { repeatPlainConverter.to(it) },
            objFrom.code?.let { codeableConceptPlainConverter.to(it) }
        )
    }
}
