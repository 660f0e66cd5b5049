/*
 * A presenter uses these calls to fill the vaccination detail screen, to open editing or close it,
 * and to export the vaccination as a calendar event.
 */
package com.ibm.health.ega.ui.immunization.detail

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.dialog.DialogView

/**
 * The detail screen of one vaccination.
 */
interface ImmunizationDetailView : BaseEvents, DialogView {
    /**
     * Each value setter accepts null.
     */
    fun setVaccineValue(value: String?)
    fun setDateValue(value: String?)
    fun setLotNumberValue(value: String?)
    fun setImmunizationTypeValue(value: String?)
    /**
     * menuAction receives the item picked from menuItems. The second subtitle is a string resource
     * id, while the title and the first subtitle are finished text.
     */
    fun setDetailViewHeaderInfo( title: String, subtitle1: String, @StringRes subtitle2ResId: Int, menuItems: List<EgaPopupMenu.Item>, menuAction: (item: EgaPopupMenu.Item) -> Unit )
    fun close()
    fun showImmunizationEditSheet(immunizationId: String)
    /**
     * The Boolean result goes back to the caller.
     */
    fun exportToCalendar( title: String, description: String, location: String, startTime: Long, endTime: Long, notifyTime: Long, isAllDayEvent: Boolean ): Boolean
}
