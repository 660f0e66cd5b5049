/*
 * Wraps ReasonCodeRepository behind the listing and export interfaces by forwarding each call.
 * Every Either-wrapped result, along with its error entries, reaches callers as the repository
 * produced it.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReasonCodeInteractor @Inject constructor(
    private val reasonCodeRepository: ReasonCodeRepository
) : Listable<ReasonCodePlain, EgaError>, Exportable<EgaError, ReasonCodePlain> {

    override fun list(): Single<List<Either<EgaError, ReasonCodePlain>>> {
        return reasonCodeRepository.list()
    }

    /**
     * Export is the same repository list call as list, so the two return the same items.
     */
    override fun export(): Single<List<Either<EgaError, ReasonCodePlain>>> {
        return reasonCodeRepository.list()
    }

    /**
     * Cache-only reads come back as a Maybe, so an empty completion is possible.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, ReasonCodePlain>>> {
        return reasonCodeRepository.listCacheOnly()
    }

    override fun refresh(): Single<List<Either<EgaError, ReasonCodePlain>>> {
        return reasonCodeRepository.refresh()
    }
}
