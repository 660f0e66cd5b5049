/*
 * Holds a sorted list of permission entities derived from the permissions use case and lets the
 * user export that list as a PDF file. Creating the state launches a refresh of the use case. The
 * derived flow recomputes whenever the use case's permissions flow emits. On export,
 * getDocumentExportFile renders whatever the list holds at that moment. The temp file and document
 * type used during export are kept in a DocumentExportStateMixinExtraImpl instance.
 */
package com.ibm.health.epa.ui.permission.list

import com.ensody.reactivestate.derived
import com.ensody.reactivestate.dispatchers
import com.ensody.reactivestate.get
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.io.File

class PermissionListState(
    scope: CoroutineScope,
    private val mapper: PermissionEntityMapper = epaDeps.permission.permissionEntityMapper,
    private val permissionsAsPdfUseCase: PermissionsAsPdfUseCase = epaDeps.permission.permissionsAsPdfUseCase,
    override val fileProcessor: FileProcessor = huiDeps.fileProcessor(),
    private val getPermissionsUseCase: GetPermissionsUseCase = epaDeps.permission.permissionsUseCase,
) : BaseEpaState<PermissionListEvents>(scope), DocumentExportStateMixin<PermissionListEvents>,
    DocumentExportStateMixinExtra {
    companion object {
        /**
         * Used both as the export URI and as the name handed to the PDF use case.
         */
        const val PERMISSION_LIST_FILE_NAME = "permission_list"
    }

    /**
     * Holds the mutable temp file and document type that the two delegated properties below read
     * and write.
     */
    private val exportMixin = DocumentExportStateMixinExtraImpl()

    override val exportDocumentUri = PERMISSION_LIST_FILE_NAME

    override val exportDocumentMimeType: HuiMimeType = MimeType.PDF.toHuiMimeType()

    override var exportDocumentTempFile by exportMixin::exportDocumentTempFile

    override var exportDocumentType by exportMixin::exportDocumentType

    /**
     * Starts as an empty list and recomputes each time the use case's permissions flow emits,
     * because get subscribes to that flow.
     */
    val permissions: StateFlow<List<PermissionEntity>> = derived(emptyList()) {
        get(getPermissionsUseCase.permissions).values.toMap()
            .map { (accessCode, accessCodeView) ->
                mapper.permissionToEntity(accessCode, accessCodeView)
            }
            .sortedBy {
                // sortedBy is stable, so entries with the same subject name keep the order in
                // which they were mapped.
                it.subjectName
            }

    }

    init {
        // Runs in the state's scope as soon as the state is built; until it updates the use case,
        // permissions shows whatever the use case already holds.
        launch {
            getPermissionsUseCase.refresh()
        }
    }

    /**
     * Renders the list as it is at call time, on the IO dispatcher; an export started before the
     * refresh lands uses the empty or earlier list.
     */
    override suspend fun getDocumentExportFile(): File = withContext(dispatchers.io) {
        permissionsAsPdfUseCase.execute(permissions.value, PERMISSION_LIST_FILE_NAME)
    }

}
