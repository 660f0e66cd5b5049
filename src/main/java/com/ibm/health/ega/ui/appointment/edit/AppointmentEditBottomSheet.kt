/*
 * Shows the appointment summary inside a bottom sheet. createInstance stores the appointment id in
 * the arguments, and once the activity is created the sheet puts an AppointmentSummaryFragment
 * built from that id into its content container.
 */
package com.ibm.health.ega.ui.appointment.edit

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class AppointmentEditBottomSheet : BaseBottomSheetFragment() {

    /**
     * This is read from the arguments on every access. It is null if no arguments were set or the
     * key is absent.
     */
    private val appointmentId: String?
        get() = arguments?.getString(APPOINTMENT_ID_KEY)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_roundedsheet_content,
                AppointmentSummaryFragment.createInstance(appointmentId),
                "AppointmentEdit"
            )
            .commit()
    }

    companion object {

        internal fun createInstance(entryId: String?) = AppointmentEditBottomSheet().apply {
            arguments = Bundle().apply { putString(APPOINTMENT_ID_KEY, entryId) }
        }

        internal const val APPOINTMENT_ID_KEY = "APPOINTMENT_ID_KEY"
    }
}
