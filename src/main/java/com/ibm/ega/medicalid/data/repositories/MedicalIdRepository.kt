/*
 * Keeps a single medical id in an in-memory cache in front of the network source. load returns the
 * cached value, or fetches it and caches the result; an empty network reply becomes a default
 * MedicalId(), which is also cached. save writes to the network first and caches only on success,
 * and clear empties only the cache.
 */
package com.ibm.ega.medicalid.data.repositories

import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class MedicalIdRepository @Inject constructor(private val networkDataSource: MedicalIdNetworkDataSource, private val cache: MedicalIdCache) {

    fun clear(): Completable =
            Completable.fromRunnable {
                cache.medicalId = null
            }

    // An empty cache fails the callable, which falls back to the network.
    fun load(): Single<MedicalId> =
            Single.fromCallable { cache.medicalId }
                    .map { it }
                    .onErrorResumeNext { networkDataSource.get("").toSingle(MedicalId()).doOnSuccess { cache.medicalId = it } }

    fun save(medicalId: MedicalId): Single<MedicalId> =
            networkDataSource.save(medicalId)
                    .doOnSuccess { cache.medicalId = it }

}
