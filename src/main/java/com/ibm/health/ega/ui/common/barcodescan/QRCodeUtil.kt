/*
 * Wraps ImageProcessing to draw text as a QR code or a Data Matrix bitmap. Both sizes default to
 * 1024 when the caller gives none.
 */
package com.ibm.health.ega.ui.common.barcodescan

import android.graphics.Bitmap
import com.ibm.ega.photo.sdk.ImageProcessing

class QRCodeUtil(imageSdk: ImageProcessing) {

    private val imageProcessing = imageSdk

    fun generateDataMatrixCode(content: String, width: Int = 1024, height: Int = 1024): Bitmap {
        return imageProcessing.generateDataMatrix(
            text = content,
            height = height,
            width = width
        )
    }

    fun generateQrCode(content: String, width: Int = 1024, height: Int = 1024): Bitmap {
        return imageProcessing.generateQRCode(
            text = content,
            height = height,
            width = width
        )
    }

    companion object {}
}
