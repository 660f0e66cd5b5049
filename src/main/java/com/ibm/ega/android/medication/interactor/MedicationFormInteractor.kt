/*
 * Serves medication forms by handing every Listable and Exportable call to the repository. Each
 * list element is an Either, holding an EgaError or a MedicationForm.
 */
package com.ibm.ega.android.medication.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository
import com.ibm.ega.android.medication.models.form.MedicationForm

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationFormInteractor @Inject constructor(private val repository: MedicationFormRepository) :
    Listable<MedicationForm, EgaError>,
    Exportable<EgaError, MedicationForm> {
    override fun refresh(): Single<List<Either<EgaError, MedicationForm>>> {
        return repository.refresh()
    }

    /**
     * Export is served by the same repository list() call as list(), not by refresh().
     */
    override fun export(): Single<List<Either<EgaError, MedicationForm>>> {
        return repository.list()
    }

    override fun list(): Single<List<Either<EgaError, MedicationForm>>> {
        return repository.list()
    }

    /**
     * This returns a Maybe, unlike the Single of the other calls, so it can complete with no list
     * at all.
     */
    override fun listCacheOnly(): Maybe<List<Either<EgaError, MedicationForm>>> {
        return repository.listCacheOnly()
    }
}
