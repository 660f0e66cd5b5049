/*
 * Names the first screen of a new appointment suggestion and builds a new fragment for it: either
 * the specialty list or the date picker.
 */
package com.ibm.health.ega.ui.appointment.createSuggestion

import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDateFragment
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyListFragment

enum class SuggestionStartView {
    SPECIALITY_VIEW,
    DATE_VIEW;

    fun getFragment(): Fragment {
        return when (this) {
            SPECIALITY_VIEW -> MedicalSpecialtyListFragment()
            DATE_VIEW -> AppointmentDateFragment.createInstance(false)
        }
    }
}
