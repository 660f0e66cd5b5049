/*
 * Singleton repository for composition tracking that sets up StandardRepository with a cache, the
 * network data source and the model transformer. Its four composition-specific operations pass
 * straight through to the network data source.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.LocalDate

@Singleton
class CompositionTrackingRepository @Inject constructor(
    cache: Cache<in String, CompositionTracking>,
    val network: CompositionTrackingNetworkDataSource,
    val modelTransformer: CompositionTrackingModelTransformer
) :
    StandardRepository<String, CompositionTracking, EgaError>(
        cache,
        network,
        modelTransformer
    ) {

    /**
     * These methods go directly to the network and do not read or write the cache given to
     * StandardRepository.
     */
    fun deleteCompositionTracking(compositionId: String) = network.deleteCompositionTracking(compositionId)

    fun getCompositionTracking(compositionId: String, date: LocalDate?) = network.getCompositionTracking(compositionId, date)

    fun postCompositionTracking(compositionTracking: CompositionTracking): Single<CompositionTracking> = network.postCompositionTracking(compositionTracking)
    
    fun putCompositionTracking(compositionTracking: CompositionTracking): Single<CompositionTracking> = network.putCompositionTracking(compositionTracking)
}
