/*
 * Keeps the shared entity holder filled with repository permissions, each paired with its
 * subject's directory entry. Callers observe the holder's StateFlow through permissions and look
 * up single permissions by id. refresh reloads only when forced or when the holder reports itself
 * outdated, running both queries on the IO dispatcher.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class GetPermissionsUseCase(
    private val repository: PermissionRepository,
    private val entityHolder: PermissionEntityHolder,
    private val directoryServicesUseCase: GetDirectoryServicesUseCase = epaDeps.permission.directoryServicesUseCase,
) {
    val permissions: StateFlow<Map<String, Pair<Permission, DirectoryServiceEntry?>>> = entityHolder.permissions

    fun getPermission(id: String): Permission? {
        return entityHolder.getPermission(id)
    }

    suspend fun refresh(force: Boolean = false) {
        // A fresh holder with force false returns at once without any network call.
        if (!force && !entityHolder.isOutdated()) return

        withContext(dispatchers.io) {
            val permissions = repository.get().await()
            // An empty result skips the directory query and empties the holder.
            if (permissions.isNotEmpty()) {
                // Subjects without an id are left out of the directory query.
                val ids = permissions.mapNotNull { it.subject?.id }
                val query = DirectoryServiceQuery(
                    telematikIds = ids
                )
                // Either await throws on error, and the holder is then left as it was.
                val entries = directoryServicesUseCase.execute(query).await()
                entityHolder.setPermissions(permissions, entries)
            } else entityHolder.setPermissions(permissions, emptyList())
        }
    }
}
