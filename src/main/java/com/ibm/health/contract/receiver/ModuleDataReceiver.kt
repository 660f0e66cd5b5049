package com.ibm.health.contract.receiver

import com.ibm.health.contract.receiver.model.DeliverableData
import io.reactivex.Completable
import java.io.File

/**
 * Takes data that another module hands over (e.g. a document shared from the ePA into the eGA).
 */
interface ModuleDataReceiver {
    fun receive(deliverableData: DeliverableData): Completable

    fun receiveDocument(file: File, bottomSheetView: UIReceiverView)
}
