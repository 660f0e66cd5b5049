/*
 * Gives read access to per-quarter ambulant diagnosis records. It keeps no state and hands every
 * Listable and Exportable call to AmbulantDiagnosesRepository.
 */
package com.ibm.ega.android.claim.interactor

import arrow.core.Either
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class AmbulantDiagnosesInteractor @Inject constructor(private val repository: AmbulantDiagnosesRepository) :
    Listable<AmbulantDiagnosesPerQuarter, EgaError>, Exportable<EgaError, AmbulantDiagnosesPerQuarter> {

    override fun list(): Single<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> {
        return repository.list()
    }

    /**
     * This returns a Maybe rather than a Single, so the cache-only path may complete without
     * emitting a list.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> {
        return repository.listCacheOnly()
    }

    override fun refresh(): Single<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> {
        return repository.refresh()
    }

    /**
     * Export calls repository.list(), the same source that list() uses, so both return the same
     * result.
     */
    override fun export(): Single<List<Either<EgaError, AmbulantDiagnosesPerQuarter>>> {
        return repository.list()
    }

}
