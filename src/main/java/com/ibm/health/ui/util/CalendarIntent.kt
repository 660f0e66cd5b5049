package com.ibm.health.ui.util

import android.content.Intent
import android.provider.CalendarContract

/**
 * An intent that opens the calendar app to insert an event.
 *
 * @param startMillis begin of the event, epoch milliseconds.
 * @param endMillis end of the event, epoch milliseconds.
 * @param notifyMinutesBefore minutes before the begin at which to remind; 0 or less sets no alarm.
 */
fun buildCalendarIntent(
    title: String,
    description: String?,
    location: String?,
    startMillis: Long,
    endMillis: Long,
    notifyMinutesBefore: Long,
    isAllDayEvent: Boolean,
): Intent = Intent(Intent.ACTION_INSERT)
    .setData(CalendarContract.Events.CONTENT_URI)
    .putExtra(CalendarContract.Events.TITLE, title)
    .putExtra(CalendarContract.Events.DESCRIPTION, description)
    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDayEvent)
    .putExtra(CalendarContract.Events.HAS_ALARM, if (notifyMinutesBefore > 0) 1 else 0)
    .putExtra(CalendarContract.Reminders.MINUTES, notifyMinutesBefore)
