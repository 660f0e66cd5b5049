/*
 * Fragment that scans QR codes with the camera through a DecoratedBarcodeView. onStart asks for
 * the camera permission, and a granted answer calls startScanner. startScanner limits decoding to
 * barcodeFormats, hands decoded results to callback and starts the preview. onResume and onPause
 * resume and pause that same view, and they use view!!, so they depend on onCreateView having
 * inflated the layout. If the permission is denied, only a warning is logged and scanning never
 * starts.
 */
package com.ibm.health.ega.ui.common.barcodescan

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

class BarcodeScannerFragment : BaseFragment(), BarcodeScannerView, PermissionHandler {

    override val permissionManager: PermissionManager = PermissionManager(this)


    // Both supertypes implement the hook; permission answers go to the PermissionHandler's.
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super<PermissionHandler>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)

    private var barcodeFormats: List<BarcodeFormat> = listOf(BarcodeFormat.QR_CODE)

    /**
     * Results go to whatever object this holds when startScanner calls decodeContinuous. A
     * replacement must be assigned before the camera permission is granted. The default object
     * throws on any decoded result.
     */
    var callback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult?) {
            error("barcodeResult(result: BarcodeResult?) not implemented")
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_barcode_scanner, container, false)
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).pause()
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        if (permissionResponse.permission == Manifest.permission.CAMERA) {
            if (permissionResponse.isGranted) {
                startScanner()
            } else {
                Lumber.w { "Camera permission denied" }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).resume()
    }

    /**
     * The permission is requested again on every start. Each grant calls startScanner once more,
     * which resets the decoder and the callback.
     */
    override fun onStart() {
        super.onStart()
        permissionManager.requestPermission(Manifest.permission.CAMERA)
    }

    @Suppress("UNCHECKED_CAST")
    private fun startScanner() {
        // The decoder factory is set before decodeContinuous so that only the formats in
        // barcodeFormats are decoded.
        view!!.findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).barcodeView.decoderFactory =
            DefaultDecoderFactory(barcodeFormats)
        (view!!.findViewById<View>(R.id.barcode_scanner) as DecoratedBarcodeView).decodeContinuous(callback)

        (view!!.findViewById<View>(R.id.barcode_scanner) as DecoratedBarcodeView).statusView.text = " "
        (view!!.findViewById<View>(R.id.barcode_scanner) as DecoratedBarcodeView).resume()
    }

}
