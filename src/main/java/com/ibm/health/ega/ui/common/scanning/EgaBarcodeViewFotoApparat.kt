/*
 * Shows a Fotoapparat back-camera preview, cropped to fill the view, with a status label and a
 * permission-denied panel whose link opens the app's settings. Every preview frame reaches the
 * configured frame processor, which forwards it to the action last set with onNextFrame, or drops
 * it if none is set. startScanning hides the permission panel, shows the status and starts the
 * camera 200 ms later in a main-thread coroutine. Once the camera starts, its capabilities are
 * fetched and cached. stop cancels a start that is still pending and stops the camera.
 */
package com.ibm.health.ega.ui.common.scanning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.openAppSettings

import io.fotoapparat.Fotoapparat
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.preview.Frame
import io.fotoapparat.selector.back

import kotlinx.android.synthetic.main.ega_common_barcode_view_foto_apparat.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EgaBarcodeViewFotoApparat @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Built once in init, after inflation, because it needs the preview and focus views from the
     * inflated layout.
     */
    private val fotoapparat: Fotoapparat

    var statusText: String? = null
        set(newValue) {
            field = newValue
            ega_barcode_view_status.text = field
        }

    init {
        inflate(context, R.layout.ega_common_barcode_view_foto_apparat, this)
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.EgaBarcodeView, defStyleAttr, 0)

        // The ?. call tolerates a layout without the settings link, in which case no click handler
        // is set.
        ega_app_settings_link?.setOnClickListener(::onAppSettingsLinkClick)

        try {
            statusText = typedArray.getString(R.styleable.EgaBarcodeView_ega_bv_status)
        } finally {
            typedArray.recycle()
        }

        fotoapparat = createFotoapparat()
    }

    /**
     * Stays null until onNextFrame is called, and each later call replaces the earlier action.
     */
    private var frameAction: ((Frame) -> Unit)? = null

    private fun onAppSettingsLinkClick(view: View) {
        openAppSettings(context)
    }

    fun onNextFrame(action: (Frame) -> Unit) {
        frameAction = action
    }

    fun showPermissionDeniedView() {
        ega_permission_denied_view.bringToFront()
        ega_permission_denied_view.visibility = View.VISIBLE
    }

    fun startScanning() {
        ega_permission_denied_view.visibility = View.GONE
        ega_barcode_view_status.visibility = View.VISIBLE

        // Start the camera after waiting 200 ms, on the main thread without blocking it.
        cameraStart = MainScope().launch {
            delay(200)
            fotoapparat.start()
            getCapabilities()
        }
    }

    /**
     * The camera start that startScanning schedules; stop cancels it if it is still waiting.
     */
    private var cameraStart: Job? = null

    /**
     * Filled when the first capabilities request completes; while it is still null, every camera
     * start sends a new request.
     */
    private var capabilities: Capabilities? = null

    private fun getCapabilities() {
        if (capabilities == null) {
            fotoapparat.getCapabilities()
                .whenDone {
                    capabilities = it
                }
        }
    }

    fun stop() {
        // Cancelling first keeps a start scheduled by startScanning from running after this stop.
        cameraStart?.cancel()
        fotoapparat.stop()
    }

    private fun createFotoapparat(): Fotoapparat {
        return Fotoapparat(
            context,
            view = ega_barcode_view_camera_preview,
            focusView = ega_barcode_view_camera_focus_view,
            scaleType = ScaleType.CenterCrop,
            lensPosition = back(),
            logger = loggers(logcat()),
            cameraErrorCallback = CameraErrorLogger,
            cameraConfiguration = CameraConfiguration(
                frameProcessor = { frameAction?.invoke(it) }
            )
        )
    }

    companion object
}
