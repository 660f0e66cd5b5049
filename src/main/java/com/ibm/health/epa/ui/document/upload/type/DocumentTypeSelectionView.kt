/*
 * Contract the presenter uses to drive the screen: open a picker of a given kind, show dialogs,
 * toggle loading and reach the popup navigator, which may be null.
 */
package com.ibm.health.epa.ui.document.upload.type

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.LoadingView

interface DocumentTypeSelectionView : BaseEvents, LoadingView {
    val documentPopupNavigator: DocumentPopupNavigator?

    fun openFilePicker(type: HuiFilePickerType)

    fun showDialog(model: EgaDialog)

    fun getString(@StringRes stringRes: Int): String

    fun openAppSettings()
}
