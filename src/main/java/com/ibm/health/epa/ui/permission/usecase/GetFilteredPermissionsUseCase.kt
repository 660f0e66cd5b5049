/*
 * Filters the permissions held in the entity holder by the given confidentiality codes and maps
 * each matching permission and directory entry pair into an entity.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper

class GetFilteredPermissionsUseCase(
    private val entityHolder: PermissionEntityHolder,
    private val entityMapper: PermissionEntityMapper,
    private val permissionsFilterUseCase: PermissionsFilterUseCase,
) {

    fun execute(codes: List<ConfidentialityCode>): List<PermissionEntity> {
        // Reads a one-time snapshot of the StateFlow value, so later holder updates need a new
        // call.
        return permissionsFilterUseCase.execute(codes, entityHolder.permissions.value.values)
            .map { entityMapper.permissionToEntity(it.first, it.second) }

    }
}
