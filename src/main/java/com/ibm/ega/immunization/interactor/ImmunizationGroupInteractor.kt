/*
 * Forwards list, cache-only and refresh calls to ImmunizationGroupRepository and returns its
 * Either-wrapped results unchanged. Per-item errors stay inside the emitted list as Left values.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ImmunizationGroupInteractor @Inject constructor(
    private val immunizationGroupRepository: ImmunizationGroupRepository
) : Listable<ImmunizationGroup, EgaError>, Exportable<EgaError, ImmunizationGroup> {

    override fun list(): Single<List<Either<EgaError, ImmunizationGroup>>> {
        return immunizationGroupRepository.list()
    }

    /**
     * Export calls the same repository list method as list, so both emit the same content,
     * including any Left entries the repository returns.
     */
    override fun export(): Single<List<Either<EgaError, ImmunizationGroup>>> {
        return immunizationGroupRepository.list()
    }

    /**
     * The Maybe from the repository may complete without a value instead of emitting a list.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, ImmunizationGroup>>> {
        return immunizationGroupRepository.listCacheOnly()
    }

    override fun refresh(): Single<List<Either<EgaError, ImmunizationGroup>>> {
        return immunizationGroupRepository.refresh()
    }
}
