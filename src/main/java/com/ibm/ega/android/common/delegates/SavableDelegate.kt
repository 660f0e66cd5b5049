/*
 * Drives an item's local life cycle through transformer state changes, and its upload to the data
 * source. Every path ends by saving into the cache. save marks items by completeness and origin.
 * update requires an item already marked Editing. upload pushes complete items to the source and
 * then replaces the cached copy.
 */
package com.ibm.ega.android.common.delegates

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.rx.toSingleOrError
import io.reactivex.Maybe
import io.reactivex.Single

class SavableDelegate<K, V, E : EgaError>(
    private val cache: Cache<K, V>,
    private val dataSource: DataSource<K, V, E>,
    private val transformer: ModelTransformer<K, V>,
    private val errorConverter: (Throwable) -> E = ErrorType.converter()
) : Savable<V, E> {
    /**
     * There are three outcomes. A complete new item is marked pending create. A complete existing
     * item is marked Editing. An incomplete item is stashed. The defers run markEditing or
     * stashItem only when the earlier branch produced nothing.
     */
    override fun save(item: V): Single<V> {
        return Single.just(item)
            .filter(transformer::itemIsComplete)
            // If the item is complete we have to mark it according to its origin
            .flatMap {
                // case new item
                Single.just(it).filter(transformer::itemIsNew).flatMap { markPendingCreate(it) }
                    .switchIfEmpty(
                        Maybe.defer {
                            // case existing item
                            markEditing(it)
                        }
                    )
            }
            // An incomplete item is stashed
            .switchIfEmpty(Single.defer { stashItem(item) })
            .flatMap { cache.save(it) }
    }

    /**
     * Incomplete items fail with IllegalStateException before any source call. After upload,
     * saveUploaded receives both the original and the processed item.
     */
    override fun upload(item: V): Single<V> =
        Single.just(item)
            .filter(transformer::itemIsComplete)
            .switchIfEmpty(
                Single.error(
                    IllegalStateException(
                        "The item of type '${item!!.javaClass.canonicalName}' is not complete."
                    )
                )
            )
            .flatMap { uploadItem(it) }
            .flatMap { saveUploaded(item, it) }

    /**
     * An incomplete item leaves the Maybe empty, and RxJava 2's flatMapSingle then signals
     * NoSuchElementException. A complete item goes to updateEditing before the cache save.
     */
    override fun update(item: V): Single<V> {
        return Single.just(item)
            .filter(transformer::itemIsComplete)
            .flatMapSingle {
                updateEditing(item, it)
            }.flatMap { cache.save(it) }
    }

    private fun markPendingCreate(item: V): Maybe<V> {
        return transformer.markAsPendingCreate(item).toMaybe()
    }

    private fun markEditing(item: V): Maybe<V> {
        return transformer.markAsEditing(item).toMaybe()
    }

    private fun stashItem(item: V): Single<V> {
        return transformer.stash(item)
    }

    /**
     * New items are created at the source. All others are updated there. Each path runs the
     * source's answer through the matching transformer process step, together with the original
     * item.
     */
    private fun uploadItem(item: V): Single<V> {
        return Single.just(item).filter { transformer.itemIsNew(it) }
            .flatMap { createAtSource(item, it) }
            .switchIfEmpty(Single.defer { updateAtSource(item) })
    }

    private fun createAtSource(item: V, it: V): Maybe<V> {
        return dataSource.create(item).flatMap { processNewUpload(item, it) }.toMaybe()
    }

    private fun processNewUpload(item: V, it: V): Single<V> {
        return transformer.processUploadedNew(item, it)
    }

    private fun updateAtSource(item: V): Single<V> {
        return dataSource.update(item).flatMap { processExistingUpload(item, it) }
    }

    private fun processExistingUpload(item: V, it: V): Single<V> {
        return transformer.processUploadedExisting(
            item,
            it
        )
    }

    /**
     * The processed item is saved to the cache first. The original item is then removed from the
     * cache, and the processed item is emitted.
     */
    private fun saveUploaded(item: V, it: V): Single<V> {
        return cache.save(it).flatMap { removeThenReturn(item, it) }
    }

    private fun removeThenReturn(item: V, it: V): Single<V> {
        return cache.remove(item).ignoreElement().andThen(Single.just(it))
    }

    private fun markPendingUpdate(item: V, it: V): Maybe<V> {
        return transformer.markAsPendingUpdate(item).toMaybe()
    }

    /**
     * Only an item marked Editing becomes pending update. Otherwise toSingleOrError is given an
     * IllegalStateException.
     */
    private fun updateEditing(item: V, it: V): Single<V> {
        return Single.just(it).filter(transformer::itemIsEditing)
            .flatMap { markPendingUpdate(item, it) }
            .toSingleOrError(IllegalStateException("The item has to be marked as Editing in order to be updated."))
    }
}
