/*
 * Contract the presenter drives: title resource, calendar date and navigation to the next step.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.datepicker

import com.ibm.health.common.android.utils.BaseEvents
import org.threeten.bp.LocalDate

internal interface MedicationDateView : BaseEvents {

    var titleRes: Int

    var selectedDate: LocalDate

    fun goToNextScreen()
}
