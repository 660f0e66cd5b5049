/*
 * Drives the sync state of a KVConnect message for a generic repository. Each mark method wraps
 * the message in a Single and returns a copy whose serverFlag moves to editing, pending create,
 * pending update or pending delete. The input object is left unchanged. The predicates read the
 * same flag, and the id "NONE" counts as invalid, so a message carrying it is treated as new.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.kvconnect.models.item.KVConnect

import io.reactivex.Single

class KVConnectMessageModelTransformer : StandardModelTransformer<KVConnect.Message> {
    override fun isValidId(id: String): Boolean = id != "NONE"

    override fun markAsEditing(item: KVConnect.Message): Single<KVConnect.Message> {
        return Single.just(item)
            .map { message -> message.copy(serverFlag = message.serverFlag.toEditing()) }
    }

    override fun markAsPendingCreate(item: KVConnect.Message): Single<KVConnect.Message> {
        return Single.just(item)
            .map { message -> message.copy(serverFlag = ServerFlag.PendingCreate) }
    }

    override fun markAsPendingUpdate(item: KVConnect.Message): Single<KVConnect.Message> {
        return Single.just(item)
            .map { message -> message.copy(serverFlag = message.serverFlag.toPendingUpload()) }
    }

    override fun markPendingDelete(item: KVConnect.Message): Single<KVConnect.Message> {
        return Single.just(item)
            .map { message -> message.copy(serverFlag = message.serverFlag.toPendingDelete()) }
    }

    /**
     * Messages whose flag is an error or editing are filtered out, and toSingle(item) then emits
     * the original unchanged. Every other message is copied with ServerFlag.Preparing. For
     * example, an editing message comes back as the very same instance.
     */
    override fun stash(item: KVConnect.Message): Single<KVConnect.Message> {
        return Single.just(item)
            .filter { message ->
                val serverFlag = message.serverFlag
                !serverFlag.isError() && !serverFlag.isEditing()
            }.map { message -> message.copy(serverFlag = ServerFlag.Preparing) }
            .toSingle(item)
    }

    /**
     * Completeness depends only on the flag not being an error; the identifier and the content are
     * not checked.
     */
    override fun itemIsComplete(item: KVConnect.Message): Boolean {
        val serverFlag = item.serverFlag
        return !serverFlag.isError()
    }

    override fun itemIsEditing(item: KVConnect.Message): Boolean {
        val serverFlag = item.serverFlag
        return serverFlag.isEditing()
    }

    override fun itemIsNew(item: KVConnect.Message): Boolean {
        return item.serverFlag.isNew() || !isValidId(item.identifier)
    }
}
