/*
 * Replaces a stored permission on the IO dispatcher, then updates the holder's entry under its
 * subject id once the repository call completes.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class ReplacePermissionUseCase(
    private val repository: PermissionRepository,
    private val entityHolder: PermissionEntityHolder,
) {

    suspend fun execute(permission: Permission) = withContext(dispatchers.io) {
        repository.replace(permission).await()
        // Subject and its id must be non-null, or this throws after the replace has already
        // succeeded.
        entityHolder.updatePermission(permission.subject!!.id!!, permission)
    }
}
