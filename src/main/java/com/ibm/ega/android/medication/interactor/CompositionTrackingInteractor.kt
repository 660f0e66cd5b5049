/*
 * Serves composition tracking entries through the generic StandardInteractor, keyed by
 * CompositionTracking::id. It adds four direct calls that hand delete, query, update and create to
 * the matching repository methods with no extra logic.
 */
package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.LocalDate

@Singleton
class CompositionTrackingInteractor @Inject constructor(private val repository: CompositionTrackingRepository) :
    StandardInteractor<String, CompositionTracking, EgaError>(repository, CompositionTracking::id) {
    fun delete(compositionId: String): Completable {
        return repository.deleteCompositionTracking(compositionId)
    }

    /**
     * The date is passed on as given, null included; how a null date affects the result is left to
     * the repository.
     */
    fun get(compositionId: String, date: LocalDate?): Single<List<CompositionTracking>> {
        return repository.getCompositionTracking(compositionId, date)
    }

    /**
     * put and post both return the repository's Single of the stored entry, and neither checks
     * here whether the entry already exists.
     */
    fun put(compositionTracking: CompositionTracking): Single<CompositionTracking> {
        return repository.putCompositionTracking(compositionTracking)
    }

    fun post(compositionTracking: CompositionTracking): Single<CompositionTracking> {
        return repository.postCompositionTracking(compositionTracking)
    }
}
