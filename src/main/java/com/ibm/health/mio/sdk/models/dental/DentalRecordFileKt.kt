@file:JvmName("DentalRecordFileKt")

package com.ibm.health.mio.sdk.models.dental

import com.ibm.health.mio.sdk.models.common.Patient
import com.ibm.health.mio.sdk.models.common.getNameText
import java.time.ZonedDateTime
import java.util.NoSuchElementException

/**
 * Returns the newest patient available of this list.
 *
 * @throws NoSuchElementException if there is no patient available
 */
fun List<DentalRecordFile>.getNewestPatient(): Patient {
    // An empty list gives null here and so throws. On equal createdDate, the first such file wins.
    return maxByOrNull { it.createdDate }?.patient
        ?: throw NoSuchElementException("There is no patient available")
}

/**
 * Returns the date of the newest entry of this list.
 *
 * @throws NoSuchElementException if there is no patient available with a latest date
 */
fun List<DentalRecordFile>.getNewestEntryDate(): ZonedDateTime {
    // Same selection as getNewestPatient, so this date belongs to that patient's file.
    return maxByOrNull { it.createdDate }?.createdDate
        ?: throw NoSuchElementException("There is no patient available with a latest date")
}

/**
 * Returns the name of the newest patient available of this list.
 *
 * @see getNewestPatient
 */
fun List<DentalRecordFile>.getNewestPatientName(): String? {
    // Still throws on an empty list. Null means the newest patient has no names, or the first name
    // yields no text.
    return getNewestPatient().names.firstOrNull()?.getNameText()
}
