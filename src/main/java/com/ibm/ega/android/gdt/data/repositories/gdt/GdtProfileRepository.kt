package com.ibm.ega.android.gdt.data.repositories.gdt

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.gdt.models.item.GdtProfile

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * nextIndex is shared through the single instance, so local ids stay distinct within the process.
 */
@Singleton
class GdtProfileRepository @Inject constructor(
    network: GdtProfileNetworkDataSource,
    cache: Cache<String, GdtProfile>
) : StandardRepository<String, GdtProfile, EgaError>(cache, network, GdtProfileTransformer) {

    /**
     * The counter starts at 0 on each process start, so the ids run local-0, local-1, and so on.
     */
    private var nextIndex = 0

    /**
     * nextIndex++ runs when create() is called, not when the Single is subscribed. Each call
     * therefore takes a new index even if its Single is never subscribed.
     */
    override fun create(): Single<GdtProfile> =
        Single.just(nextIndex++).map { GdtProfile.create("$LOCAL_PREFIX$it") }

    companion object {
        private val LOCAL_PREFIX = "local-"

        private object GdtProfileTransformer : ModelTransformer<String, GdtProfile> {
            /**
             * Ids with this prefix come from create() and have not been assigned by the server.
             */
            override fun isLocalId(cacheId: String): Boolean = cacheId.startsWith(LOCAL_PREFIX)

            /**
             * Returns `true`, if this id is not the placeholder "NONE".
             * @param cacheId - The item identifier which should get validated.
             * @return Returns `true` if the given identifier is a valid given identifier.
             */
            override fun isValidId(cacheId: String): Boolean = cacheId != "NONE"

            /**
             * An item also counts as new if it still carries the "NONE" placeholder, which the
             * converter sets when the server sent no id.
             */
            override fun itemIsNew(item: GdtProfile): Boolean =
                item.serverFlag.isNew() || !isValidId(item.identifier)

            /**
             * Marks the given [item] as Editing.
             * @param item - Item which should be marked as being edited.
             * @return Returns the marked item.
             */
            override fun markAsEditing(item: GdtProfile): Single<GdtProfile> =
                Single.just(item).map { it.copy(serverFlag = it.serverFlag.toEditing()) }

            /**
             * Marks the given [item] as PendingCreate.
             * @param item - Item which should be marked as pending create.
             * @return Returns the marked item.
             */
            override fun markAsPendingCreate(item: GdtProfile): Single<GdtProfile> =
                Single.just(item).map { it.copy(serverFlag = ServerFlag.PendingCreate) }

            /**
             * Marks the given [item] as PendingUpdate.
             * @param item - Item which should be marked as pending update.
             * @return Returns the marked item.
             */
            override fun markAsPendingUpdate(item: GdtProfile): Single<GdtProfile> =
                Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

            /**
             * Marks the given [item] as PendingDelete.
             * @param item - Item which should be marked as pending delete.
             * @return Returns the marked item.
             */
            override fun markPendingDelete(item: GdtProfile): Single<GdtProfile> =
                Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

            /**
             * Items in an error or editing state are returned unchanged, and all others move to
             * Preparing. toSingle(item) supplies the original item when the filter drops it.
             */
            override fun stash(item: GdtProfile): Single<GdtProfile> =
                Single.just(item).filter { !it.serverFlag.isError() && !it.serverFlag.isEditing() }
                    .map { it.copy(serverFlag = ServerFlag.Preparing) }
                    .toSingle(item)

            /**
             * Returns `true`, if the given profile is completed. The profile is not completed,
             * if the profile is in an error state.
             */
            override fun itemIsComplete(item: GdtProfile): Boolean =
                item.serverFlag.isError().not()

            /**
             * Returns `true`, if the given profile is in an editing state.
             */
            override fun itemIsEditing(item: GdtProfile): Boolean =
                item.serverFlag.isEditing()

            /**
             * The server's version replaces the stored one as is.
             */
            override fun processUploadedExisting(stored: GdtProfile, uploaded: GdtProfile): Single<GdtProfile> =
                Single.just(uploaded)

            /**
             * The uploaded profile keeps the stored item's local identifier. Everything else comes
             * from the server.
             */
            override fun processUploadedNew(storedLocal: GdtProfile, uploaded: GdtProfile): Single<GdtProfile> =
                Single.just(uploaded).map { stored ->
                    stored.copy(localIdentifier = storedLocal.localIdentifier)
                }

        }
    }
}
