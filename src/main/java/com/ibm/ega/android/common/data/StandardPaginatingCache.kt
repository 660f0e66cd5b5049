/*
 * Keeps one in-memory store of items plus, for each filter identity string, a paginated list of
 * those items, and exposes every read and write as an RxJava stream. extend registers a filter and
 * stores its merged list; save and remove then walk every registered filter whose contains matches
 * the item and rewrite that filter's list, so a filter's list only follows item changes after
 * extend has stored it. All changes to the shared maps run under a lock on this instance.
 */
package com.ibm.ega.android.common.data

import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import com.ibm.ega.android.common.PaginatingCache
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.model.CacheItemMap
import com.ibm.ega.android.common.model.IdentifierProvider
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.append
import com.ibm.ega.android.common.model.findItem
import com.ibm.ega.android.common.model.insert
import com.ibm.ega.android.common.model.merge
import com.ibm.ega.android.common.model.prepend
import com.ibm.ega.android.common.model.remove
import com.ibm.ega.android.common.model.sublist
import com.ibm.health.common.logging.Lumber
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * tokenProvider gives an item's page token, tokenComparator orders two tokens, tokenValidator
 * decides whether a token may be used, and isSynchronized decides whether a saved item is placed
 * into filter lists.
 */
class StandardPaginatingCache<K, V, T, F>(
    private val tokenProvider: (V) -> T,
    private val tokenComparator: (T, T) -> Int,
    private val tokenValidator: (T) -> Boolean,
    private val isSynchronized: (V) -> Boolean
) : PaginatingCache<K, V, T, F> where V : IdentifierProvider<K>, F : PaginatingFilter<V> {

    /**
     * Clearing one filter puts an empty list here instead of removing the key, so the filter stays
     * registered and getList still finds a list for it.
     */
    internal var lists: HashMap<String, PaginatedList<V, T>> = hashMapOf()
    // filled when a list is stored for a filter in extend
    internal val filters: HashMap<String, PaginatingFilter<V>> = hashMapOf()
    internal val itemCache: CacheItemMap<K, V> = CacheItemMap()

    /**
     * An empty cache completes the Maybe without a value rather than emitting an empty set.
     */
    override fun allValues(castNeverNull: Boolean): Maybe<Set<V>> {
        return Single.fromCallable { itemCache.allValues(castNeverNull) }
            .filter { it.isNonEmptySet() }
    }

    override fun clear(filter: F?): Completable = Completable.fromAction { resetFilter(filter) }

    override fun discardAll(): Completable = Completable.fromAction { discardAllItems() }

    override fun extend(
        filter: F,
        list: PaginatedList<out V, out T>,
        pageForward: Boolean
    ): Single<PaginatedList<V, T>> {
        // Items enter itemCache under the lock at once; the stored list is read, merged and written
        // under the lock when the returned Single is subscribed.
        return runSynchronized {
            list.items.forEach { itemCache.update(it, isSynchronized) }

            Single.fromCallable {
                runSynchronized {
                    // When no list is stored yet, the incoming list is stored unchanged; otherwise
                    // it is merged with the stored one.
                    paginatedList(filter)
                        .map { mergeLists(list, pageForward, it) }
                        .defaultIfEmpty(list)
                        .flatMapSingle { storeList(filter, it) }
                        .blockingGet()
                }
            }
        }
    }

    /**
     * Any error during the lookup is turned into an empty completion.
     */
    override fun get(id: K): Maybe<V> = Maybe.just(id).flatMap { findItemMaybe(it) }.onErrorComplete()

    override fun paginatedList(
        filter: F,
        pagination: Pagination<out T>?
    ): Maybe<PaginatedList<V, T>> {
        // A missing list makes the callable return null, which completes the Maybe empty; an empty
        // list completes it empty as well.
        return Maybe.fromCallable { getListForFilter(filter) }
            .map { list -> applyPagination(pagination, list) }
            .filter { it.isNonEmptyList() }
    }

    override fun discard(item: V): Completable = Completable.fromAction { discardItem(item) }

    /**
     * Items not present in itemCache complete empty and leave every list untouched.
     */
    override fun remove(item: V): Maybe<V> = Maybe.just(item)
        .filter { containsItem(item, it) }
        .map { removeItem(it) }

    override fun save(item: V): Single<V> = Single.fromCallable { saveItem(item) }

    // region utility

    private fun <R> runSynchronized(block: () -> R): R = synchronized(this) { block() }

    // endregion

    // region get

    private fun findItemMaybe(id: K): Maybe<V> {
        return itemCache[id]?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    private fun getListForFilter(filter: F): PaginatedList<V, T>? {
        return lists[filter.identity()]
    }

    // endregion

    // region remove

    private fun removeItem(item: V): V = runSynchronized {
        // Filters are matched by contains on the item, and the item is removed at the index
        // findItem reports.
        notifyMatchingFilters(item) { key, list ->
            val itemIndex = list.findItem(item)
            lists[key] = list.remove(itemIndex)
        }
        // The value returned by itemCache.remove is what remove emits.
        itemCache.remove(item)
    }

    // endregion

    // region save

    private fun saveItem(item: V): V = runSynchronized {
        // The result tells whether the item was already cached, which decides below whether an old
        // copy must leave the list first.
        val entryExists = itemCache.update(item, isSynchronized)

        // Items that are not synchronized are cached but kept out of every filter list.
        if (isSynchronized(item)) {
            notifyMatchingFilters(item) { key, list ->

                val baseList = if (entryExists) list.remove(list.findItem(item)) else list

                lists[key] =
                        baseList.insert(item, tokenProvider, tokenComparator, tokenValidator)
            }
        }

        item
    }

    private fun containsItem(item: V, value: V): Boolean = itemCache.contains(item)

    // endregion

    //region clear

    private fun resetFilter(filter: F?) {
        runSynchronized {
            // A null filter clears the lists, the items and the filter registrations together.
            if (filter == null) {
                lists.clear()
                itemCache.clear()
                filters.clear()

            } else {
                lists[filter.identity()] = PaginatedList.empty<V, T>()
            }
        }
    }

    // endregion

    // region discard

    private fun discardItem(item: V) {
        runSynchronized {
            itemCache.discard(item)
        }
    }

    private fun discardAllItems() {
        runSynchronized {
            itemCache.discardAll()
        }
    }

    // endregion

    // region list predicates

    private fun Set<V>.isNonEmptySet(): Boolean = isNotEmpty()

    private fun PaginatedList<V, T>.isNonEmptyList(): Boolean = isNotEmpty()

    // endregion

    // region extend

    private fun applyPagination(
        pagination: Pagination<out T>?,
        list: PaginatedList<V, T>
    ) = if (pagination != null && tokenValidator(pagination.pageToken)) {
        // Only a non-null pagination whose token passes tokenValidator narrows the list; otherwise
        // the whole stored list is returned.
        list.sublist(pagination, tokenProvider, tokenComparator)
    } else {
        list
    }

    private fun mergeLists(
        list: PaginatedList<out V, out T>,
        pageForward: Boolean,
        storedList: PaginatedList<V, T>
    ): PaginatedList<V, T> {

        // Non-fatal errors from merge are caught and fatal ones are rethrown; on failure,
        // pageForward true appends the new page after the stored list and false prepends it.
        val result = try {
            storedList.merge(list).right()
        } catch (e: Throwable) {
            e.nonFatalOrThrow().left()
        }

        return result.fold(ifLeft = {
            Lumber.e(it) {
                "list merging failed, falling back to manual merge"
            }

            if (pageForward) storedList.append(list)
            else storedList.prepend(list)
        }, ifRight = { it })

    }

    private fun storeList(filter: F, list: PaginatedList<V, T>): Single<PaginatedList<V, T>> {
        // Registering the filter here is what later lets save and remove find and update this
        // list.
        filters[filter.identity()] = filter
        lists[filter.identity()] = list
        return Single.just(list)
    }

    // endregion

    // region utility

    private fun notifyMatchingFilters(
        value: V,
        callback: (key: String, list: PaginatedList<V, T>) -> Unit
    ) {
        filters.values.filter { it.contains(value) }.map(PaginatingFilter<V>::identity)
            .forEach { callback(it, lists.getList(it)) }
    }

    private fun HashMap<String, PaginatedList<V, T>>.getList(identity: String): PaginatedList<V, T> {
        // Throws IllegalStateException when a registered filter has no stored list.
        return checkNotNull(get(identity)) { "no list for filter" }
    }

    // endregion
}
