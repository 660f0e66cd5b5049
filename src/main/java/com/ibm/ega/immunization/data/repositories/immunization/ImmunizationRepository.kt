/*
 * Stores immunization records through StandardRepository, giving it the cache, the network data
 * source and a companion transformer. The transformer tells local ids from server ids and moves
 * each record's ServerFlag between editing, pending and preparing states. create and
 * createEditCopy draw ids from one shared counter with the "local-" prefix. status goes straight
 * to the network data source.
 */
package com.ibm.ega.immunization.data.repositories.immunization

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.LocalDate

/**
 * @suppress
 */
@Singleton
class ImmunizationRepository @Inject constructor(
    private val networkDataSource: ImmunizationNetworkDataSource,
    cache: Cache<in String, Immunization>
) : StandardRepository<String, Immunization, EgaError>(cache, networkDataSource, immunizationModelTransformer) {

    companion object {
        private const val localIdPrefix = "local-"


        internal val immunizationModelTransformer = object : ModelTransformer<String, Immunization> {

            // Only the literal "NONE" counts as invalid, and itemIsNew treats a record with that
            // id as new whatever its flag.
            override fun isValidId(id: String): Boolean = id != "NONE"

            override fun isLocalId(id: String): Boolean = id.startsWith(localIdPrefix)

            override fun processUploadedNew(oldValue: Immunization, uploadedValue: Immunization): Single<Immunization> =
                Single.just(uploadedValue).map {
                    // Every field comes from the server's copy except localIdentifier, which is
                    // carried over from the record that was uploaded.
                    it.copy(
                        localIdentifier = oldValue.localIdentifier
                    )
                }

            override fun processUploadedExisting(
                oldValue: Immunization,
                uploadedValue: Immunization
            ): Single<Immunization> = Single.just(uploadedValue)

            // A record flagged as an error is never complete, even when its own isComplete is
            // true.
            override fun itemIsComplete(item: Immunization): Boolean = item.isComplete && !item.serverFlag.isError()


            override fun itemIsEditing(item: Immunization): Boolean = item.serverFlag.isEditing()

            override fun itemIsNew(item: Immunization): Boolean = (item.serverFlag.isNew() || !isValidId(item.identifier))


            override fun markAsEditing(item: Immunization): Single<Immunization> {
                return Single.just(item).map { it.copy(serverFlag = it.serverFlag.toEditing()) }
            }

            override fun markAsPendingCreate(item: Immunization): Single<Immunization> {
                return Single.just(item).map { it.copy(serverFlag = ServerFlag.PendingCreate) }
            }

            override fun markAsPendingUpdate(item: Immunization): Single<Immunization> {
                return Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

            }

            override fun markPendingDelete(item: Immunization): Single<Immunization> {
                return Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

            }

            override fun stash(item: Immunization): Single<Immunization> {
                // When the flag is an error, filter empties the Maybe and toSingle falls back to
                // the unchanged item, so errored records keep their flag; any other flag becomes
                // Preparing.
                return Single.just(item).filter { !it.serverFlag.isError() }.map { it.copy(serverFlag = ServerFlag.Preparing) }.toSingle(item)

            }
        }
    }

    private var localIdCounter = 0

    /**
     * localIdCounter++ runs when create() is called, not on subscribe: the first call yields
     * "local-0", the second "local-1", and the counter advances even if the Single is never
     * subscribed.
     */
    override fun create(): Single<Immunization> = Single.just(localIdCounter++).map { Immunization.create(localIdPrefix + it) }

    fun status(
        vaccinationAdministrations: List<VaccinationAdministration>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, ImmunizationStatusItem>>> =
        networkDataSource.status(vaccinationAdministrations, birthDate, gender)

    // Edit copy
    override fun createEditCopy(item: Immunization): Single<Immunization> = Single.just(localIdCounter++).map {
        // Shares the counter with create(), so after two creates an edit copy gets localIdentifier
        // "local-2"; every other field is copied from item.
        item.copy(localIdentifier = localIdPrefix + it)
    }
}
