package com.ibm.health.ega.ui.appointment.entryflow.timepicker

import com.ibm.health.common.android.utils.BaseEvents
import org.threeten.bp.LocalTime

/**
 * @hidden
 */
interface AppointmentTimeView : BaseEvents {

    /**
     * Provides whether the medical speciality can be modified
     */
    val canModifyMedicalSpeciality: Boolean

    /**
     * Gets the medical speciality name
     */
    var medicalSpecialtyName: String

    /**
     * Gets the selected time
     */
    var selectedTime: LocalTime

    /**
     * Sets the Time Picker
     */
    fun setTimePicker(displayedValues: Array<String>)

    /**
     * Set the current time
     */
    fun setCurrentTime(localTime: LocalTime)

    /**
     * Navigates backwards
     */
    fun navigateBack()

    /**
     * Continue with the next step in the flow
     */
    fun navigateToMandatoryFields()
}
