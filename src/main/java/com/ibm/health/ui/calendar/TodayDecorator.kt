/*
 * Implements a DayViewDecorator that makes the current day in a calendar view bold and tinted with
 * the brand accent colour.
 */
package com.ibm.health.ui.calendar

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * Marks today's date in bold accent colour.
 */
class TodayDecorator(context: Context) : DayViewDecorator {

    /**
     * The colour is resolved once when the decorator is built, not on every decorate call.
     */
    private val color = ContextCompat.getColor(context, R.color.ega_hui_brandAccent)

    /**
     * today() is evaluated on every check, so a calendar that is redrawn after midnight marks the
     * new date.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean = day == CalendarDay.today()

    override fun decorate(view: DayViewFacade) {
        view.addSpan(StyleSpan(Typeface.BOLD))
        view.addSpan(ForegroundColorSpan(color))
    }
}
