/*
 * Exposes activity definitions from the repository. The list, cache-only and refresh calls pass
 * straight through, while export adds one step: it lists everything, wraps each item as a Right
 * and, if the stream errors, replaces the whole result with a single Left. Callers of export
 * therefore get failures as data and never an error signal.
 */
package com.ibm.ega.android.procedure.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject

class ActivityDefinitionInteractor @Inject constructor(private val repository: ActivityDefinitionRepository) :
    EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>,
    Exportable<EgaError, ActivityDefinition> {

    /**
     * Builds a one-element list holding a single Left made from the throwable, so the failure
     * reaches the caller as data.
     */
    private fun toErrorResult(throwable: Throwable): SingleSource<List<Either<EgaError, ActivityDefinition>>> =
        Single.just(listOf(Either.Left(ErrorType.exception(throwable))))

    /**
     * For example, three stored definitions give three Right items, while an error from list or
     * from the mapping step gives exactly one Left.
     */
    override fun export(): Single<List<Either<EgaError, ActivityDefinition>>> =
        repository.list()
            .map { wrapInEither(it) }
            .onErrorResumeNext { toErrorResult(it) }


    private fun wrapInEither(
        it: List<ActivityDefinition>
    ): List<Either<EgaError, ActivityDefinition>> =
        it.map { Either.Right(it) }

    override fun list(filter: ActivityDefinitionFilter): Single<List<ActivityDefinition>> = repository.list(filter)
    override fun list(): Single<List<ActivityDefinition>> = repository.list()
    /**
     * Returns a Maybe, so it may complete without emitting any list.
     */
    override fun listCacheOnly(filter: ActivityDefinitionFilter): Maybe<List<ActivityDefinition>> = repository.listCacheOnly(filter)
    override fun refresh(filter: ActivityDefinitionFilter): Single<List<ActivityDefinition>> = repository.refresh(filter)
}
