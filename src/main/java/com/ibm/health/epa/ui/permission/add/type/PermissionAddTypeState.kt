/*
 * Loads the directory entries that match a search entity once, when the state is created, and lets
 * the UI pick one of them to open the permission-change popup. Both addPermission and
 * isHCPOGranted look for an existing grant by the entry's telematikId in the permissions use
 * case's current map. Their results therefore depend on that map at the moment of the call.
 */
package com.ibm.health.epa.ui.permission.add.type

import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntity
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntityMapper
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper
import com.ibm.health.epa.ui.permission.usecase.GetDirectoryServicesUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.ui.util.listOfNotBlank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

class PermissionAddTypeState(
    scope: CoroutineScope,
    entity: HCPOQueryEntity,
    internal val directoryServicesUseCase: GetDirectoryServicesUseCase = epaDeps.permission.directoryServicesUseCase,
    private val permissionsUseCase: GetPermissionsUseCase = epaDeps.permission.permissionsUseCase,
    private val permissionEntityMapper: PermissionEntityMapper = epaDeps.permission.permissionEntityMapper,
    internal val hcpoQueryEntityMapper: HCPOQueryEntityMapper = epaDeps.permission.hcpoQueryEntityMapper(),
) : BaseEpaState<PermissionAddTypeEvents>(scope) {

    /**
     * Search fields of the entity in the fixed order name, locality, postal code, specialization,
     * passed through listOfNotBlank.
     */
    val filters = listOfNotBlank(
        entity.name,
        entity.localityName,
        entity.postalCode,
        entity.specialization
    )

    /**
     * Stays null until the load in init finishes, so observers can tell a list that is not loaded
     * yet from an empty result.
     */
    val hcpos = MutableValueFlow<List<DirectoryServiceEntry>?>(null)

    init {
        launch { /* Load the directory entries matching the search parameters */
            // The use case call and its await run on the IO dispatcher; only the assignment of the
            // result happens back in the launching context.
            hcpos.value = withContext(dispatchers.io) {
                directoryServicesUseCase.execute(
                    hcpoQueryEntityMapper.entityToHCPOQuery(entity)
                ).await()
            }
        }
    }

    /**
     * Returns the first pair whose second element has the same telematikId as the entry. Returns
     * null when no pair matches or every second element is null.
     */
    private fun findPermissionPair(hcpo: DirectoryServiceEntry) =
        permissionsUseCase.permissions.value.values.firstOrNull { it.second?.telematikId == hcpo.telematikId }

    fun addPermission(selectedHCPOIndex: Int) {
        // If the list is still null or the index is out of range, such as 5 in a 3-entry list,
        // getOrNull gives null and nothing happens.
        hcpos.value?.getOrNull(selectedHCPOIndex)?.let { hcpo ->
            eventNotifier {
                val permissionPair = findPermissionPair(hcpo)
                // An entry that already has a grant reuses its stored permission and stored
                // directory entry; otherwise an empty permission is built from the selected entry.
                val permission = permissionPair?.first ?: permissionEntityMapper.getEmptyPermission(hcpo)
                val permissionEntity = permissionEntityMapper.permissionToEntity(
                    permission,
                    permissionPair?.second ?: hcpo
                )
                // The raw entry is passed only when no permission exists yet, so an existing grant
                // sends null here.
                openPermissionChangePopup(
                    permissionEntity,
                    hcpo.takeIf { permissionPair == null }
                )
            }
        }
    }
    fun isHCPOGranted(hcpo: DirectoryServiceEntry): Boolean {
        return findPermissionPair(hcpo) != null
    }
}
