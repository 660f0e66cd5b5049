/*
 * Defines the navigation contract of the permission feature. The contract covers the list, detail
 * and info screens and the popups for access, change, confirmation, date picking and the add flow.
 * `DefaultPermissionNavigator` fulfils it by pushing destinations onto a `Navigator`.
 */
package com.ibm.health.epa.ui.permission.navigator

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntity
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import org.threeten.bp.LocalDate

interface PermissionNavigator {
    fun openPermissionList()
    fun openPermissionDetail(entity: PermissionEntity)
    fun openPermissionInfo()
    fun openPermissionAccessPopup(permission: PermissionEntity, isAddingPermission: Boolean)
    /**
     * `hcpo` defaults to null, so callers changing an existing permission can omit the directory
     * entry.
     */
    fun openPermissionChangePopup(
        permission: PermissionEntity,
        isAddingPermission: Boolean,
        hcpo: DirectoryServiceEntry? = null
    )

    /**
     * `popupTitle` is a nullable `Int`, so leaving it out passes null through to the date picker.
     */
    fun openPermissionDatePickerPopup(
        selectedDate: LocalDate?,
        startRangeDate: LocalDate?,
        endRangeDate: LocalDate?,
        popupTitle: Int? = null
    )

    fun openPermissionAddPopup()
    fun openPermissionAddTypePopup(hcpoQueryModel: HCPOQueryEntity)
    fun openPermissionSpecialitySelectPopup(specialization: String)

    /**
     * Unlike the change popup, `hcpo` has no default here, so every caller must pass it, even if
     * only as null.
     */
    fun openPermissionConfirmPopup(
        isAddingPermission: Boolean,
        permission: PermissionEntity,
        hcpo: DirectoryServiceEntry?
    )

    /**
     * Has an empty default body, so implementations need not override it, and calling it does
     * nothing unless they do.
     */
    @Deprecated("ePA 2.0 only - required for compilation")
    fun openDocumentConfidentialityPopup(
        documentTitle: String,
        confidentialityCodes: List<ConfidentialityCode>
    ) {
    }
}
