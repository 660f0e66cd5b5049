/*
 * Process-wide state of the most recent scan: an id that selects its document files through
 * HekFiles, and a bonus deep link parsed from a QR code. The link starts as, and is reset to, a
 * NOT_INITIALIZED marker rather than null.
 */
package de.fendevia.serviceapp.data.repository

import android.content.Context

import de.fendevia.serviceapp.data.BonusDeepLink
import de.fendevia.serviceapp.data.repository.files.HekFiles

import java.io.File

object LastScan {
    const val NOT_INITIALIZED = "notInitialized"
    var bonusDeepLink = BonusDeepLink(bonusLink = NOT_INITIALIZED)
    var id: String? = null
    fun getScannedFiles(context: Context): Array<File> = HekFiles.getDocumentFiles(context, id)
    fun hasData(context: Context?) = context != null && getScannedFiles(context).isEmpty().not()

    fun clear(context: Context?) {
        // Without a context nothing is reset, not even the in-memory fields.
        if (context == null) return
        HekFiles.clearDocumentsDirectory(context)
        bonusDeepLink = BonusDeepLink(bonusLink = NOT_INITIALIZED)
        id = null
    }

    fun setScanId(id: String) {
        LastScan.id = id
    }

    fun readDataFromQrCode(qrCode: String) {
        bonusDeepLink = BonusDeepLink.fromDeepLink(qrCode)
    }
}
