/*
 * Factory function named like the interface so callers construct it like a class, while the
 * implementation type stays hidden behind the interface.
 */
@file:JvmName("PermissionsAsPdfUseCaseKt")

package com.ibm.health.epa.ui.permission.usecase

import com.ibm.health.epa.ui.common.pdf.EpaPdfSaver
import com.ibm.health.epa.ui.permission.list.pdf.PermissionListPdfDrawer

@Suppress("FunctionName")
fun PermissionsAsPdfUseCase(
    permissionListPdfDrawer: PermissionListPdfDrawer,
    pdfSaver: EpaPdfSaver
): PermissionsAsPdfUseCase {
    return PermissionsAsPdfUseCaseImpl(permissionListPdfDrawer, pdfSaver)
}
