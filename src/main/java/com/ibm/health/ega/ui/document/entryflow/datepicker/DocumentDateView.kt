/*
 * Contract the date presenter drives: read-write header and selected date, summary navigation, and
 * string lookup.
 */
package com.ibm.health.ega.ui.document.entryflow.datepicker

import com.ibm.health.common.android.utils.BaseEvents
import org.threeten.bp.LocalDate

interface DocumentDateView : BaseEvents {
    var header: String

    var selectedDate: LocalDate?

    fun navigateBackToSummary()

    fun getString(stringRes: Int): String
}
