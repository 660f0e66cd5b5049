/*
 * Serves the feature toggle configuration from a cache and goes to the network only when the cache
 * yields nothing. A fetched config is saved to the cache before it is returned, and clearing goes
 * through a delegate.
 */
package com.ibm.ega.android.communication.data.repositories.toggle

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.communication.models.items.ToggleConfig
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeatureToggleRepository @Inject constructor(
    private val network: FeatureToggleNetworkDataSource,
    private val cache: Cache<String, ToggleConfig>,
    private val cacheClearableDelegate: CacheClearableDelegate) : CacheClearable {
    /**
     * Only the first cached entry is used. When cache.list emits no value, switchIfEmpty runs the
     * network fetch, and callers get the value that saveConfig returns.
     */
    fun getFeatureConfig(): Single<ToggleConfig> = cache.list()
        .map { it.first() }
        .switchIfEmpty(Single.just(true)
            .flatMap { fetchConfiguration(it) })

    private fun fetchConfiguration(trigger: Boolean): Single<ToggleConfig> = network
        .getConfiguration()
        .flatMap { saveConfig(it) }

    private fun saveConfig(config: ToggleConfig): Single<ToggleConfig> =
        cache.save(config)

    override fun clearCache(): Completable = cacheClearableDelegate.clearCache()
}
