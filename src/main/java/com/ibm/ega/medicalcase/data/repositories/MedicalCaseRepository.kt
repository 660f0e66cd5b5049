/*
 * Extends the standard cache-plus-network repository for medical cases with operations on single
 * entries. Most entry operations call the network data source first and then patch the cache, so
 * the cache follows the server only after the network Single emits. New and edit-copy cases get
 * local identifiers from one in-memory counter.
 */
package com.ibm.ega.medicalcase.data.repositories

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import io.reactivex.Single
import javax.inject.Inject

/**
 * Repository to manage [MedicalCase].
 */
class MedicalCaseRepository @Inject constructor(
    val networkDataSource: MedicalCaseNetworkDataSource,
    private val entryConverter: MedicalCaseEntryConverter,
    transformer: MedicalCaseModelTransformer,
    private val cache: Cache<in String, MedicalCase>
) : StandardRepository<String, MedicalCase, EgaError>(cache, networkDataSource, transformer) {

    /**
     * Shared by create and createEditCopy and incremented on each call. It starts at 0 for every
     * repository instance, so the first create gives "local-0" and a following createEditCopy
     * gives "local-1".
     */
    private var localIdCounter = 0

    /**
     * Create a new [MedicalCase].
     */
    override fun create(): Single<MedicalCase> = Single.just(localIdCounter++).map { MedicalCase.create("local-$it") }

    /**
     * Loads the [MedicalCase]s for the given [id] and [ObjectType] from the network.
     */
    fun listForId(id: String, objectType: ObjectType) = networkDataSource.listMedicalCasesForId(id, objectType)
        .map { it.sequence() }

    /**
     * Adds a [MedicalCaseEntry] to a [MedicalCase] on the network and in the cache.
     */
    fun addMedicalCaseEntry(
        medicalCaseId: String,
        metaObject: Meta,
        medicalCaseEntry: MedicalCaseEntry
    ): Single<Either<EgaError, Unit>> =
        networkDataSource.addMedicalCaseEntry(
            medicalCaseId,
            metaObject,
            entryConverter.from(medicalCaseEntry)
        ).flatMap { either ->
            cache[medicalCaseId]
                .flatMapSingleElement { mc ->
                    cache.save(mc.copy(medicalCaseEntries = mc.medicalCaseEntries?.toMutableList()?.also {
                        // The entry is appended to a fresh mutable copy, so the list held by the
                        // cached instance is not changed in place.
                        it.add(medicalCaseEntry)
                    }?.toList()))
                }.ignoreElement().andThen(Single.just(either))
        }

    /**
     * Updates an entry in a [MedicalCase].
     */
    fun updateMedicalCaseEntry(
        meta: Meta,
        newEntry: MedicalCaseEntry
    ): Single<Either<EgaError, Unit>> {
        return networkDataSource.updateMedicalCaseEntry(
            meta,
            newEntry.objectType,
            newEntry.objectId,
            entryConverter.from(newEntry)
        )
    }

    fun removeMedicalCaseEntryFromMedicalCase(
        medicalCase: MedicalCase,
        objectId: String,
        objectType: ObjectType
    ): Single<MedicalCase> {
        return networkDataSource.removeEntryFromMedicalCase(
            medicalCase.identifier,
            objectId,
            objectType
        ).flatMap {
            // The whole case is dropped from the cache after the network call, not just the one
            // entry, so the next read must load it again.
            cache.remove(medicalCase).toSingle()
        }
    }

    fun deleteEntryFromAllMedicalCases(
        objType: ObjectType,
        objId: String
    ): Single<Either<EgaError, Unit>> {
        return networkDataSource.deleteAnEntryFromAllMedicalCases(objType, objId)
            .flatMap { value ->
                if (objId == null) {
                    Single.just(value)
                } else {
                    // Every cached case is saved again. Cases without the entry are saved
                    // unchanged, because withoutEntry returns the same instance for them.
                    cache.list()
                        .toObservable().flatMapIterable { it }
                        .flatMapSingle { mc ->
                            cache.save(mc.withoutEntry(objId))
                        }
                        .ignoreElements()
                        .andThen(Single.just(value))
                }
            }
    }

    private fun MedicalCase.withoutEntry(objectId: String): MedicalCase {
        if (!this.hasEntry(objectId)) { return this }
        val entries = this.medicalCaseEntries?.toMutableList()?.also {
            // Removes every entry with a matching objectId, including duplicates, while objectType
            // is ignored here.
            it.removeAll { entry ->
                entry.objectId == objectId
            }
        }

        return this.copy(medicalCaseEntries = entries?.toList())
    }

    /**
     * The edit copy keeps all fields of the item and only gets a new localIdentifier from the
     * shared counter.
     */
    override fun createEditCopy(item: MedicalCase): Single<MedicalCase> = Single.just(localIdCounter++).map { item.copy(localIdentifier = "local-$it") }
}
