/*
 * Confirms a permission for the screen: onActionButtonClicked either builds a new Permission from
 * the held entity and the directory entry, or loads the stored permission by the entity's id and
 * updates it. Both paths run their use case inside launch, then open the permission access popup
 * through eventNotifier, passing true after an add and false after a replace. The entity is held
 * in permissionModel, and both paths read its validity date and policy sets.
 */
package com.ibm.health.epa.ui.permission.confirm

import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.Permission
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.usecase.AddPermissionUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.permission.usecase.ReplacePermissionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class PermissionConfirmViewModel(
        scope: CoroutineScope,
        permission: PermissionEntity,
        private val isAddingPermission: Boolean,
        private val hcpo: DirectoryServiceEntry?,
        private val getPermissionsUseCase: GetPermissionsUseCase,
        private val addPermissionUseCase: AddPermissionUseCase,
        private val replacePermissionUseCase: ReplacePermissionUseCase
) : BaseEpaState<PermissionConfirmView>(scope) {
    val permissionModel = MutableStateFlow(permission)

    /**
     * Writes the entity's end date, converted with toLocalDate, and its policy sets onto the given
     * Permission in place, then returns that same object.
     */
    private fun applyEntity(permission: Permission, permissionModel: PermissionEntity) =
            permission.apply {
                this.validTo = permissionModel.validTo.toLocalDate()
                this.policySets = permissionModel.policySets
            }

    fun onActionButtonClicked() {
        permissionModel.value?.also { permissionModel ->
            if (isAddingPermission) {
                // When adding, a null hcpo makes the click do nothing.
                val directoryEntry = hcpo ?: return
                val permission = Permission(
                        hcpo = directoryEntry,
                        validTo = permissionModel.validTo.toLocalDate(),
                        policySets = permissionModel.policySets
                )
                addPermission(
                        directoryEntry,
                        permission,
                        permissionModel
                )
            } else {
                // If no stored permission matches the entity's id, the click does nothing.
                getPermissionsUseCase.getPermission(permissionModel.id)?.also { permission ->
                    replacePermission(permission, permissionModel)
                }
            }
        }
    }

    private fun addPermission(
            directoryEntry: DirectoryServiceEntry,
            permission: Permission,
            permissionModel: PermissionEntity
    ) {
        launch {
            addPermissionUseCase.execute(permission, directoryEntry)
            eventNotifier.invoke {
                permissionNavigator.openPermissionAccessPopup(permissionModel, true)
            }
        }
    }

    private fun replacePermission(
            permission: Permission,
            permissionModel: PermissionEntity
    ) {
        launch {
            // The use case receives the result of copy() with the entity applied, and the loaded
            // permission is changed only after execute returns; if execute throws, the loaded
            // permission keeps its old values.
            val updatedPermission = applyEntity(permission.copy(), permissionModel)
            replacePermissionUseCase.execute(updatedPermission)
            applyEntity(permission, permissionModel)
            eventNotifier.invoke {
                permissionNavigator.openPermissionAccessPopup(permissionModel, false)
            }
        }
    }
}
