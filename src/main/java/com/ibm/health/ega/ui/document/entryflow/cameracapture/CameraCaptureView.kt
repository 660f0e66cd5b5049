/*
 * Contract the capture presenter calls back into: capture an image, toggle flash and open cropping
 * with edge points, alongside loading, permission and bottom-sheet behaviour.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture

import android.graphics.Point
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.permission.PermissionHandler

interface CameraCaptureView : BaseEvents,
    PermissionHandler,
    BottomSheetDelegate,
    LoadingView {

    fun captureImage()

    fun navigateToImageCropping(edges: List<Point>)

    fun toggleFlash()
}
