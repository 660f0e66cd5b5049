/*
 * Base for key-value entity stores: subclasses implement save, load, remove and wipe, while the
 * companion hands out a lazily built SharedPreferences-backed instance and one shared in-memory
 * instance. getEntityStore caches one EgaEntityStore per class name, so callers for the same class
 * share one update stream until remove or wipe drops that cache entry.
 */
package com.ibm.health.ega.ui.common.persistence

import android.content.Context
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.gson.gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

abstract class MasterStore {

    companion object {
        private var persistentStore: MasterStore? = null
        private val temporaryStore: MasterStore = RamMasterStore()

        fun persistent(context: Context): MasterStore {
            return persistentStore ?: run {
                PrefsMasterStore(gson, context.getSharedPreferences("EgaStore", Context.MODE_PRIVATE)).also {
                    persistentStore = it
                }
            }
        }

        fun temporary(): MasterStore =
            temporaryStore
    }

    internal abstract fun <T : StoreEntity> save(key: String, obj: T): Single<T>
    internal abstract fun <T : StoreEntity> load(key: String, kClazz: Class<T>): Maybe<T>
    internal abstract fun remove(key: String): Completable

    abstract fun wipe(): Completable

    /**
     * Keyed by class name, the same key the entities are persisted under, so remove(key) can clear
     * both.
     */
    val entityStores = ConcurrentHashMap<String, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : StoreEntity> getEntityStore(klass: Class<T>, schedulerProvider: SchedulerProvider): EntityStore<T> {
        val name = klass.name
        return if (entityStores.containsKey(name)) {
            entityStores[name] as? EntityStore<T> ?: error("key was saved with different data type")
        } else {
            EgaEntityStore(this, klass, schedulerProvider).also {
                entityStores[name] = it
            }
        }
    }

}
