/*
 * Defines what the summary presenter can read from and drive on its screen. The string properties
 * mirror on-screen fields, and the methods switch the bottom bar, reveal optional fields and
 * request navigation. It also inherits the base event, loading and pagination contracts.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.timeline.pagination.PaginationView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.LoadingView
import org.threeten.bp.LocalTime

interface AppointmentSummaryView : BaseEvents, LoadingView, PaginationView {
    var appointmentType: String
    var appointmentDate: String
    var header: String
    var practitioner: String
    var note: String
    val appointmentId: String
    fun setTime(localTime: LocalTime)
    fun toggleFabLoading(visible: Boolean)
    fun setBottomBarState(state: BottomSheet.BottomBarState)
    fun showOptionals()
    fun areOptionalsVisible(): Boolean
    fun navigateToDatePicker()
    fun navigateToTimePicker(localTime: LocalTime)
    fun navigateToMedicalSpecialtyList()
    fun navigateToAppointmentsTab()
    /**
     * Refresh defaults to true, so a plain call asks for a refresh on dismiss.
     */
    fun dismissBottomSheet(refreshRequested: Boolean = true)
    fun navigateToAppointmentTypesList()
}
