package com.ibm.ega.android.common.data

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * V2 use cases built on top of a [StandardInteractor].
 */
public class StandardInteractorV2<K, V: Any, E: EgaError>(private val interactor: StandardInteractor<K, V, E>): Exportable<E, Any> {
    /**
     * Creates an item with [initialItemProvider] as modifier on the initial item, saves it and uploads it.
     */
    public fun create(initialItemProvider: (V) -> V): Single<V> {
        // Each step runs only if the previous one succeeds. Both save and upload emit an update,
        // so subscribers see the item twice.
        return interactor.create().map(initialItemProvider).flatMap(interactor::save).flatMap(interactor::upload)
    }

    /**
     * Deletes the [item] and then removes it.
     */
    public fun delete(item: V): Single<V>  {
        // remove receives the item returned by delete, not the original argument.
        return interactor.delete(item).flatMap(interactor::remove)
    }

    /**
     * Delete all items with [predicate].
     */
    public fun <P: Any> deleteAll(predicate: P): Single<Boolean> {
        return interactor.removeAll(predicate)
    }

    override fun export(): Single<List<Either<E, Any>>> {
        return interactor.export()
    }

    /**
     * Fetch a single item with [identifier]. Purges the cache first.
     */
    public fun fetch(identifier: K): Maybe<V> {
        // Clearing also fires the refresh signal, and get then cannot be answered from the old
        // cache.
        return interactor.clearCache().andThen(interactor.get(identifier))
    }

    /**
     * Fetch all items from [StandardInteractor.refresh]()
     */
    public fun fetchAll(): Single<List<Either<E, V>>> {
        return interactor.refresh()
    }

    /**
     * Updates the [item] by uploading it.
     */
    public fun update(item: V): Single<V> {
        // Goes through upload rather than update, so it emits one update on success.
        return interactor.upload(item)
    }
}
