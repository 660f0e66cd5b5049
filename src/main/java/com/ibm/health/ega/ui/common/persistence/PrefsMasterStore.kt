/*
 * Persists each entity as Gson JSON in SharedPreferences under its key, writing synchronously with
 * commit on the thread that subscribes.
 */
package com.ibm.health.ega.ui.common.persistence

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class PrefsMasterStore(
    val gson: Gson,
    val prefs: SharedPreferences
) : MasterStore() {

    override fun <T : StoreEntity> load(key: String, kClazz: Class<T>): Maybe<T> =
        Maybe.fromCallable { gson.fromJson(prefs.getString(key, null), kClazz) }

    override fun remove(key: String): Completable =
        Completable.fromCallable {
            prefs.edit().remove(key).commit()
            entityStores.remove(key)
            Unit
        }

    override fun <T : StoreEntity> save(key: String, obj: T): Single<T> =
        Single.fromCallable {
            prefs.edit().putString(key, gson.toJson(obj)).commit()
            obj
        }

    override fun wipe(): Completable =
        Completable.fromCallable {
            prefs.edit().clear().commit()
            // Dropping all cached entity stores means later getEntityStore calls build fresh ones.
            entityStores.clear()
            Unit
        }
}
