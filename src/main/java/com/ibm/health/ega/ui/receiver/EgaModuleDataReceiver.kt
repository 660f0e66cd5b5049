/*
 * Uploads documents delivered through the receiver contract: receive accepts only a
 * DocumentDeliverable, maps it to a Document with DeliverableMapper and hands it to the
 * interactor's upload, while any other DeliverableData fails at once without touching either.
 */
package com.ibm.health.ega.ui.receiver

import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.health.contract.receiver.ModuleDataReceiver
import com.ibm.health.contract.receiver.UIReceiverView
import com.ibm.health.contract.receiver.model.DeliverableData
import com.ibm.health.contract.receiver.model.DocumentDeliverable
import com.ibm.health.ega.ui.receiver.mapper.DeliverableMapper
import io.reactivex.Completable
import java.io.File

public class EgaModuleDataReceiver(private val interactor: EgaDocumentInteractor, private val mapper: DeliverableMapper) : ModuleDataReceiver {
    override fun receiveDocument(file: File, bottomSheetView: UIReceiverView) {
        TODO("Not yet implemented")
    }

    override fun receive(deliverableData: DeliverableData): Completable =
        if (deliverableData is DocumentDeliverable) {
            val document = mapper.mapDocument(deliverableData)

                // ignoreElement drops the upload result, so callers see only completion or the
                // error.
                interactor.upload(document).ignoreElement()
        } else
            Completable.error(Throwable("Passed DeliverableData is not supported"))



}
