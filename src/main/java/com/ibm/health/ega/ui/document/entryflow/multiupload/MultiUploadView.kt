/*
 * Callbacks the multi-upload presenter uses to drive the sheet; dismissBottomSheet requests a
 * refresh unless told otherwise.
 */
package com.ibm.health.ega.ui.document.entryflow.multiupload

import com.ibm.health.common.android.utils.BaseEvents

internal interface MultiUploadView: BaseEvents {

    fun dismissBottomSheet(requestRefresh: Boolean = true)

    fun navigateBack()

    fun showFileTooLargeError()

    fun showTimeoutError()

    fun navigateToDocumentsTab()
}
