/*
 * Callbacks ImageCropPresenter uses to drive the crop screen, on top of the bottom-sheet, dialog
 * and loading contracts; edges are the starting crop corners.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.crop

import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface ImageCropView : BaseEvents, BottomSheetDelegate, DialogView, LoadingView {
    val edges: ArrayList<Point>

    fun decorateAndShowImage(image: Bitmap)

    fun navigateToResultFragment()
}
