package com.ibm.ega.android.inbox

import com.ibm.ega.android.inbox.models.item.InboxMessage

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interactor to use the inbox plugin. Offering access to the messages of the own inbox.
 */
interface EgaInboxInteractor {

    /**
     * When called returns a list with all available messages. Error is propagated as subscribers [Throwable].
     */
    fun getMessages(): Single<List<InboxMessage>>
    /**
     * When called returns the requested message of the inbox with given [id]. Error is propagated as subscribers [Throwable].
     */
    fun getMessage(id: String): Single<InboxMessage>

    /**
     * When called tries to download the document of given [InboxMessage]. Error is propagated as subscribers [Throwable].
     */
    fun getDocument(inboxMessage: InboxMessage): Single<InboxMessage>

    /**
     * When called removes the given message with [id] from the inbox. Error is propagated as subscribers [Throwable].
     */
    fun deleteMessage(id: String): Completable
}
