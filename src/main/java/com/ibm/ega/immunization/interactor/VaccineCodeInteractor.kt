/*
 * Wraps VaccineCodeRepository behind the listing and export interfaces by forwarding each call.
 * Results stay Either-wrapped exactly as the repository emits them, so failed items appear as Left
 * entries.
 */
package com.ibm.ega.immunization.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VaccineCodeInteractor @Inject constructor(
    private val vaccineCodeRepository: VaccineCodeRepository
) : Listable<VaccineCodePlain, EgaError>, Exportable<EgaError, VaccineCodePlain> {

    override fun list(): Single<List<Either<EgaError, VaccineCodePlain>>> {
        return vaccineCodeRepository.list()
    }

    /**
     * Export reuses the repository's list call, so its output matches list.
     */
    override fun export(): Single<List<Either<EgaError, VaccineCodePlain>>> {
        return vaccineCodeRepository.list()
    }

    /**
     * Returns a Maybe, which may complete empty instead of emitting a list.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, VaccineCodePlain>>> {
        return vaccineCodeRepository.listCacheOnly()
    }

    override fun refresh(): Single<List<Either<EgaError, VaccineCodePlain>>> {
        return vaccineCodeRepository.refresh()
    }
}
