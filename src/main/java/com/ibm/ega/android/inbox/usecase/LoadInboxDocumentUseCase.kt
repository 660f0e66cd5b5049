/*
 * Fulfils the document download use case by passing the message straight to
 * EgaInboxInteractor.getDocument, with no logic of its own.
 */
package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

class LoadInboxDocumentUseCase(private val inboxInteractor: EgaInboxInteractor) :
    EgaLoadInboxDocumentUseCase {

    override fun downloadDocument(inboxMessage: InboxMessage): Single<InboxMessage> {
        return inboxInteractor.getDocument(inboxMessage)
    }

}
