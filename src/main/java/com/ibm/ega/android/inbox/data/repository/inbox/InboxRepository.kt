/*
 * Serves inbox messages from a cache and falls back to the network sources. A list read goes to
 * the network only when the cache has nothing. Single-message and document reads go to the network
 * when the cache misses or fails, and the fetched result is saved into the cache before it is
 * returned. A delete reaches the server before the matching cache entry is removed. refresh clears
 * the cache before listing again.
 */
package com.ibm.ega.android.inbox.data.repository.inbox

import arrow.core.Either

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.inbox.models.item.InboxMessage

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InboxRepository @Inject constructor(
    cache: Cache<in String, InboxMessage>,
    private val messageNetworkSource: InboxNetworkDataSource,
    private val documentNetworkSource: InboxDocumentNetworkDataSource
) {

    /**
     * Narrows the injected cache's key variance so the repository can read and write it with
     * String keys.
     */
    private val cache: Cache<String, InboxMessage> =
        cache as Cache<String, InboxMessage>

    /**
     * The list is sequenced before saving. keepFirst discards the save's result and returns the
     * original list, so Left entries still reach callers.
     */
    private fun saveMessageList(list: List<Either<EgaError, InboxMessage>>): Single<List<Either<EgaError, InboxMessage>>> =
        cache.save(list.sequence())
            .map { result ->
                with(result) {
                    keepFirst(list, result)
                }
            }

    private fun fetchMessageList(): Single<List<Either<EgaError, InboxMessage>>> {
        return messageNetworkSource.getMessageList()
            .flatMap {
                saveMessageList(it)
            }
    }

    private fun saveMessage(message: InboxMessage): Single<InboxMessage> = cache.save(message)

    /**
     * If the network delete fails, the cache is left untouched. A message that is not cached gives
     * an empty Maybe, and the Completable still completes.
     */
    fun deleteMessage(id: String): Completable =
        messageNetworkSource.deleteMessage(id).andThen(cache.get(id).flatMap {
            removeMessage(it)
        })
            .ignoreElement()

    fun export(): Single<List<Either<EgaError, InboxMessage>>> = fetchMessageList()

    /**
     * A cache miss makes toSingle emit an error. onErrorResumeNext then fetches from the network
     * on any error, not only on a miss.
     */
    fun getMessage(id: String): Single<InboxMessage> =
        cache.get(id)
            .toSingle()
            .onErrorResumeNext { fetchOnError(id, it) }

    /**
     * defer keeps the network call from starting unless the cache Maybe completes empty.
     */
    fun list(): Single<List<Either<EgaError, InboxMessage>>> =
        cachedMessages().switchIfEmpty(Single.defer { fetchMessageList() })

    /**
     * The cached copy is returned when its document already has a file. Otherwise, and also on a
     * cache miss or error, the document is downloaded for the passed-in message and saved.
     */
    fun loadDocument(inboxMessage: InboxMessage): Single<InboxMessage> =
        cache.get(inboxMessage.id)
            .toSingle()
            .flatMap { ensureDocument(inboxMessage, it) }
            .onErrorResumeNext { downloadOnError(inboxMessage, it) }

    /**
     * list runs only after the clear completes, so the listing starts from the cleared cache.
     */
    fun refresh(): Single<List<Either<EgaError, InboxMessage>>> {
        return cache.clear().to { listAll(it) }
    }

    private fun cachedMessages(): Maybe<List<Either<EgaError, InboxMessage>>> = cache.list().map { wrapEithers(it) }

    private fun saveDownloadedMessage(message: InboxMessage): Single<InboxMessage> =
        cache.save(message)

    private fun downloadDocument(inboxMessage: InboxMessage): Single<InboxMessage> {
        return documentNetworkSource.downloadDocument(inboxMessage)
            .flatMap { saveDownloadedMessage(it) }
    }

    // A cached message whose document file is already present needs no download.
    private fun ensureDocument(inboxMessage: InboxMessage, message: InboxMessage): Single<InboxMessage> =
        message.document.file?.let {
            Single.just(message)
        } ?: downloadDocument(inboxMessage)


    private fun downloadOnError(inboxMessage: InboxMessage, throwable: Throwable): Single<InboxMessage> =
        downloadDocument(inboxMessage)

    private fun fetchOnError(id: String, throwable: Throwable): Single<InboxMessage> =
        fetchMessage(id)

    private fun fetchMessage(id: String): Single<InboxMessage> =
        messageNetworkSource.getMessage(id).fold().flatMap { saveMessage(it) }


    private fun listAll(completable: Completable): Single<List<Either<EgaError, InboxMessage>>> =
        completable.andThen(Single.defer { list() })

    private fun removeMessage(message: InboxMessage): Maybe<InboxMessage> = cache.remove(message)

    private fun wrapEithers(list: List<InboxMessage>): List<Either<EgaError, InboxMessage>> = list.map { Either.Right(it) }

    private fun keepFirst(
        list: List<Either<EgaError, InboxMessage>>,
        result: List<InboxMessage>
    ): List<Either<EgaError, InboxMessage>> = list
}
