/*
 * Wraps a ZXing barcode scanner preview in a layout that also holds a status label, a viewfinder
 * and a permission-denied panel whose link opens the app's settings. Callers register a decode
 * callback with decodeContinuous or decodeSingle. They call startScanning to hide the permission
 * panel and resume the camera, and pause or pauseAndWait to halt it. Each callback is wrapped so
 * that candidate result points are drawn on the viewfinder before being passed on, while decoded
 * results go straight through.
 */
package com.ibm.health.ega.ui.common.scanning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.google.zxing.ResultPoint
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.openAppSettings
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.camera.FitCenterStrategy

import kotlinx.android.synthetic.main.ega_common_barcode_view.view.*

class EgaBarcodeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    // Setting the status also copies it into the status label, so null leaves the label empty.
    var statusText: String? = null
        set(newValue) {
            field = newValue
            ega_barcode_view_status.text = field
        }

    init {
        inflate(context, R.layout.ega_common_barcode_view, this)
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.EgaBarcodeView, defStyleAttr, 0)
        ega_app_settings_link.setOnClickListener(::onAppSettingsLinkClick)

        // The styled attributes are recycled in finally so they are released even if reading the
        // status attribute throws.
        try {
            statusText = typedArray.getString(R.styleable.EgaBarcodeView_ega_bv_status)
        } finally {
            typedArray.recycle()
        }

        // Uses a SurfaceView preview that fits the whole camera frame inside the view, then binds
        // the viewfinder to this preview so it follows the preview's framing.
        ega_barcode_view.setUseTextureView(false)
        ega_barcode_view.previewScalingStrategy = FitCenterStrategy()
        ega_viewfinder_view.setCameraPreview(ega_barcode_view)
    }

    private fun onAppSettingsLinkClick(view: View) {
        openAppSettings(context)
    }

    fun decodeContinuous(callback: BarcodeCallback) {
        ega_barcode_view.decodeContinuous(BarcodeCallbackForwarder(callback))
    }

    fun decodeSingle(callback: BarcodeCallback) {
        ega_barcode_view.decodeSingle(BarcodeCallbackForwarder(callback))
    }

    fun pause() {
        ega_barcode_view.pause()
    }

    fun pauseAndWait() {
        ega_barcode_view.pauseAndWait()
    }

    fun showPermissionDeniedView() {
        // Raising the panel in this FrameLayout's drawing order puts it above the camera preview
        // before it becomes visible.
        ega_permission_denied_view.bringToFront()
        ega_permission_denied_view.visibility = View.VISIBLE
    }

    fun startScanning() {
        ega_permission_denied_view.visibility = View.GONE
        ega_barcode_view.resume()
    }

    // Wraps the caller's callback so that the viewfinder sees every candidate point, while the
    // caller still receives each event.
    private inner class BarcodeCallbackForwarder(private val callback: BarcodeCallback) : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) = callback.barcodeResult(result)

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
            resultPoints.forEach { ega_viewfinder_view.addPossibleResultPoint(it) }
            callback.possibleResultPoints(resultPoints)
        }
    }
}
