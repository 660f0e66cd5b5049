/*
 * Groups timeline entries by the month and year of their sort date, keeping groups in order of
 * first appearance, and puts a header entry labelled with that month before each group.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.util.toMonthYearDateFullString
import org.threeten.bp.LocalDate
import kotlin.sequences.Sequence

class AddMonthHeadersUseCase {

    fun execute(sequence: Sequence<TimelinePresentation>): List<TimelinePresentation> {
        return sequence.groupBy {
            // Undated entries join the group of epoch day 0 (January 1970); when one of them leads
            // that group, its header label is empty.
            val date = it.sortDate?.toLocalDate() ?: LocalDate.ofEpochDay(0)
            "${date.month}${date.year}"
        }
            .flatMap { entry ->
                val headerLabel = entry.value.firstOrNull()
                    ?.sortDate?.toLocalDate()?.toMonthYearDateFullString() ?: ""
                listOf(TimelinePresentation.from(headerLabel)) + entry.value
            }
    }

}
