/*
 * Reads one barcode format from an 8-bit grayscale frame and encodes text into a barcode bitmap,
 * both through the native Ish library. Byte arrays are first copied into a direct buffer, while
 * ByteBuffers must already be direct. Both paths wrap the pixels in a height-by-width
 * single-channel Mat and meet in doScan. The search is limited to one format id and a centred
 * sub-rectangle built by createReadParameters.
 */
package com.ibm.ega.photo.sdk.barcode

import android.graphics.Bitmap
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import com.ibm.ppsdk.core.CvType
import com.ibm.ppsdk.core.Mat
import com.ibm.ppsdk.core.MatOfInt
import com.ibm.ppsdk.core.Rect
import com.ibm.ppsdk.ish.Ish
import com.ibm.ppsdk.ish.ReadBarcodesParameters
import java.nio.ByteBuffer

class BarcodeProcessingSdk : BarcodeProcessing {
    override fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) {
        scanBytes(width, height, rotation, image, QR_CODE, action)
    }

    override fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) {
        scanBytes(width, height, rotation, image, DATA_MATRIX, action)
    }

    override fun readCode39(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit) {
        scanBytes(width, height, rotation, image, CODE_39, action)
    }

    override fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) {
        scanBuffer(width, height, rotation, image, QR_CODE, action)
    }

    override fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) {
        scanBuffer(width, height, rotation, image, DATA_MATRIX, action)
    }

    override fun readCode39(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit) {
        scanBuffer(width, height, rotation, image, CODE_39, action)
    }

    override fun generateQRCode(text: String, width: Int, height: Int): Bitmap {
        return generateBarcodeBitmap(width, height, text, QR_CODE)
    }

    override fun generateDataMatrix(text: String, width: Int, height: Int): Bitmap {
        return generateBarcodeBitmap(width, height, text, DATA_MATRIX)
    }

    /**
     * Only the first width*height bytes are copied, so any trailing bytes are ignored; an array
     * shorter than that makes the copy throw.
     */
    private fun scanBytes(width: Int, height: Int, rotation: Int, image: ByteArray, barcodeType: Int, action: (String) -> Unit) {
        val imageTypeSize = width * height
        val byteBuffer = IOUtils.makeByteBuffer(image, imageTypeSize)
        val byteBufferImage = Mat(height, width, CvType.CV_8UC1, byteBuffer)
        doScan(byteBufferImage, rotation, barcodeType, action)
    }


    private fun scanBuffer(width: Int, height: Int, rotation: Int, image: ByteBuffer, barcodeType: Int, action: (String) -> Unit) {
        // Heap buffers fail here with IllegalArgumentException, and no copy is made to accept
        // them.
        require(image.isDirect) { "The passed ByteBuffer must be direct!" }
        val bufferImage = Mat(height, width, CvType.CV_8UC1, image)
        doScan(bufferImage, rotation, barcodeType, action)
    }

    private fun doScan(mat: Mat, rotation: Int, barcodeType: Int, action: (String) -> Unit) {
        val parameters = createReadParameters(mat, rotation, barcodeType)
        val resultsMatOfByte = Ish.readBarcodes(mat, parameters)
        // Only the first decoded result is used. With no result or null text, action is never
        // called; otherwise it runs synchronously on the caller's thread.
        resultsMatOfByte.firstOrNull()?.get_text()?.let(action)
    }

    private fun generateBarcodeBitmap(width: Int, height: Int, text: String, barcodeType: Int): Bitmap {
        val mat = Mat()
        val desiredScale = 0
        val isGenerationSuccessful = Ish.writeBarcode(mat, text, barcodeType, width, height, desiredScale)
        // A false return from writeBarcode becomes an IllegalStateException, so callers never
        // receive a bitmap for a failed encode.
        if (isGenerationSuccessful) {
            return ImageProcessingUtil.matToBitmap(mat)
        } else {
            throw IllegalStateException("Could not generate barcode for $text")
        }
    }

    private fun createReadParameters(mat: Mat, rotation: Int, barcodeType: Int): ReadBarcodesParameters {
        val parameters = ReadBarcodesParameters()

        // remove unused borders
        val horizontalSubRectMargin = if (mat.cols() > mat.rows()) 0.15f else 0.0f
        // Trims 15% from each end of the longer side. For example, a 640x480 frame gives startX
        // 96, startY 0 and subRect (96, 0, 448, 480). Square frames are trimmed vertically,
        // because cols > rows is false for them.
        val verticalSubRectMargin = if (mat.cols() > mat.rows()) 0.0f else 0.15f
        val startX = (mat.cols() * horizontalSubRectMargin).toInt()
        val startY = (mat.rows() * verticalSubRectMargin).toInt()

        parameters.set_tryHarder(false)
        parameters.set_possibleFormats(MatOfInt(barcodeType))
        parameters.set_rotateResultPoints(rotation)
        parameters.set_subRect(Rect(startX, startY, mat.cols() - startX * 2, mat.rows() - startY * 2))
        return parameters
    }

    /**
     * Format ids go to both set_possibleFormats and writeBarcode, so reading and generating use
     * the same values.
     */
    companion object {
        // barcode format ids understood by Ish
        private const val CODE_39 = 2
        private const val DATA_MATRIX = 5
        private const val QR_CODE = 11
    }
}
