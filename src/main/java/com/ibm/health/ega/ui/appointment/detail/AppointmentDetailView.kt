/*
 * Declares what the detail presenter asks of its screen: header info and popup menu, date, type
 * and comment values, calendar export, opening the edit sheet and closing. Dialogs, loading state,
 * bottom sheets and medical-case tags come from the inherited interfaces.
 */
package com.ibm.health.ega.ui.appointment.detail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.popupmenu.EgaPopupMenu

interface AppointmentDetailView : DialogView, LoadingView, BottomSheetActivity,
    BaseEvents, MedicalCaseTagsView {

    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        sourceResId: Int,
        isUploadedData: Boolean
    )

    fun setDetailViewHeaderOptions(
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (EgaPopupMenu.Item) -> Unit
    )

    fun setDate(value: String?, shortTime: String?)

    fun setAppointmentTypeValue(value: String?)

    fun setCommentValue(value: String?)

    /**
     * Returns false when the export cannot be handed off; the presenter then logs a missing
     * calendar app and shows an error dialog.
     */
    fun exportToCalendar(
        title: String,
        description: String?,
        location: String?,
        startTime: Long,
        endTime: Long,
        notifyTime: Long,
        isAllDayEvent: Boolean
    ): Boolean

    fun showAppointmentEditSheet()

    fun close()
}
