/*
 * Serves a practitioner detail from the cache by id. Only when the cache lookup completes empty
 * does it fetch the detail from the network. The fetched detail is then saved through the cache,
 * and that save's result is what the caller receives.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.HttpUrl

@Singleton
class PractitionerDetailRepository @Inject constructor(
    private val network: PractitionerDetailNetworkDataSource,
    practitionerDetailModelTransformer: PractitionerDetailModelTransformer,
    cache: Cache<in String, PractitionerDetail>
) : StandardRepository<String, PractitionerDetail, EgaError>(cache, network, practitionerDetailModelTransformer) {

    /**
     * The injected cache is typed in String, which only allows passing keys in; this unchecked
     * cast gives a view typed for reads by String key.
     */
    private val cache: Cache<String, PractitionerDetail> = cache as Cache<String, PractitionerDetail>

    private fun saveToCache(detail: PractitionerDetail): Single<PractitionerDetail> {
        return cache.save(detail)
    }

    fun getDetails(practitionerId: String, url: HttpUrl): Single<PractitionerDetail> {
        // The network Single is created on every call, but switchIfEmpty subscribes to it only
        // when the cache lookup finishes without a value.
        return cache.get(practitionerId)
            .switchIfEmpty(network.getDetails(url).flatMap { saveToCache(it) })
    }
}
