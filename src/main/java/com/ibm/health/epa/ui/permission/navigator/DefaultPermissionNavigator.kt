/*
 * Implements `PermissionNavigator` by handing each destination to the injected `Navigator` through
 * `push`. Full screens and some popups are pushed as ready-made `*Nav` objects that carry their
 * input in the constructor. The access, change and confirm bottom sheets are created empty and
 * then get an arguments `Bundle` keyed by the companion constants. Those constants are therefore
 * the contract between this class and the sheets that read the arguments. The date picker is
 * created through its own factory method instead.
 */
package com.ibm.health.epa.ui.permission.navigator

import androidx.core.os.bundleOf
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.common.datepicker.DatePickerBottomSheet
import com.ibm.health.epa.ui.permission.access.PermissionAccessBottomSheet
import com.ibm.health.epa.ui.permission.add.search.TreatmentLocationSearchBottomSheetNav
import com.ibm.health.epa.ui.permission.add.search.speciality.SpecialitySelectBottomSheetNav
import com.ibm.health.epa.ui.permission.add.type.PermissionAddTypeBottomSheetNav
import com.ibm.health.epa.ui.permission.change.PermissionChangeBottomSheet
import com.ibm.health.epa.ui.permission.confirm.PermissionConfirmBottomSheet
import com.ibm.health.epa.ui.permission.detail.PermissionDetailFragmentNav
import com.ibm.health.epa.ui.permission.info.PermissionInfoFragmentNav
import com.ibm.health.epa.ui.permission.list.PermissionListFragmentNav
import com.ibm.health.epa.ui.permission.mapper.HCPOQueryEntity
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import org.threeten.bp.LocalDate

class DefaultPermissionNavigator(private val navigator: Navigator) : PermissionNavigator {
    companion object {
        /**
         * Bundle key under which the `PermissionEntity` is passed to the access, change and
         * confirm sheets.
         */
        const val PERMISSION_DETAIL_INFO_EXTRA = "PERMISSION_DETAIL_INFO_EXTRA"
        /**
         * Bundle key for the directory entry passed to the change and confirm sheets, which may be
         * null.
         */
        const val HCPO_EXTRA = "HCPO_EXTRA"
        /**
         * The stored key string differs from the constant's name, so readers must use this
         * constant rather than a literal copy of the name.
         */
        const val IS_ADDING_PERMISSION_FLOW = "IS_ADDING_PERMISSION"
        const val MAX_EXPIRY_DATE_IN_DAYS = 540L
    }

    override fun openPermissionList() {
        navigator.push(PermissionListFragmentNav())
    }

    override fun openPermissionDetail(entity: PermissionEntity) {
        navigator.push(PermissionDetailFragmentNav(entity))
    }

    override fun openPermissionInfo() {
        navigator.push(PermissionInfoFragmentNav())
    }

    override fun openPermissionAccessPopup(permission: PermissionEntity, isAddingPermission: Boolean) {
        Lumber.d { "PermissionPopupNavigatorImpl --> showAccessPopup" }
        // `bundleOf` throws `IllegalArgumentException` for value types a `Bundle` cannot hold, so
        // `PermissionEntity` must stay a type it accepts.
        PermissionAccessBottomSheet().apply {
            arguments = bundleOf(
                PERMISSION_DETAIL_INFO_EXTRA to permission,
                IS_ADDING_PERMISSION_FLOW to isAddingPermission
            )
        }.let(navigator::push)
    }

    override fun openPermissionChangePopup(
        permission: PermissionEntity,
        isAddingPermission: Boolean,
        hcpo: DirectoryServiceEntry?
    ) {
        // Uses the same keys as the confirm popup, so both sheets can share the code that reads
        // their arguments.
        PermissionChangeBottomSheet().apply {
            arguments = bundleOf(
                PERMISSION_DETAIL_INFO_EXTRA to permission,
                HCPO_EXTRA to hcpo,
                IS_ADDING_PERMISSION_FLOW to isAddingPermission
            )
        }.let(navigator::push)
    }

    override fun openPermissionConfirmPopup(
        isAddingPermission: Boolean,
        permission: PermissionEntity,
        hcpo: DirectoryServiceEntry?
    ) {
        PermissionConfirmBottomSheet().apply {
            arguments = bundleOf(
                PERMISSION_DETAIL_INFO_EXTRA to permission,
                HCPO_EXTRA to hcpo,
                IS_ADDING_PERMISSION_FLOW to isAddingPermission
            )
        }.let(navigator::push)
    }

    override fun openPermissionDatePickerPopup(
        selectedDate: LocalDate?,
        startRangeDate: LocalDate?,
        endRangeDate: LocalDate?,
        popupTitle: Int?
    ) {
        // The factory takes the range bounds first and the selected date third, unlike this
        // method's parameter order, so the arguments must not be reordered when editing.
        val datePickerBottomSheet = DatePickerBottomSheet.getInstance(
            startRangeDate,
            endRangeDate,
            selectedDate,
            popupTitle
        )
        navigator.push(datePickerBottomSheet)
    }

    override fun openPermissionAddPopup() {
        // Adding a permission starts with the treatment-location search sheet rather than a
        // permission form.
        navigator.push(TreatmentLocationSearchBottomSheetNav())
    }

    override fun openPermissionAddTypePopup(hcpoQueryModel: HCPOQueryEntity) {
        navigator.push(PermissionAddTypeBottomSheetNav(hcpoQueryModel))
    }

    override fun openPermissionSpecialitySelectPopup(specialization: String) {
        navigator.push(SpecialitySelectBottomSheetNav(specialization))
    }
}
