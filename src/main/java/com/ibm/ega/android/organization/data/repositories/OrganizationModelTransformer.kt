/*
 * Moves organizations through server-flag states for the repository. Each method wraps the item in
 * a Single and returns a copy in which only the flag or identifier differs. Uploaded results
 * replace the local copy, and new items keep their local identifier. Stash sets eligible items to
 * Preparing.
 */
package com.ibm.ega.android.organization.data.repositories

import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Organization
import io.reactivex.Single
import javax.inject.Inject

class OrganizationModelTransformer @Inject constructor() :
    StandardModelTransformer<Organization> {

    /**
     * Items whose flag is in error or editing state count as not stashable.
     */
    private fun isStashable(model: Organization): Boolean {
        val serverFlag = model.serverFlag
        return (!serverFlag.isError()) && (!serverFlag.isEditing())
    }

    override fun markAsEditing(item: Organization): Single<Organization> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toEditing()) }

    /**
     * Unlike the other mark methods, this sets PendingCreate outright instead of deriving the new
     * flag from the current one.
     */
    override fun markAsPendingCreate(item: Organization): Single<Organization> =
        Single.just(item).map { it.copy(serverFlag = ServerFlag.PendingCreate) }

    override fun markAsPendingUpdate(item: Organization): Single<Organization> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingUpload()) }

    override fun markPendingDelete(item: Organization): Single<Organization> =
        Single.just(item).map { it.copy(serverFlag = it.serverFlag.toPendingDelete()) }

    /**
     * For existing items the server's copy is used as is, and oldValue is ignored.
     */
    override fun processUploadedExisting(
        oldValue: Organization,
        uploadedValue: Organization
    ): Single<Organization> =
        Single.just(uploadedValue)

    /**
     * A newly uploaded item takes the server's copy but keeps the localIdentifier of the item that
     * was sent.
     */
    override fun processUploadedNew(
        oldValue: Organization,
        uploadedValue: Organization
    ): Single<Organization> =
        Single.just(uploadedValue).map { it.withLocalIdentifier(oldValue) }

    /**
     * The filter turns the Single into a Maybe, which is empty when the item is not stashable.
     * toSingle(item) then returns the original unchanged, so an item flagged as editing comes back
     * with its flag untouched.
     */
    override fun stash(item: Organization): Single<Organization> =
        Single.just(item).filter { isStashable(it) }.map { it.copy(serverFlag = ServerFlag.Preparing) }.toSingle(item)

    private fun Organization.withLocalIdentifier(organization: Organization) =
        copy(localIdentifier = organization.localIdentifier)
}
