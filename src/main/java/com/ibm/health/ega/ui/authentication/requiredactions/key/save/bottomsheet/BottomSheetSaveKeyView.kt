package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.permission.PermissionHandler

/**
 * Contract between the save-key fragment and its presenter: list events, permission handling, the
 * four selection callbacks and closing the sheet.
 */
interface BottomSheetSaveKeyView : BaseEvents, EgaListView<ExportedKeyTypePresentation>, PermissionHandler {
    fun dismissBottomSheet()
    fun selectSavePdf()
    fun selectSavePhoto()
    fun selectSharePdf()
    fun selectSharePhoto()
}
