/*
 * Builds the permission feature's use cases, mappers and PDF helpers, mostly as getters that
 * construct a new object on every read. The one exception is the permission entity holder, which
 * is created once per instance and shared by the add, delete and replace use cases. The
 * filtered-list and list use cases instead take their holder from baseEpaDeps.permission.
 * Repositories and PDF tools are looked up in internalEpaUiConfig or baseEpaDeps on each access,
 * so the current global setup is always used.
 */
package com.ibm.health.epa.ui.di

import android.app.Application
import com.ibm.epa.client.model.permission.PermissionRepository
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.epa.ui.permission.list.pdf.PermissionListPdfDrawer
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntityMapper
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityHolder
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper
import com.ibm.health.epa.ui.permission.usecase.AddPermissionUseCase
import com.ibm.health.epa.ui.permission.usecase.DeletePermissionUseCase
import com.ibm.health.epa.ui.permission.usecase.GetDirectoryServicesUseCase
import com.ibm.health.epa.ui.permission.usecase.GetFilteredPermissionsUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.permission.usecase.GetSpecialitiesUseCase
import com.ibm.health.epa.ui.permission.usecase.PermissionsAsPdfUseCase
import com.ibm.health.epa.ui.permission.usecase.PermissionsFilterUseCase
import com.ibm.health.epa.ui.permission.usecase.ReplacePermissionUseCase
import com.ibm.health.ui.config.huiDeps

open class BaseEpaPermissionDependencies(protected val application: Application) {

    /**
     * Not cached: every read returns whatever internalEpaUiConfig holds at that moment.
     */
    protected val permissionRepository: PermissionRepository
        get() = internalEpaUiConfig.permissionRepository

    /**
     * Combines the application context with a fresh pdf drawer from baseEpaDeps.pdf, so each PDF
     * use case gets its own drawer.
     */
    private val permissionListPdfDrawer: PermissionListPdfDrawer
        get() = PermissionListPdfDrawer(
            application,
            baseEpaDeps.pdf.pdfDrawer()
        )

    /**
     * Each read builds a new use case, but all of them share the single holder below, so changes
     * made by one are seen through the same holder.
     */
    val addPermissionUseCase: AddPermissionUseCase
        get() = AddPermissionUseCase(
            permissionRepository,
            permissionEntityHolder
        )

    val deletePermissionUseCase: DeletePermissionUseCase
        get() = DeletePermissionUseCase(
            permissionRepository,
            permissionEntityHolder
        )

    val directoryServicesUseCase: GetDirectoryServicesUseCase
        get() = GetDirectoryServicesUseCase(
            internalEpaUiConfig.permissionRepository
        )

    /**
     * The holder comes from baseEpaDeps.permission, not from this instance. A fresh entity mapper
     * and filter use case are built on each read.
     */
    val filteredPermissionsUseCase: GetFilteredPermissionsUseCase
        get() = GetFilteredPermissionsUseCase(
            baseEpaDeps.permission.permissionEntityHolder,
            permissionEntityMapper,
            permissionsFilterUseCase
        )

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still produce one holder,
     * which this object keeps for its lifetime.
     */
    private val permissionEntityHolderLazy = lazy { PermissionEntityHolder() }
    val permissionEntityHolder: PermissionEntityHolder
        get() = permissionEntityHolderLazy.value

    val permissionEntityMapper: PermissionEntityMapper
        get() = PermissionEntityMapper(
            huiDeps.resourceProvider
        )

    val permissionsAsPdfUseCase: PermissionsAsPdfUseCase
        get() = PermissionsAsPdfUseCase(
            permissionListPdfDrawer,
            baseEpaDeps.pdf.pdfSaver()
        )

    val permissionsFilterUseCase: PermissionsFilterUseCase
        get() = PermissionsFilterUseCase(
            baseEpaDeps.document.uploadDocumentDefaultEntityProvider()
        )

    /**
     * Like the filtered variant, this reads the holder through baseEpaDeps.permission rather than
     * from this instance.
     */
    val permissionsUseCase: GetPermissionsUseCase
        get() = GetPermissionsUseCase(
            internalEpaUiConfig.permissionRepository,
            baseEpaDeps.permission.permissionEntityHolder
        )

    val replacePermissionUseCase: ReplacePermissionUseCase
        get() = ReplacePermissionUseCase(
            permissionRepository,
            permissionEntityHolder
        )

    val specialitiesUseCase: GetSpecialitiesUseCase
        get() = GetSpecialitiesUseCase()

    /**
     * A function, not a property, but it behaves the same way: each call returns a new mapper.
     */
    fun hcpoQueryEntityMapper(): HCPOQueryEntityMapper {
        return HCPOQueryEntityMapper(
            baseEpaDeps.document.uploadDocumentDefaultEntityProvider()
        )
    }
}
