/*
 * Holds the editable state of one permission on the change screen and turns user actions into view
 * events. Toggling a policy set edits the entity inside a value flow. It reports to the listener
 * whether HCPO or INSURANT is still selected and switches the view between confirm and delete
 * modes. The action button then opens the confirmation popup or asks before deleting. Expiry dates
 * are chosen in a navigator popup and written back with a fresh warning.
 */
package com.ibm.health.epa.ui.permission.change

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.PolicySet
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.mapper.PermissionEntityMapper
import com.ibm.health.epa.ui.permission.navigator.DefaultPermissionNavigator.Companion.MAX_EXPIRY_DATE_IN_DAYS
import com.ibm.health.epa.ui.permission.usecase.DeletePermissionUseCase
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.ui.util.toZoneDateTime
import kotlinx.coroutines.CoroutineScope
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

class PermissionChangeViewModel(
    scope: CoroutineScope,
    private val getPermissionsUseCase: GetPermissionsUseCase,
    private val deletePermissionUseCase: DeletePermissionUseCase,
    private val mapper: PermissionEntityMapper,
    private val permissionChangeListener: (Boolean) -> Unit,
    private val hcpo: DirectoryServiceEntry?,
    private val isAddingPermission: Boolean,
    private val permission: PermissionEntity?
) : BaseEpaState<PermissionChangeView>(scope) {

    private val permissionModelState = MutableValueFlow(permission)
    /**
     * Copied into a new set because changePermissionMember changes policySets of this same entity
     * object in place, so only a separate copy can show that a toggle happened.
     */
    private val originalPolicySets = permission?.policySets?.toSet()
    /**
     * Toggling assigns a new collection built with plus or minus, so this reference keeps the
     * starting members.
     */
    private val originalPermissionMembers = permission?.permissionMembers
    val permissionModel: MutableValueFlow<PermissionEntity?>
        get() = permissionModelState

    internal fun deletePermission(permission: PermissionEntity) {
        // If no stored permission matches the id, nothing is launched and no dialog appears.
        getPermissionsUseCase.getPermission(permission.id)?.let {
            launch {
                deletePermissionUseCase.execute(it)
                eventNotifier {
                    showDialog(
                        EpaDialogHelper.getConfirmPermissionDeleteDialog(permission.subjectName) {
                            // The detail screen closes only after the user acts on the
                            // post-deletion confirmation dialog.
                            closeDetailScreen()
                        }
                    )
                }
            }
        }
    }

    private fun isHcpoOrInsurant(): Boolean {
        return permissionModelState.value?.policySets?.contains(PolicySet.HCPO) == true
                || permissionModelState.value?.policySets?.contains(PolicySet.INSURANT) == true
    }

    fun changePermissionMember(policySet: PolicySet, checked: Boolean) {
        val name = mapper.getPolicyDisplayName(policySet)
        permissionModelState.value?.let { permission ->
            permissionModelState.update {
                if (checked) {
                    permission.policySets.add(policySet)
                    permission.permissionMembers = permission.permissionMembers + name
                } else {
                    permission.policySets.remove(policySet)
                    permission.permissionMembers = permission.permissionMembers - name
                }
            }
        }
        // Runs after the edit, so the listener gets true while HCPO or INSURANT remains selected
        // and false once both are cleared.
        permissionChangeListener.invoke(isHcpoOrInsurant())

        eventNotifier {
            initiateDeleteFlow(!isHcpoOrInsurant())
        }
    }

    fun isDataChanged(): Boolean {
        val current = permissionModelState.value
        // Because toggles change the original object, this reference check only differs after
        // updateExpiryDate swaps in a copy; the set and member comparisons catch toggles.
        return current != permission
                || current?.policySets?.toSet() != originalPolicySets
                || current?.permissionMembers != originalPermissionMembers
    }

    fun onActionButtonClicked() {
        permissionModelState.value?.let { entity ->
            if (isHcpoOrInsurant()) {
                eventNotifier { permissionNavigator.openPermissionConfirmPopup(isAddingPermission, entity, hcpo) }
            } else {
                eventNotifier {
                    showDialog(
                        EpaDialogHelper.getDeletePermissionDialog(entity.subjectName) {
                            deletePermission(entity)
                        }
                    )
                }
            }
        }
    }

    fun pickExpiryDate() {
        eventNotifier {
            permissionNavigator.openPermissionDatePickerPopup(
                getCappedExpiryDate(),
                LocalDate.now().plusDays(1),
                LocalDate.now().plusDays(MAX_EXPIRY_DATE_IN_DAYS),
                R.string.epa_permission_change_expiry_date_popup_title
            )
        }
    }

    fun updateExpiryDate(expiryDate: LocalDate) {
        // copy yields a new object, so the flow sees a new value and isDataChanged reports a
        // change.
        permissionModelState.value = permissionModelState.value?.copy(
            validTo = expiryDate.toZoneDateTime(),
            warning = mapper.getExpireWarning(expiryDate)
        )
    }

    // Limits the preselected date to the latest date the picker offers (540 days from today).
    private fun getCappedExpiryDate() : LocalDate {
        // Throws if there is no current entity or it has no validTo.
        val originalValidTo = permissionModelState.value?.validTo!!.toLocalDate()
        val today = LocalDate.now()
        val daysFromToday = today.until(originalValidTo, ChronoUnit.DAYS)

        // For example, a validTo ten days past the maximum is preselected as today plus the
        // maximum. A past date gives a negative count and is returned unchanged.
        return if (daysFromToday > MAX_EXPIRY_DATE_IN_DAYS) {
            today.plusDays(MAX_EXPIRY_DATE_IN_DAYS)
        } else {
            originalValidTo
        }
    }
}
