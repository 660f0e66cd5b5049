/*
 * Contract the presenter uses to read and fill the checkup entry form, switch the bottom bar and
 * navigate. It also brings in base events, bottom sheet delegation, loading display and
 * pagination. All form values pass as strings except the time, which is a LocalTime.
 */
package com.ibm.health.ega.ui.checkup.entryflow.allinput

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.timeline.pagination.PaginationView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView
import org.threeten.bp.LocalTime

internal interface CheckupAllInputView: BaseEvents, BottomSheetDelegate, LoadingView, PaginationView {

    fun getCheckupId(): String
    fun areOptionalsVisible(): Boolean
    fun getPractitioner(): String
    fun setPractitioner(value: String)
    fun getNote(): String
    fun setNote(value: String)
    fun getDate(): String
    fun setDate(value: String)
    fun setTime(localTime: LocalTime)
    fun navigateToDatePicker()
    fun navigateToTimePicker(localTime: LocalTime)
    fun navigateToCheckupTypesList()
    fun navigateToCheckupTab()

    fun getHeader(): String
    fun setHeader(value: String)
    fun setBottomBarState(state: BottomSheet.BottomBarState)
    /**
     * Callers through this interface get true by default. The fragment passes the flag on to the
     * bottom sheet's dismissal.
     */
    fun dismissBottomSheet(refreshRequested: Boolean = true)
    fun showOptionals()
    fun showFabLoading()
    fun hideFabLoading()
}
