/*
 * Tracks where each medical case stands in syncing with the server, working from the case's server
 * flag and identifier. The query methods read that state. The mark, stash and processUploaded
 * methods never change a case in place: each returns a copy, or the given value, wrapped in a
 * Single. A case counts as new either when its flag says so or when it has no usable identifier.
 */
package com.ibm.ega.medicalcase.data.repositories

import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.medicalcase.models.item.MedicalCase
import io.reactivex.Single

class MedicalCaseModelTransformer :
    ModelTransformer<String, MedicalCase>{


    override fun isLocalId(id: String): Boolean {
        // Identifiers made on the device start with this prefix, which is how they are told apart
        // from ids the server assigned.
        return id.startsWith(localIdentifierPrefix)
    }

    override fun isValidId(id: String): Boolean {
        // "NONE" stands for a missing id. itemIsNew relies on this, so a case without a real id is
        // treated as new whatever its flag says.
        return "NONE" != id
    }

    override fun itemIsComplete(item: MedicalCase): Boolean {
        return item.isComplete && !item.serverFlag.isError()
    }

    override fun itemIsEditing(item: MedicalCase): Boolean {
        return item.serverFlag.isEditing()
    }

    override fun itemIsNew(item: MedicalCase): Boolean {
        // For example, a case with identifier "NONE" and an editing flag is still reported as new.
        return item.serverFlag.isNew() || !isValidId(item.identifier)
    }

    override fun markAsEditing(item: MedicalCase): Single<MedicalCase> {
        return Single.just(item).map { it.copy(serverFlag = it.serverFlag.toEditing()) }
    }

    override fun markAsPendingCreate(item: MedicalCase): Single<MedicalCase> {
        return Single.just(item).map { it.copy(serverFlag = ServerFlag.PendingCreate) }
    }

    override fun markAsPendingUpdate(item: MedicalCase): Single<MedicalCase> {
        return Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }
    }

    override fun markPendingDelete(item: MedicalCase): Single<MedicalCase> {
        return Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }
    }

    /**
     * The server's copy replaces the local one, and oldValue is ignored.
     */
    override fun processUploadedExisting(
        oldValue: MedicalCase,
        uploadedValue: MedicalCase
    ): Single<MedicalCase> {
        return Single.just(uploadedValue)
    }

    override fun processUploadedNew(
        oldValue: MedicalCase,
        uploadedValue: MedicalCase
    ): Single<MedicalCase> {
        // the uploaded item keeps the local identifier of the item it was created from
        return Single.just(uploadedValue).map { uploadedValue.copy(oldValue.localIdentifier) }
    }

    override fun stash(item: MedicalCase): Single<MedicalCase> {
        // The filter drops cases whose flag is an error, and toSingle(item) then emits the
        // original item. So an errored case keeps its flag instead of being switched to Preparing.
        return Single.just(item)
            .filter { !it.serverFlag.isError() }
            .map { it.copy(serverFlag = ServerFlag.Preparing) }
            .toSingle(item)
    }

    companion object {
        /**
         * Used by isLocalId. It is internal so that other code in the module can build or check
         * local ids the same way.
         */
        internal const val localIdentifierPrefix = "local-"
    }
}
