/*
 * Applies the same repository lifecycle rules to KvConnectWrapperResource. Ids starting with
 * "local-" are local, "NONE" is invalid, and an item with an invalid id is treated as new. The
 * mark operations wrap the item in a Single and copy it with a flag derived from its current
 * serverFlag, except pending create, which always sets PendingCreate. After an upload, the
 * server's value is used as is for existing items, and new items get back only the local
 * identifier.
 */
package com.ibm.ega.document.data.repository.kvconnect

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import io.reactivex.Single

object KvConnectWrapperModelTransformer : ModelTransformer<String, KvConnectWrapperResource> {
    override fun isLocalId(id: String): Boolean = id.startsWith("local-")
    override fun isValidId(id: String): Boolean = id != "NONE"

    /**
     * Needs both a non-error flag and isComplete; an item flagged as an error is incomplete no
     * matter what its content is.
     */
    override fun itemIsComplete(item: KvConnectWrapperResource): Boolean =
        item.serverFlag.isError().not() && item.isComplete

    override fun itemIsEditing(item: KvConnectWrapperResource): Boolean = item.serverFlag.isEditing()
    /**
     * The item is new if its flag says so or if its identifier is "NONE".
     */
    override fun itemIsNew(item: KvConnectWrapperResource): Boolean =
        item.serverFlag.isNew() || isValidId(item.identifier).not()

    override fun markAsEditing(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> = Single
        .just(item)
        .map { it.copy(serverFlag = it.serverFlag.toEditing()) }

    override fun markAsPendingCreate(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> = Single
        .just(item)
        .map { it.copy(serverFlag = ServerFlag.PendingCreate) }

    override fun markAsPendingUpdate(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> = Single
        .just(item)
        .map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

    override fun markPendingDelete(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> = Single
        .just(item)
        .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

    /**
     * Emits the server's value unchanged; nothing from oldValue is merged into it.
     */
    override fun processUploadedExisting(
        oldValue: KvConnectWrapperResource,
        uploadedValue: KvConnectWrapperResource
    ): Single<KvConnectWrapperResource> = Single
        .just(uploadedValue)

    /**
     * Only localIdentifier is taken from the local value, so the uploaded resource stays linked to
     * the local record.
     */
    override fun processUploadedNew(
        oldValue: KvConnectWrapperResource,
        uploadedValue: KvConnectWrapperResource
    ): Single<KvConnectWrapperResource> = Single
        .just(uploadedValue)
        .map { it.copy(localIdentifier = oldValue.localIdentifier) }

    /**
     * An item in error or editing state makes the filter empty, so toSingle(item) returns it
     * unchanged; any other item becomes Preparing.
     */
    override fun stash(item: KvConnectWrapperResource): Single<KvConnectWrapperResource> = Single
        .just(item)
        .filter { it.serverFlag.isError().not() && it.serverFlag.isEditing().not() }
        .map { it.copy(serverFlag = ServerFlag.Preparing) }
        .toSingle(item)
}
