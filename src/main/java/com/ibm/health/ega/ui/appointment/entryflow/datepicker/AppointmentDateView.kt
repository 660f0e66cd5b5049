/*
 * Contract for a date-picking screen: a read/write date and specialty name, a read-only flag for
 * changing the specialty, and two navigation calls.
 */
package com.ibm.health.ega.ui.appointment.entryflow.datepicker

import com.ibm.health.common.android.utils.BaseEvents
import org.threeten.bp.LocalDate

interface AppointmentDateView : BaseEvents {

    var selectedDate: LocalDate
    var medicalSpecialtyName: String
    val canModifyMedicalSpeciality: Boolean

    fun navigateToMandatoryFields()
    fun navigateBack()
}
