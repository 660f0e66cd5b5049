/*
 * Implements the public medical-case interactor on top of StandardInteractor, passing most case
 * and entry operations straight to the repository. Only updateMedicalCaseEntry combines calls: it
 * finds the cases that reference the entry's object, updates the entry, then evicts each of those
 * cases from the cache. Every method returns an RxJava type, so no repository work starts until
 * the result is subscribed.
 */
package com.ibm.ega.medicalcase.interactor

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * StandardInteractor receives the same repository and uses localIdentifier as the key function for
 * its generic operations.
 */
@Singleton
class MedicalCaseInteractor @Inject constructor(
    private val repository: MedicalCaseRepository
) :
    StandardInteractor<String, MedicalCase, EgaError>(
        repository,
        MedicalCase::localIdentifier
    ), EgaMedicalCaseInteractor {

    /**
     * Returns the cases whose entries point at the given object id and type;
     * updateMedicalCaseEntry uses it to decide which cases to evict.
     */
    override fun listForId(id: String, objType: ObjectType): Single<List<MedicalCase>> {
        return repository.listForId(id, objType)
    }

    override fun removeEntryFromMedicalCase(
        medicalCase: MedicalCase,
        objectId: String,
        objectType: ObjectType
    ): Single<MedicalCase> {
        return repository.removeMedicalCaseEntryFromMedicalCase(
            medicalCase,
            objectId,
            objectType
        )
    }

    /**
     * The result type lets failures arrive as a Left value as well as an error signal, so
     * subscribers need to handle both.
     */
    override fun deleteEntryFromAllMedicalCases(
        objType: ObjectType,
        objId: String
    ): Single<Either<EgaError, Unit>> =
        repository.deleteEntryFromAllMedicalCases(objType, objId)

    override fun addMedicalCaseEntry(
        medicalCaseId: String,
        metaObject: Meta,
        medicalCaseEntry: MedicalCaseEntry
    ): Single<Either<EgaError, Unit>> =
        repository.addMedicalCaseEntry(medicalCaseId, metaObject, medicalCaseEntry)


    // Updates the entry and then drops every medical case that refers to it from the cache
    override fun updateMedicalCaseEntry(
        metaObject: Meta?,
        newEntry: MedicalCaseEntry
    ): Completable =
        if (newEntry.objectId != null && newEntry.objectType != null && metaObject != null) {
            // The lookup runs before the update, so the cases evicted afterwards are the ones that
            // referenced the object before the change.
            listForId(newEntry.objectId, newEntry.objectType).flatMapCompletable { list ->
                if (list.isEmpty()) {
                    // With no referencing case, the repository update is never called and the
                    // entry stays unchanged.
                    Completable.complete()
                } else {
                    // Eviction starts once the update emits a Right result. A Left result or an
                    // error signal stops it and fails the Completable. A failed eviction fails
                    // the whole Completable.
                    repository.updateMedicalCaseEntry(metaObject, newEntry)
                        .doOnSuccess { result ->
                            result.fold({ error -> throw error.asException() }, {})
                        }
                        .flatMapObservable { either ->
                            Observable.just(list)
                                .flatMapIterable { it }
                                .flatMapSingle { mc -> repository.removeFromCacheOnly(mc) }
                        }.ignoreElements()
                }
            }
        } else {
            // If objectId, objectType or metaObject is null, the Completable finishes at once
            // without touching the repository or cache.
            Completable.complete()
        }
}
