/*
 * Declares reading of QR, Data Matrix and Code 39 barcodes from raw frames, given as a byte array
 * or ByteBuffer, plus QR and Data Matrix bitmap generation from text.
 */
package com.ibm.ega.photo.sdk.barcode

import android.graphics.Bitmap
import java.nio.ByteBuffer

interface BarcodeProcessing {

    /**
     * In BarcodeProcessingSdk, action runs only when a barcode is decoded, and it receives that
     * barcode's text.
     */
    fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit)

    fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit)

    fun readCode39(width: Int, height: Int, rotation: Int, image: ByteArray, action: (String) -> Unit)

    fun readQRCode(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit)

    fun readDataMatrix(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit)

    fun readCode39(width: Int, height: Int, rotation: Int, image: ByteBuffer, action: (String) -> Unit)

    fun generateQRCode(text: String, width: Int, height: Int): Bitmap

    fun generateDataMatrix(text: String, width: Int, height: Int): Bitmap

}
