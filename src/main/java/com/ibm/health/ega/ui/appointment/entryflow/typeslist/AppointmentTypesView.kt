package com.ibm.health.ega.ui.appointment.entryflow.typeslist

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView

/**
 * The list of appointment types; a click saves the type and returns to the summary.
 */
interface AppointmentTypesView : BaseEvents, EgaListView<AppointmentTypePresentation> {
    fun navigateToSummary()
}
