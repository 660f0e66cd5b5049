/*
 * Splits timeline entries into groups by their position in time, keeping groups in order of first
 * appearance. Each group gets a header entry in front of it that carries a string resource id
 * rather than text.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import kotlin.sequences.Sequence

class AddPositionInTimeHeadersUseCase {

    fun execute(sequence: Sequence<TimelinePresentation>): List<TimelinePresentation> {
        return sequence.groupBy { it.getPositionInTime(false).toString() }
            .flatMap { entry ->
                val position = entry.value.firstOrNull()?.getPositionInTime(false)
                // Any position other than FUTURE or PAST, including null, falls back to the
                // ega_unknown label.
                val headerLabel = when (position) {
                    TimelinePresentation.TimeLinePositionInTime.FUTURE -> R.string.ega_appointment_sectiontitle_future
                    TimelinePresentation.TimeLinePositionInTime.PAST -> R.string.ega_appointment_sectiontitle_past
                    else -> R.string.ega_unknown
                }
                listOf(TimelinePresentation.from(headerLabel)) + entry.value
            }
    }

}
