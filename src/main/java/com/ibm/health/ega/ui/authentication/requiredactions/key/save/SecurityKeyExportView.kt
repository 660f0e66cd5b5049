/*
 * Callbacks the export presenters use: result dialogs for saving and sharing, showing the
 * fingerprint and QR code, and building the layouts that ExportKeyUseCase writes as PDF or image.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import android.graphics.Bitmap
import android.view.View
import com.ibm.ega.document.file.FileType
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView
import java.io.File

interface SecurityKeyExportView : BaseEvents, DialogView, LoadingView {

    fun showSaveSuccessDialog()

    fun showShareSecurityDialog(file: File, fileType: FileType)

    fun setFingerPrintText(fingerprintHexString: String)

    fun setQrImage(fingerprintHexString: String, qrCodeUtil: QRCodeUtil)

    /**
     * Both layout builders receive the 200 by 200 QR bitmap and the hex string it encodes.
     */
    fun getPDFView(bitmap: Bitmap, hex: String): View

    fun getBitmapView(bitmap: Bitmap, hex: String): View

    fun getString(stringRes: Int): String
}
