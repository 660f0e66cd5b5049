/*
 * Revokes a permission on the IO dispatcher and, once the repository call completes, drops it from
 * the entity holder by subject id.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class DeletePermissionUseCase(
    private val repository: PermissionRepository,
    private val entityHolder: PermissionEntityHolder,
) {

    suspend fun execute(permission: Permission) = withContext(dispatchers.io) {
        repository.revoke(permission).await()
        // Subject and its id must be non-null, or this throws after the revoke has already
        // succeeded.
        entityHolder.removePermission(permission.subject!!.id!!)
    }
}
