/*
 * Converts one surgery day between a flat list of hour entries and a SurgeryDay holding at most
 * one morning and one afternoon SurgeryHour. from expands each SurgeryHour into two entries, a
 * from entry and a till entry, which share the lowercased time name. to groups the entries by
 * time, takes the first FROM and the first TILL in each group, and builds a slot only when both
 * exist. A morning slot therefore becomes two entries and converts back into a single SurgeryHour.
 */
package com.ibm.ega.android.practitioner.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.practitioner.models.dto.SurgeryDayDTOPlain
import com.ibm.ega.android.practitioner.models.dto.SurgeryHourDTOPlain
import com.ibm.ega.android.practitioner.models.item.SurgeryDay
import com.ibm.ega.android.practitioner.models.item.SurgeryHour
import com.ibm.ega.android.practitioner.models.item.SurgeryHourTime
import com.ibm.ega.android.practitioner.models.item.SurgeryHourType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for practitioner calendar day.
 */
@Singleton
class SurgeryDayConverter @Inject constructor() : ModelConverter<SurgeryDayDTOPlain, SurgeryDay> {

    /**
     * Converts a [SurgeryDay] to [SurgeryDayDTOPlain].
     */
    override fun from(objOf: SurgeryDay): SurgeryDayDTOPlain {
        val hours = mutableListOf<SurgeryHourDTOPlain>()
        objOf.surgeryHours.forEach {
            // A null time yields entries with a null time, which to rejects with
            // NoSuchElementException. Only hours that have a time survive a round trip.
            val time = it.time?.name?.lowercase()
            hours.add(SurgeryHourDTOPlain(time, SurgeryHourType.FROM.name.lowercase(), it.from))
            hours.add(SurgeryHourDTOPlain(time, SurgeryHourType.TILL.name.lowercase(), it.till))
        }
        return SurgeryDayDTOPlain(objOf.title, hours)
    }

    /**
     * Converts a [SurgeryDayDTOPlain] to [SurgeryDay].
     */
    override fun to(objFrom: SurgeryDayDTOPlain): SurgeryDay {
        val surgeryHourList = mutableListOf<SurgeryHour>()
        val hourListPlain = objFrom.hourList

        // Every entry is checked here. A null time throws NoSuchElementException whichever slot
        // the entry belongs to. A time that is not a SurgeryHourTime name makes valueOf throw
        // IllegalArgumentException. A null hourList leaves both groups null and the day empty.
        val morningHours = hourListPlain?.filter {
            SurgeryHourTime.valueOf(
                it.time?.uppercase() ?: throw NoSuchElementException("Missing SurgeryHourTime.MORNING in hourList")
            ) == SurgeryHourTime.MORNING
        }
        val afternoonHours = hourListPlain?.filter {
            SurgeryHourTime.valueOf(
                it.time?.uppercase() ?: throw NoSuchElementException("Missing SurgeryHourTime.AFTERNOON in hourList")
            ) == SurgeryHourTime.AFTERNOON
        }

        // firstOrNull stops at the first match, so only entries up to that point have their type
        // checked, and later duplicates are ignored. uppercase reverses the lowercasing done in
        // from.
        val morningFrom = morningHours?.firstOrNull {
            SurgeryHourType.valueOf(
                it.type?.uppercase()
                    ?: throw NoSuchElementException("Missing SurgeryHourType.FROM in SurgeryHourTime.MORNING")
            ) == SurgeryHourType.FROM
        }
        val morningTill = morningHours?.firstOrNull {
            SurgeryHourType.valueOf(
                it.type?.uppercase()
                    ?: throw NoSuchElementException("Missing SurgeryHourType.TILL in SurgeryHourTime.MORNING")
            ) == SurgeryHourType.TILL
        }
        val afternoonFrom = afternoonHours?.firstOrNull {
            SurgeryHourType.valueOf(
                it.type?.uppercase()
                    ?: throw NoSuchElementException("Missing SurgeryHourType.FROM in SurgeryHourTime.AFTERNOON")
            ) == SurgeryHourType.FROM
        }
        val afternoonTill = afternoonHours?.firstOrNull {
            SurgeryHourType.valueOf(
                it.type?.uppercase()
                    ?: throw NoSuchElementException("Missing SurgeryHourType.TILL in SurgeryHourTime.AFTERNOON")
            ) == SurgeryHourType.TILL
        }

        // A half-day with only one of FROM and TILL is dropped silently; for example, a morning
        // with just a FROM entry adds nothing here.
        if (morningFrom != null && morningTill != null) {
            surgeryHourList.add(
                SurgeryHour(
                    SurgeryHourTime.MORNING,
                    morningFrom.lbl,
                    morningTill.lbl
                )
            )
        } // else no hours on that day morning

        if (afternoonFrom != null && afternoonTill != null) {
            surgeryHourList.add(
                SurgeryHour(
                    SurgeryHourTime.AFTERNOON,
                    afternoonFrom.lbl,
                    afternoonTill.lbl
                )
            )
        } // else no hours on that day afternoon

        // The list holds zero to two slots, with morning always before afternoon.
        return SurgeryDay(objFrom.title, surgeryHourList)
    }
}
