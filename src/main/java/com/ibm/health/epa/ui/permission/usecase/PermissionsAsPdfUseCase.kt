/*
 * Contract for turning permission entities into a PDF file named by the caller.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import java.io.File

interface PermissionsAsPdfUseCase {
    suspend fun execute(permissions: List<PermissionEntity>, fileName: String): File
}
