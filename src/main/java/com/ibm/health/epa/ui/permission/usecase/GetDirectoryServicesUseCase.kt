/*
 * Passes a directory service query straight to the permission repository and returns its Single of
 * matching entries unchanged, without touching the entity holder.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.epa.client.model.permission.PermissionRepository
import io.reactivex.Single

class GetDirectoryServicesUseCase(private val repository: PermissionRepository) {
    fun execute(hcpoQuery: DirectoryServiceQuery): Single<List<DirectoryServiceEntry>> {
        return repository.queryDirectoryService(hcpoQuery)
    }
}
