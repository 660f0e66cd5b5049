/*
 * Contract between the date fragment and ImmunizationDatePresenter: navigation calls, calendar
 * selection, the header's vaccine name, and whether the step runs as a modal sheet.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import com.ibm.health.common.android.utils.BaseEvents
import org.threeten.bp.LocalDate

interface ImmunizationDateView : BaseEvents {

    fun showConfirmation(vaccineName: String)
    fun navigateToOptionals(isInCreateMode: Boolean)
    fun navigateBack()
    fun setSelectedDate(localDate: LocalDate)
    var vaccineName: String
    val isModal: Boolean
}
