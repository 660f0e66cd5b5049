/*
 * Screen contract for one preventive checkup: the header with its popup menu, note, date and time,
 * interval and description are set from outside, and the screen can open the edit sheet, close
 * itself or export the checkup to the calendar.
 */
package com.ibm.health.ega.ui.checkup.detail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.dialog.DialogView

/**
 * The detail screen of one preventive checkup.
 */
interface CheckupDetailView : BaseEvents, DialogView {
    fun setHeaderViewFrame( title: String, subtitle: String?, sourceResId: Int, isUploadedData: Boolean, menuItems: List<EgaPopupMenu.Item>, menuAction: (EgaPopupMenu.Item) -> Unit )
    fun setNote(note: String?)
    fun setDateTime(date: String?, time: String?)
    fun setInterval(interval: String?)
    fun setDescription(description: String?)
    fun showCheckupEditSheet(checkupId: String)
    fun close()
    fun exportToCalendar( title: String, description: String, location: String, startTime: Long, endTime: Long, notifyTime: Long, isAllDayEvent: Boolean ): Boolean
}
