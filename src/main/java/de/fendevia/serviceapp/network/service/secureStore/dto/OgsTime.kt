/*
 * Converts the "yyyy-MM-dd" date strings of OgsReportTime and OgsPaymentTime into Date values and
 * builds display period strings from them. Start and end are parsed with the source format, then
 * shown either day by day ("d.M.yyyy") or by month ("MMMM yyyy") in the default locale. An end
 * date in year 9999 is shown as open-ended using the report_data_running string.
 * Date(Long.MIN_VALUE) and Date(Long.MAX_VALUE) mark an undefined start or end, and
 * getDefinedStartDate and getDefinedEndDate map those markers to null.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import android.content.Context
import de.fendevia.serviceapp.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object OgsTime {
    /**
     * Locale.US keeps the stored format independent of the device locale.
     */
    private val formatSource = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val formatPeriodMonthOnly = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    private val formatPeriod = SimpleDateFormat("d.M.yyyy", Locale.getDefault())

    fun format(date: Date) = formatSource.format(date)


    /**
     * Compares by millisecond value rather than identity, because each getDateStartUndefined call
     * creates a new Date.
     */
    fun getDefinedStartDate(date: Date?) =
        if (date != null && date.time != getDateStartUndefined().time) OgsTime.format(
            date
        ) else null

    fun getDefinedEndDate(date: Date?) =
        if (date != null && date.time != getDateEndUndefined().time) OgsTime.format(date) else null

    /**
     * parse throws ParseException when the string does not begin with a yyyy-MM-dd date.
     */
    fun getStart(ogsReportTime: OgsReportTime): Date = formatSource.parse(ogsReportTime.dateFrom)

    fun getStart(ogsPaymentTime: OgsPaymentTime): Date = formatSource.parse(ogsPaymentTime.mBegin)

    fun getEnd(ogsReportTime: OgsReportTime): Date = formatSource.parse(ogsReportTime.dateTo)

    fun getEnd(ogsPaymentTime: OgsPaymentTime): Date = formatSource.parse(ogsPaymentTime.mEnde)

    /**
     * For example, dateFrom 2023-03-05 and dateTo 2023-12-31 give "5.3.2023 - 31.12.2023". A
     * dateTo in year 9999 puts the running text in place of the end date.
     */
    fun getPeriodReport(ogsReportTime: OgsReportTime, context: Context) =
        if (isYear9999(getEnd(ogsReportTime)))
            "${formatPeriod.format(getStart(ogsReportTime))} - ${context.getString(R.string.report_data_running)}"
        else
            "${formatPeriod.format(getStart(ogsReportTime))} - " +
                    formatPeriod.format(getEnd(ogsReportTime))

    fun getPeriodPayment(ogsPaymentTime: OgsPaymentTime, context: Context) =
        if (isYear9999(getEnd(ogsPaymentTime)))
            "${formatPeriod.format(getStart(ogsPaymentTime))} - ${context.getString(R.string.report_data_running)}"
        else
            "${formatPeriod.format(getStart(ogsPaymentTime))} - " +
                    formatPeriod.format(getEnd(ogsPaymentTime))

    /**
     * Shows only month and year, so a start of 2023-03-05 appears as "March 2023" under an English
     * default locale.
     */
    fun getPeriodReportMonthOnly(e: OgsReportTime, context: Context) =
        if (isYear9999(getEnd(e)))
            "${formatPeriodMonthOnly.format(getStart(e))} - ${context.getString(R.string.report_data_running)}"
        else
            "${formatPeriodMonthOnly.format(getStart(e))} - " +
                    formatPeriodMonthOnly.format(getEnd(e))

    fun getPeriodPaymentMonthOnly(e: OgsPaymentTime, context: Context) =
        if (isYear9999(getEnd(e)))
            "${formatPeriodMonthOnly.format(getStart(e))} - ${context.getString(R.string.report_data_running)}"
        else
            "${formatPeriodMonthOnly.format(getStart(e))} - " +
                    formatPeriodMonthOnly.format(getEnd(e))

    /**
     * The year is read in the default Calendar time zone, so an instant near a year boundary
     * depends on the device zone.
     */
    fun isYear9999(date: Date) = Calendar.getInstance().run {
        time = date
        get(Calendar.YEAR) == 9999
    }

    fun isYear9999(timestamp: Long) = Calendar.getInstance().run {
        timeInMillis = timestamp
        get(Calendar.YEAR) == 9999
    }

    /**
     * Both ends are inclusive: a date equal to periodStart or periodEnd counts as inside the
     * period.
     */
    fun dateIsInPeriod(date: Date, periodStart: Date, periodEnd: Date) =
        date.time >= periodStart.time && date.time <= periodEnd.time

    fun getDateStartUndefined() = Date(Long.MIN_VALUE)
    fun getDateEndUndefined() = Date(Long.MAX_VALUE)
}
