/*
 * View contract for a captured-image result screen: show or save a cropped bitmap, resolve
 * strings, and navigate to the document title or back to the camera.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.result

import android.graphics.Bitmap
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface ImageResultView : BaseEvents,
    BottomSheetDelegate,
    DialogView,
    LoadingView {
    fun showImage(image: Bitmap)

    fun navigateToDocumentTitle()

    fun saveCroppedBitmap(bitmap: Bitmap)

    fun getString(stringRes: Int): String

    fun openCameraCapture()
}
