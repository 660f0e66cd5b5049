package com.ibm.ega.appointment.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository
import com.ibm.ega.appointment.models.item.Specialty
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Interactor wrapper for Specialty items, a single shared instance that passes every call straight
 * to the repository.
 */
@Singleton
class SpecialtyInteractor @Inject constructor(
    private val repository: SpecialtyRepository
) : Listable<Specialty, EgaError>,
    Exportable<EgaError, Specialty> {
    /**
     * @return list of all specialties
     */
    override fun list(): Single<List<Either<EgaError, Specialty>>> {
        return repository.list()
    }

    /**
     * @return list of cached specialties, returned value depicts cache status
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, Specialty>>> {
        return repository.listCacheOnly()
    }

    /**
     * @return refresh list from service
     */
    override fun refresh(): Single<List<Either<EgaError, Specialty>>> {
        return repository.refresh()
    }

    /**
     * Exports all specialties.
     * @return a list of [Specialty]
     */
    override fun export(): Single<List<Either<EgaError, Specialty>>> {
        // Export gives the same result as list(); a change to one should be matched in the other.
        return repository.list()
    }
}
