/*
 * Exposes activity definitions by passing filtered list, cache-only and refresh calls straight to
 * ActivityDefinitionRepository. Only export adds logic: it takes the unfiltered repository list,
 * wraps each definition as Either.Right, and turns a failure into a one-element list holding an
 * Either.Left. As a result, export emits a list rather than an error signal.
 */
package com.ibm.ega.immunization.interactor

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

import javax.inject.Inject

class ActivityDefinitionInteractor
@Inject
constructor(
    private val activityDefinitionRepository: ActivityDefinitionRepository
) : EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>, Exportable<EgaError, ActivityDefinition> {

    // With three definitions, export emits three Right values. If the repository call fails, the
    // Single still succeeds, with one Left built by ErrorType.exception from the throwable.
    override fun export(): Single<List<Either<EgaError, ActivityDefinition>>> {
        return activityDefinitionRepository.list()
            .map { it.wrapAsRights() }
            .onErrorResumeNext { it.singleOfError() }
    }

    private fun Throwable.singleOfError(): Single<List<Either<EgaError, ActivityDefinition>>> =
        Single.just(listOf(Either.Left(ErrorType.exception(this))))

    private fun List<ActivityDefinition>.wrapAsRights(): List<Either<EgaError, ActivityDefinition>> =
        map { Either.Right(it) }

    override fun list(filter: ActivityDefinitionFilter): Single<List<ActivityDefinition>> {
        return activityDefinitionRepository.list(filter)
    }

    override fun list(): Single<List<ActivityDefinition>> = activityDefinitionRepository.list()

    override fun listCacheOnly(filter: ActivityDefinitionFilter): Maybe<List<ActivityDefinition>> {
        return activityDefinitionRepository.listCacheOnly(filter)
    }

    override fun refresh(filter: ActivityDefinitionFilter): Single<List<ActivityDefinition>> {
        return activityDefinitionRepository.refresh(filter)
    }
}
