/*
 * Stores and syncs procedures through a standard repository backed by a procedure cache and the
 * network data source. The companion's transformer sets the rules the base class applies: which
 * ids are local or valid, and how each server flag changes for edit, create, update, delete,
 * upload and stash. Encounter lookups have their own cache; on a miss they are loaded from the
 * network and then saved, errors included. Clearing empties both caches, while checkup-status
 * queries go straight to the network with no caching.
 */
package com.ibm.ega.android.procedure.data.repositories.procedure

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.procedure.models.item.CheckupExamination
import com.ibm.ega.android.procedure.models.item.CheckupStatus
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate

@Singleton
class ProcedureRepository @Inject constructor(
    network: ProcedureNetworkDataSource,
    cache: Cache<in String, Procedure>,
    encounterCache: Cache<in String, ProceduresByEncounter>
) : StandardRepository<String, Procedure, EgaError>(cache, network, procedureModelTransformer) {

    private val networkDataSource = network
    /**
     * The declared projection is narrowed so this cache is used with String keys for both get and
     * save.
     */
    private val encounterCache = encounterCache as Cache<String, ProceduresByEncounter>

    /**
     * The procedure cache is cleared first, and the encounter cache only after that completes.
     */
    override fun clearCache(): Completable =
        super.clearCache().andThen(encounterCache.clear())

    companion object {
        // Local ids look like "local-0", "local-1", and so on.
        private const val LOCAL_ID_PREFIX = "local-"
        private val procedureModelTransformer = object : ModelTransformer<String, Procedure> {

            override fun isLocalId(identifier: String) = identifier.startsWith(LOCAL_ID_PREFIX)

            // The literal "NONE" is the only invalid id, and an item carrying it counts as new.
            override fun isValidId(identifier: String) = identifier != "NONE"

            override fun itemIsEditing(item: Procedure) = item.serverFlag.isEditing()

            override fun itemIsNew(item: Procedure) =
                item.serverFlag.isNew() || isValidId(item.identifier).not()

            // An item counts as complete whenever its flag is not an error.
            override fun itemIsComplete(item: Procedure) = item.serverFlag.isError().not()

            override fun markAsEditing(item: Procedure): Single<Procedure> =
                Single.just(item).map { withEditingFlag(it) }

            private fun withEditingFlag(item: Procedure) =
                item.copy(serverFlag = item.serverFlag.toEditing())

            override fun markAsPendingCreate(item: Procedure): Single<Procedure> =
                Single.just(item).map { withPendingCreateFlag(it) }

            private fun withPendingCreateFlag(item: Procedure) =
                item.copy(serverFlag = ServerFlag.PendingCreate)

            override fun markAsPendingUpdate(item: Procedure): Single<Procedure> =
                Single.just(item).map { withPendingUploadFlag(it) }

            private fun withPendingUploadFlag(item: Procedure) =
                item.copy(serverFlag = item.serverFlag.toPendingUpload())

            override fun markPendingDelete(item: Procedure): Single<Procedure> =
                Single.just(item).map { withPendingDeleteFlag(it) }

            private fun withPendingDeleteFlag(item: Procedure) =
                item.copy(serverFlag = item.serverFlag.toPendingDelete())

            override fun processUploadedExisting(
                oldValue: Procedure,
                uploadedValue: Procedure
            ): Single<Procedure> = Single.just(uploadedValue)

            // The server's version is kept, but it takes over the old item's local identifier.
            override fun processUploadedNew(
                oldValue: Procedure,
                uploadedValue: Procedure
            ): Single<Procedure> = Single.just(uploadedValue)
                .map { withLocalIdentifier(uploadedValue, it, oldValue) }

            private fun withLocalIdentifier(item: Procedure, it: Procedure, oldValue: Procedure) =
                item.copy(localIdentifier = oldValue.localIdentifier)

            // Items whose flag is an error or editing are returned unchanged through toSingle's
            // default. Every other item is switched to Preparing.
            override fun stash(item: Procedure): Single<Procedure> {
                return Single.just(item)
                    .filter { it.serverFlag.isError().not() && it.serverFlag.isEditing().not() }
                    .map { withPreparingFlag(it) }.toSingle(item)
            }

            private fun withPreparingFlag(item: Procedure) =
                item.copy(serverFlag = ServerFlag.Preparing)
        }
    }

    override fun create(): Single<Procedure> {
        // The counter is incremented when create() is called, not on subscription, so the first
        // call yields "local-0" and the next "local-1", whether or not anyone subscribes.
        return Single.just(localIdCounter++)
            .map { createLocalProcedure(it) }
    }

    /**
     * Starts at zero for each repository instance and is never reset, not even by clearCache.
     */
    private var localIdCounter = 0

    private fun createLocalProcedure(localId: Int?): Procedure {
        return Procedure.create("$LOCAL_ID_PREFIX$localId")
    }

    /**
     * A cache hit returns the stored list. A miss fetches from the network, wraps the list with
     * the encounter id, saves it and passes on the saved value. Left entries are cached too, so
     * later calls return the same errors until the cache is cleared.
     */
    fun getByEncounterId(encounterId: String): Single<List<Either<EgaError, Procedure>>> =
        encounterCache.get(encounterId)
            .switchIfEmpty(networkDataSource.getByEncounterId(encounterId)
                .map { list -> toProceduresByEncounter(encounterId, list) }
                .flatMap { procedureEncounter -> saveEncounter(procedureEncounter) })
            .map {
                procedureEncounter: ProceduresByEncounter -> proceduresOf(procedureEncounter) }

    private fun saveEncounter(procedureEncounter: ProceduresByEncounter): SingleSource<out ProceduresByEncounter>? =
        encounterCache.save(procedureEncounter)

    private fun proceduresOf(procedureEncounter: ProceduresByEncounter) = procedureEncounter.procedures

    private fun toProceduresByEncounter(
        encounterId: String,
        list: List<Either<EgaError, Procedure>>
    ) = ProceduresByEncounter(encounterId, list)

    /**
     * Passed straight to the network, with neither cache involved.
     */
    fun status(
        examinations: List<CheckupExamination>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, CheckupStatus>>> =
        networkDataSource.status(examinations, birthDate, gender)
}
