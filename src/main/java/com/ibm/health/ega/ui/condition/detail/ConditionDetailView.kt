/*
 * Contract the condition detail presenter drives, combining dialog, bottom sheet, tag, loading and
 * event capabilities with screen-specific setters. Any dialog action closes the screen by default.
 */
package com.ibm.health.ega.ui.condition.detail

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.condition.detail.presentation.ConditionDetailPresentation
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.popupmenu.EgaPopupMenu

internal interface ConditionDetailView :
    BaseEvents, DialogView, BottomSheetActivity, MedicalCaseTagsView, DialogListener, LoadingView {

    fun setDetailViewHeaderInfo(
        title: String,
        subtitle1: String,
        subtitle2ResId: Int,
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (EgaPopupMenu.Item) -> Unit
    )

    /**
     * The data pool passed in is the one to show unchecked.
     */
    fun openDataPoolSelection(uncheckDataPool: DataPool)

    fun close()

    fun setConditionDetailPresentation(diagnose: ConditionDetailPresentation)

    /**
     * Lets the presenter resolve a string resource, used as a dialog message parameter.
     */
    fun getString(stringRes: Int): String

    /**
     * Default handler ignores which dialog fired and closes the screen for any action.
     */
    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        close()
    }
}
