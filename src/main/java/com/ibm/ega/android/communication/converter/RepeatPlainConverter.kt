/*
 * Converts a Repeat to and from RepeatDTOPlain without any encoding: numbers pass through
 * unchanged, the period unit goes through periodUnitPlainConverter in both directions, and days go
 * through dayOfWeekConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.RepeatDTOPlain
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.mapper.toLocalTime
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RepeatPlainConverter @Inject constructor(
    private val periodUnitPlainConverter: PeriodUnitPlainConverter,
    private val dayOfWeekConverter: DayOfWeekConverter
) : ModelConverter<RepeatDTOPlain, Repeat> {
    /**
     * Times are written as ISO local time text, e.g. 08:30 becomes "08:30", and both lists are
     * always present, possibly empty.
     */
    override fun from(objOf: Repeat): RepeatDTOPlain {
        return RepeatDTOPlain(
            objOf.frequency,
            objOf.period,
            objOf.periodUnit?.let { periodUnitPlainConverter.from(it) },
            objOf.count,
            objOf.timeOfDay.map { it.format(DateTimeFormatter.ISO_LOCAL_TIME) },
            objOf.dayOfWeek.map { dayOfWeekConverter.from(it) }
        )
    }

    /**
     * Null time or day lists become empty lists, while null scalars and a null period unit stay
     * null.
     */
    override fun to(objFrom: RepeatDTOPlain): Repeat {
        return Repeat(
            frequency = objFrom.frequency,
            period = objFrom.period,
            periodUnit = objFrom.periodUnit?.let { periodUnitPlainConverter.to(it) },
            count = objFrom.count,
            timeOfDay = objFrom.timeOfDay?.map { it.toLocalTime() } ?: emptyList(),
            dayOfWeek = objFrom.dayOfWeek?.map { dayOfWeekConverter.to(it) } ?: emptyList()
        )
    }
}
