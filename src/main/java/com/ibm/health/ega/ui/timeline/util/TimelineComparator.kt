/*
 * Orders timeline presentations for display by sortDate converted to local date-time, newest
 * first. Ties on the same date are broken by whether each side is a condition start or end marker.
 * If either side lacks a date, the pair compares as equal.
 */
package com.ibm.health.ega.ui.timeline.util

import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ConditionEndDate
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ConditionPresentation
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation.ConditionStartDate

class TimelineComparator : Comparator<TimelinePresentation> {

    // Newest entries first; entries on the same date are ordered by their condition start/end markers
    override fun compare(self: TimelinePresentation?, other: TimelinePresentation?): Int {
        val date1 = self?.sortDate?.toLocalDateTime()
        val date2 = other?.sortDate?.toLocalDateTime()

        return if (date1 != null && date2 != null) {
            if (date1 != date2) {
                return date2.compareTo(date1)
            }
            // These flags settle same-date ties, where returning 1 places self after other. For
            // example, a ConditionStartDate against a non-condition entry on the same day returns
            // 1 and lands below it.
            val selfIsStartDate = self is ConditionStartDate && other !is ConditionPresentation
            val selfHasSamePDateAsStartDate =
                self !is ConditionPresentation && other is ConditionEndDate
            val otherIsStartDate = self is ConditionEndDate && other !is ConditionPresentation
            val otherHasSamePDateAsStartDate =
                self !is ConditionPresentation && other is ConditionStartDate

            val selfIsStartDateAndOtherIsEndDate = self is ConditionStartDate && other is ConditionEndDate
            val selfIsEndDateAndOtherIsStartDate = self is ConditionEndDate && other is ConditionStartDate
            // Casts both sides and compares their condition ids; the result feeds the start/end
            // pairing branches below.
            val otherHasSameDateConditionPresentation = self is ConditionPresentation &&
                    other is ConditionPresentation &&
                    (self as ConditionPresentation).item.condition.id == (other as ConditionPresentation).item.condition.id

            if (!selfIsStartDate && !selfHasSamePDateAsStartDate) {
                if (otherIsStartDate || otherHasSamePDateAsStartDate) {
                    -1
                } else if (selfIsStartDateAndOtherIsEndDate && otherHasSameDateConditionPresentation) {
                    1
                } else if (selfIsEndDateAndOtherIsStartDate && otherHasSameDateConditionPresentation) {
                    -1
                } else if (selfIsEndDateAndOtherIsStartDate && !otherHasSameDateConditionPresentation) {
                    1
                } else if (selfIsStartDateAndOtherIsEndDate && !otherHasSameDateConditionPresentation) {
                    -1
                } else {
                    // Dates are equal on this path, so this yields 0.
                    date2.compareTo(date1)
                }
            } else {
                1
            }
        } else {
            0
        }
    }
}
