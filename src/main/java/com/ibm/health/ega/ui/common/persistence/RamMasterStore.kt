/*
 * Keeps entities in a plain map for the process lifetime, holding the saved object itself rather
 * than a serialized form.
 */
package com.ibm.health.ega.ui.common.persistence

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class RamMasterStore : MasterStore() {

    val store = mutableMapOf<String, Any?>()

    override fun <T : StoreEntity> load(key: String, kClazz: Class<T>): Maybe<T> =
        Maybe.fromCallable { kClazz.cast(store[key]) }

    override fun remove(key: String): Completable =
        Completable.fromCallable {
            store.remove(key)
            entityStores.remove(key)
            Unit
        }

    override fun <T : StoreEntity> save(key: String, obj: T): Single<T> =
        Single.fromCallable {
            store[key] = obj
            obj
        }

    override fun wipe(): Completable =
        Completable.fromCallable {
            store.clear()
            entityStores.clear()
            Unit
        }
}
