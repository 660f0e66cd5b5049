package com.ibm.ega.photo.sdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.ega.photo.sdk.barcode.BarcodeProcessing
import com.ibm.ega.photo.sdk.barcode.BarcodeProcessingSdk
import com.ibm.ega.photo.sdk.pdf.PdfProcessing
import com.ibm.ega.photo.sdk.pdf.PdfProcessingSdk
import com.ibm.ega.photo.sdk.photo.PhotoProcessing
import com.ibm.ega.photo.sdk.photo.PhotoProcessingSdk
import com.ibm.ega.photo.sdk.util.ImageProcessingUtil
import java.io.File
import java.nio.ByteBuffer

/**
 * SDK Entry Point.
 * Delegates photo, barcode and PDF processing to their respective implementations.
 * Loads the native library on first use.
 */
object ImageProcessingSdk : ImageProcessing, PhotoProcessing by PhotoProcessingSdk(), BarcodeProcessing by BarcodeProcessingSdk(), PdfProcessing by PdfProcessingSdk() {

    /**
     * Runs once, on first access to this object. Every delegated method is reached through the
     * object, so the native library is loaded before any of them runs.
     */
    init {
        ImageProcessingUtil.loadNativeLibrary()
    }
}
