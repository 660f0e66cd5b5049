package com.ibm.ega.appointment.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository
import com.ibm.ega.appointment.models.item.AppointmentType
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Interactor wrapper for [AppointmentType]s.
 */

@Singleton
class AppointmentTypeInteractor @Inject constructor(
    private val repository: AppointmentTypeRepository
) : Listable<AppointmentType, EgaError>,
    Exportable<EgaError, AppointmentType> {
    /**
     * @return list of all appointmentTypes
     */
    override fun list(): Single<List<Either<EgaError, AppointmentType>>> {
        // Items are wrapped in Either, so one failed item is returned as a Left instead of failing
        // the whole Single.
        return repository.list()
    }

    /**
     * @return list of cached appointmentTypes, returned value depicts cache status
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, AppointmentType>>> {
        // Maybe lets the caller tell an empty result apart from a list, even an empty one.
        return repository.listCacheOnly()
    }

    /**
     * @return refresh list from service
     */
    override fun refresh(): Single<List<Either<EgaError, AppointmentType>>> {
        return repository.refresh()
    }

    /**
     * Exports all appointmentTypes.
     * @return a list of [AppointmentType]
     */
    override fun export(): Single<List<Either<EgaError, AppointmentType>>> {
        // Export returns exactly what list() returns, so both stay in step.
        return repository.list()
    }
}
