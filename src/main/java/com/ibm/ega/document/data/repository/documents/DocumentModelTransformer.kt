/*
 * Supplies the repository's lifecycle rules for Document as a stateless singleton. Ids starting
 * with "local-" count as local, and "NONE" counts as invalid. Each mark or stash step wraps the
 * item in a Single and returns a copy with a replaced serverFlag. After an upload, the server's
 * value is kept but takes the file, and for new items the local identifier, from the previous
 * local value.
 */
package com.ibm.ega.document.data.repository.documents

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.document.models.document.Document
import io.reactivex.Single

object DocumentModelTransformer : ModelTransformer<String, Document> {

    override fun isLocalId(id: String): Boolean = id.startsWith("local-")
    override fun isValidId(id: String): Boolean = id != "NONE"

    /**
     * An item with an error flag is never complete, even when isComplete is true.
     */
    override fun itemIsComplete(item: Document): Boolean = item.isComplete && item.serverFlag.isError().not()
    override fun itemIsEditing(item: Document): Boolean = item.serverFlag.isEditing()
    /**
     * For example, an identifier of "NONE" makes the item new whatever its flag says.
     */
    override fun itemIsNew(item: Document): Boolean = item.serverFlag.isNew() || isValidId(item.identifier).not()

    override fun markAsEditing(item: Document): Single<Document> = Single.just(item)
        .map { it.copy(serverFlag = it.serverFlag.toEditing()) }

    override fun markAsPendingCreate(item: Document): Single<Document> = Single
        .just(item)
        .map { it.copy(serverFlag = ServerFlag.PendingCreate) }

    override fun markAsPendingUpdate(item: Document): Single<Document> = Single.just(item)
        .map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

    override fun markPendingDelete(item: Document): Single<Document> = Single.just(item)
        .map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

    /**
     * The server's value is returned carrying the file held by the local value.
     */
    override fun processUploadedExisting(oldValue: Document, uploadedValue: Document): Single<Document> =
        Single.just(uploadedValue).map { it.copy(file = oldValue.file) }

    override fun processUploadedNew(oldValue: Document, uploadedValue: Document): Single<Document> =
        Single.just(uploadedValue)
            .map { it.copy(localIdentifier = oldValue.localIdentifier) }
            .map { it.copy(file = oldValue.file) }

    /**
     * filter gives an empty Maybe for error or editing items, and toSingle(item) then emits the
     * original unchanged. Any other item is re-flagged as Preparing.
     */
    override fun stash(item: Document): Single<Document> = Single.just(item)
        .filter { it.serverFlag.isError().not() && it.serverFlag.isEditing().not() }
        .map { it.copy(serverFlag = ServerFlag.Preparing) }
        .toSingle(item)
}
