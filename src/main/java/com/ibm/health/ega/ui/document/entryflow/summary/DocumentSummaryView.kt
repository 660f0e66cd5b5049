/*
 * Defines the contract for the document summary screen: navigation to the documents tab and the
 * date, source, type and photo-upload pickers, toggles for optional fields, medical ID, content
 * loading and editability, and mutable properties for the entry's title, type, header, date, note
 * and source.
 */
package com.ibm.health.ega.ui.document.entryflow.summary

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.filepicker.FilePickerType

interface DocumentSummaryView : BaseEvents, LoadingView {
    fun navigateToDocumentsTab()
    fun navigateToDatePicker()
    fun navigateToSourcePicker()
    fun navigateToMultiplePhotoUpload()
    fun navigateToTypePicker()
    fun showOptionals(show: Boolean)
    fun showMedicalId(show: Boolean)
    fun toggleContentLoading(visible: Boolean)
    fun toggleEditable(isEditable: Boolean)
    fun setBottomBarState(state: BottomSheet.BottomBarState)
    fun openFilePicker(type: FilePickerType)
    /**
     * A call without an argument dismisses with requestRefresh set to true.
     */
    fun dismissBottomSheet(requestRefresh: Boolean = true)
    fun areOptionalsVisible(): Boolean
    fun getString(@StringRes stringRes: Int): String

    var title: String
    var type: String
    var header: String
    var medicalId: Boolean
    var date: String
    var note: String
    var source: String
    val documentId: String
}
