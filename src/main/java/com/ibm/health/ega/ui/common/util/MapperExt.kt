/*
 * Converts immunization, medication, document and appointment records into timeline items. Each
 * copies the identifiers and server flag, and picks a title, date and description, with an empty
 * description when the source is missing. The author defaults differ: immunizations always use
 * User, medications and appointments fall back to User, and documents fall back to
 * Author.Unknown().
 */
package com.ibm.health.ega.ui.common.util

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ui.util.toZoneDateTime

internal fun Immunization.toTimelineItem() = ImmunizationTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    title = vaccineCode.text,
    date = date?.toZoneDateTime(),
    description = practitioner?.name?.text ?: "",
    serverFlag = serverFlag,
    author = Author.User
)

/**
 * The title is built as an optional quantity prefix followed by the trade name. Quantity "2" with
 * trade name X gives "2 x X", quantity "1" gives "X", and a missing trade name with quantity "2"
 * gives "2 x ".
 */
internal fun MedicationItem.toTimelineItem() = MedicationTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    date = whenHandedOver,
    description = prescriber?.name?.text ?: "",
    title = StringBuilder().apply {
        quantity?.valueText?.also {
            if (it != "1") { //do not print 1x
                append("$it x ")
            }
        }
        append(tradeName ?: "")
    }.toString(),
    serverFlag = serverFlag,
    author = meta?.author ?: Author.User
)

internal fun Document.toTimelineItem() = DocumentTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    title = title,
    date = creationDate,
    description = (documentType?.text ?: ""),
    serverFlag = serverFlag,
    author = meta?.author ?: Author.Unknown(),
    fileName = fileName,
    fileType = fileType
)

/**
 * The specialty and participant lists must not be empty, because first() throws on an empty list.
 */
internal fun Appointment.toTimelineItem() = AppointmentTimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    title = specialty.first().text,
    date = start,
    description = participant.first().actor?.name?.text ?: "",
    serverFlag = serverFlag,
    author = meta?.author ?: Author.User,
    indication = indication
)
