package com.ibm.health.ega.ui.document.entryflow

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.filepicker.FilePickerType

/**
 * The first step of the document entry: a list of the ways to add a document (gallery, camera,
 * PDF).
 */
interface DocumentTypeSelectionView : BaseEvents, DialogView, EgaListView<DocumentTypePresentation> {
    /** The rows the list offers. */
    val dataSources: List<DocumentTypePresentation>

    fun openAppSettings()
    fun openCameraCapture()
    fun openFilePicker(type: FilePickerType)
    fun navigateToTitleFragment()
    fun getString(@StringRes resId: Int): String
}
