package com.ibm.ega.android.inbox.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository
import com.ibm.ega.android.inbox.models.item.InboxMessage
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Implementation of the [EgaInboxInteractor].
 */
@Singleton
class InboxInteractorImpl @Inject constructor(
    private val repository: InboxRepository
) : EgaInboxInteractor {

    /**
     * Refreshes the data if an error occurred.
     */
    override fun getMessages(): Single<List<InboxMessage>> =
        repository.list()
            .flatMap { toMessageSingle(it) }
            .onErrorResumeNext { _: Throwable ->
                repository.refresh().map { filterValidMessages(it) }
            }

    /**
     * Gets the message by id.
     */
    override fun getMessage(id: String): Single<InboxMessage> =
        repository.getMessage(id)

    /**
     * Loads the document.
     */
    override fun getDocument(inboxMessage: InboxMessage): Single<InboxMessage> =
        repository.loadDocument(inboxMessage)

    /**
     * Deletes the message by string completable.
     */
    override fun deleteMessage(id: String): Completable =
        repository.deleteMessage(id)

    /**
     * Returns a [List] of the [InboxMessage]s that were acquired.
     * Failed entries are removed.
     */
    private fun filterValidMessages(messages: List<Either<EgaError, InboxMessage>>): List<InboxMessage> =
        messages.mapNotNull { it.getOrNull() }

    /**
     * Maps a list of [Either] to a list of [InboxMessage].
     * Returning all [InboxMessage] objects.
     */
    private fun toMessageSingle(messages: List<Either<EgaError, InboxMessage>>): Single<List<InboxMessage>> =
        Single.just(messages.mapNotNull { it.getOrNull() })
}
