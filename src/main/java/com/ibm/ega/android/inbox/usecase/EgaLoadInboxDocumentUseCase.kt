package com.ibm.ega.android.inbox.usecase

import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Single

/**
 * Use case that downloads the value of [InboxMessage.document].
 */
interface EgaLoadInboxDocumentUseCase {

    /**
     * Emits an InboxMessage, so callers should read the document from the result.
     */
    fun downloadDocument(inboxMessage: InboxMessage): Single<InboxMessage>

}
