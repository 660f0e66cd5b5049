/*
 * Defines how the shared model-transformer contract treats questionnaire response resources. It
 * covers which ids count as set and which server flag states count as new, complete or editing.
 * Each mark step swaps the flag on a copy of the item, which is returned in a Single. After an
 * upload, a new item takes the server's version but keeps its own localIdentifier, while an
 * existing item is replaced by the server's version as is.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import io.reactivex.Single

/**
 * [StandardModelTransformer] for [QuestionnaireResponseResource]; the id "NONE" counts as not set.
 */
object QuestionnaireResponseResourceModelTransformer : StandardModelTransformer<QuestionnaireResponseResource> {
    /**
     * Both id checks reject only the exact string "NONE"; any other id counts as both local and
     * valid.
     */
    override fun isLocalId(id: String): Boolean = id != "NONE"

    override fun isValidId(id: String): Boolean = id != "NONE"

    override fun processUploadedExisting(
        oldValue: QuestionnaireResponseResource,
        uploadedValue: QuestionnaireResponseResource
    ): Single<QuestionnaireResponseResource> =
        Single.just(uploadedValue)

    /**
     * Keeps the old item's localIdentifier on the uploaded copy, so the uploaded item can still be
     * matched to its local entry.
     */
    override fun processUploadedNew(
        oldValue: QuestionnaireResponseResource,
        uploadedValue: QuestionnaireResponseResource
    ): Single<QuestionnaireResponseResource> =
        Single.just(uploadedValue)
            .map { uploadedValue.withLocalIdentifier(oldValue) }


    /**
     * Complete only when the item itself reports complete and its flag is not an error.
     */
    override fun itemIsComplete(item: QuestionnaireResponseResource) =
        item.isComplete && !item.serverFlag.isError()

    override fun itemIsEditing(item: QuestionnaireResponseResource): Boolean =
        item.serverFlag.isEditing()


    /**
     * For example, a resource with identifier "NONE" counts as new even if its flag does not, so
     * AnamnesisRepository.remove skips the network for it.
     */
    override fun itemIsNew(item: QuestionnaireResponseResource): Boolean =
        item.serverFlag.isNew() || !isValidId(item.identifier)


    override fun markAsEditing(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .map { it.withEditing() }

    /**
     * Replaces the flag outright with PendingCreate, whereas the other marks derive the new flag
     * from the current one.
     */
    override fun markAsPendingCreate(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .map { it.withPendingCreate() }

    override fun markAsPendingUpdate(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .map { it.withPendingUpload() }

    override fun markPendingDelete(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .map { it.withPendingDelete() }

    private fun QuestionnaireResponseResource.withPendingCreate() = copy(
        serverFlag = ServerFlag.PendingCreate
    )

    private fun QuestionnaireResponseResource.withEditing() = copy(
        serverFlag = serverFlag.toEditing()
    )

    private fun QuestionnaireResponseResource.withPendingUpload() = copy(
        serverFlag = serverFlag.toPendingUpload()
    )

    private fun QuestionnaireResponseResource.withPendingDelete() = copy(
        serverFlag = serverFlag.toPendingDelete()
    )

    private fun QuestionnaireResponseResource.withLocalIdentifier(localItem: QuestionnaireResponseResource) = copy(
        localIdentifier = localItem.localIdentifier
    )

    /**
     * Items whose flag is error or editing fail the filter and come back unchanged through
     * toSingle(item). All others get the Preparing flag. For example, an editing item stays
     * editing, while a pending-upload item becomes Preparing.
     */
    override fun stash(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .filter{ it.serverFlag.isError().or(it.serverFlag.isEditing()).not() }
            .map{ it.withPreparing() }
            .toSingle(item)

    /**
     * Sets the flag to Preparing regardless of its previous state.
     */
    private fun QuestionnaireResponseResource.withPreparing(): QuestionnaireResponseResource = copy(
        serverFlag = ServerFlag.Preparing
    )
}
