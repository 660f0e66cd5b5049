/*
 * Takes incoming files and, for supported types, asks the receiver view to show a document upload
 * bottom sheet. The file's extension decides whether anything happens at all; the sheet's
 * arguments are built from the file's path and modification time.
 */
package com.ibm.health.epa.ui.receiver

import com.ibm.health.common.navigation.android.withArgs
import com.ibm.health.contract.receiver.ModuleDataReceiver
import com.ibm.health.contract.receiver.UIReceiverView
import com.ibm.health.contract.receiver.model.DeliverableData
import com.ibm.health.epa.ui.document.upload.general.DocumentUploadGeneralArgs
import com.ibm.health.epa.ui.document.upload.general.DocumentUploadGeneralBottomSheet
import com.ibm.health.epa.ui.util.HuiFileType
import com.ibm.health.ui.util.toZoneDateTime
import io.reactivex.Completable
import java.io.File
import java.util.Date

class EpaModuleDataReceiver : ModuleDataReceiver {

    override fun receive(deliverableData: DeliverableData): Completable {
        return TODO("Not yet implemented")
    }

    override fun receiveDocument(
        file: File,
        bottomSheetView: UIReceiverView
    ) {
        // A file whose extension maps to HuiFileType.UNKNOWN is dropped with no feedback.
        if (HuiFileType.findByExtension(file.extension) != HuiFileType.UNKNOWN) {
            // The arguments take the extension as HuiFileType reports it, the absolute path, and
            // the last-modified time as a zoned date-time. File.lastModified returns 0 when the
            // time cannot be read, which gives the epoch.
            bottomSheetView.receiveHuiBottomSheetFragment(
                DocumentUploadGeneralBottomSheet().withArgs(
                    DocumentUploadGeneralArgs(
                        HuiFileType.findByExtension(file.extension).extension,
                        file.absolutePath,
                        Date(file.lastModified()).toZoneDateTime(),
                        true
                    )
                )
            )
        }
    }
}
