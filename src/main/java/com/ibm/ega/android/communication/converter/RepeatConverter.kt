/*
 * Converts a Repeat to and from RepeatDTO, whose scalars and list entries each travel as
 * Base64-wrapped strings. from turns every value into text and wraps it; to decodes each value and
 * parses it back, with times always in ISO local time form.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.PeriodUnitDTO
import com.ibm.ega.android.communication.models.dto.RepeatDTO
import com.ibm.ega.android.communication.models.items.Repeat
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RepeatConverter @Inject constructor(
    private val dayOfWeekConverter: DayOfWeekConverter,
    private val periodUnitConverter: PeriodUnitConverter,
    private val periodUnitPlainConverter: PeriodUnitPlainConverter
) : ModelConverter<RepeatDTO, Repeat> {
    /**
     * The period unit is written through periodUnitPlainConverter and rawValue, but read back
     * through PeriodUnitDTO.of and periodUnitConverter, so both paths must agree on the raw text.
     */
    override fun from(objOf: Repeat): RepeatDTO {
        return RepeatDTO(
            objOf.frequency?.toString()?.plainStringToBase64Value(),
            objOf.period?.toString()?.plainStringToBase64Value(),
            objOf.periodUnit?.let { periodUnitPlainConverter.from(it).rawValue() }?.plainStringToBase64Value(),
            objOf.count?.toString()?.plainStringToBase64Value(),
            objOf.timeOfDay.map { it.format(DateTimeFormatter.ISO_LOCAL_TIME).plainStringToBase64Value() },
            objOf.dayOfWeek.map { dayOfWeekConverter.from(it).plainStringToBase64Value() })
    }

    override fun to(objFrom: RepeatDTO): Repeat {
        return Repeat(
            frequency = objFrom.frequency?.decoded?.toInt(),
            period = objFrom.period?.decoded?.toDouble(),
            periodUnit = objFrom.periodUnit?.decoded?.let { periodUnitConverter.to(PeriodUnitDTO.of(it)) },
            count = objFrom.count?.decoded?.toInt(),
            timeOfDay = (objFrom.timeOfDay ?: emptyList()).map {
                // Accepts hour-minute text with optional seconds and fraction, e.g. "08:30" or
                // "08:30:15"; anything else throws DateTimeParseException.
                LocalTime.parse(
                    it.decoded,
                    DateTimeFormatter.ISO_LOCAL_TIME
                )
            },
            dayOfWeek = (objFrom.dayOfWeek ?: emptyList()).map { dayOfWeekConverter.to(it.decoded) }
        )
    }
}
