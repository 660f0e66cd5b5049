/*
 * Holds the state of a detail screen for one permission. A derived flow looks the permission up by
 * id in the permissions use case, maps it to an entity, and falls back to the entity passed in.
 * Deleting looks up the raw permission again, runs the delete use case in a launched job and then
 * notifies listeners. Export mixins get the current entity rendered as a PDF.
 */
package com.ibm.health.epa.ui.permission.detail

import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper
import com.ibm.health.epa.ui.permission.usecase.DeletePermissionUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.permission.usecase.PermissionsAsPdfUseCase
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import java.io.File

class PermissionDetailState(
  scope: CoroutineScope,
  entity: PermissionEntity,
  private val permissionMapper: PermissionEntityMapper = epaDeps.permission.permissionEntityMapper,
  private val getPermissionsUseCase: GetPermissionsUseCase = epaDeps.permission.permissionsUseCase,
  private val deletePermissionUseCase: DeletePermissionUseCase = epaDeps.permission.deletePermissionUseCase,
  private val permissionsAsPdfUseCase: PermissionsAsPdfUseCase = epaDeps.permission.permissionsAsPdfUseCase,
  override val fileProcessor: FileProcessor = huiDeps.fileProcessor()
) : BaseEpaState<PermissionDetailEvents>(scope),
  DocumentExportStateMixin<PermissionDetailEvents>,
  DocumentExportStateMixinExtra by DocumentExportStateMixinExtraImpl() {

  // Falls back to the initial entity while the permission is not (or no longer) loaded.
  val permissionModel: StateFlow<PermissionEntity> = derived(entity) {
    get(getPermissionsUseCase.permissions)[entity.id]?.let {
      // The map value is a pair, and the mapper builds the entity from both of its halves.
      permissionMapper.permissionToEntity(it.first, it.second)
    } ?: entity
  }

  /**
   * Returns null without launching anything when no permission with this id is found. Otherwise it
   * returns the launched job.
   */
  fun deletePermission(): Job? {
    // Read once up front, so the subject name sent after deletion comes from the entity as it was
    // before the delete.
    val entity = permissionModel.value
    return getPermissionsUseCase.getPermission(entity.id)?.let { permission ->
      launch {
        deletePermissionUseCase.execute(permission)
        // Reached only after execute returns, so a failed delete sends no deletion event.
        eventNotifier {
          onPermissionDeleted(entity.subjectName)
        }
      }
    }
  }

  fun onPermissionChangeClicked() {
    eventNotifier {
      // Passes a copy with cloned policy sets and a new mutable member set, so changes made in the
      // popup do not touch the collections of the current model.
      permissionNavigator.openPermissionChangePopup(
        permissionModel.value.copy(
          policySets = permissionModel.value.policySets.clone(),
          permissionMembers = permissionModel.value.permissionMembers.toMutableSet()
        ), false
      )
    }
  }

  override val exportDocumentUri: String = PERMISSION_FILE_NAME
  override val exportDocumentMimeType: HuiMimeType = MimeType.PDF.toHuiMimeType()

  /**
   * Renders a one-item list holding the current entity. The file name is the same constant exposed
   * as exportDocumentUri.
   */
  override suspend fun getDocumentExportFile(): File {
    return permissionsAsPdfUseCase.execute(listOf(permissionModel.value), PERMISSION_FILE_NAME)
  }

  companion object {
    const val PERMISSION_FILE_NAME = "permission"
  }
}
