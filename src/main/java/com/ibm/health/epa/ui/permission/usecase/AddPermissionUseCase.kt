/*
 * Grants a permission on the IO dispatcher, awaiting the repository before recording it with its
 * owner's directory entry in the shared entity holder.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class AddPermissionUseCase(
    private val repository: PermissionRepository,
    private val entityHolder: PermissionEntityHolder,
) {

    suspend fun execute(
        permission: Permission, permissionOwner: DirectoryServiceEntry,
    ) = withContext(dispatchers.io) {
        repository.add(permission).await()
        // Runs only if the repository call did not throw, so a failed grant leaves the holder
        // unchanged.
        entityHolder.addPermissions(listOf(permission), listOf(permissionOwner))
    }
}
