/*
 * Computes the days left and the member list for a permission and pushes them to the bound view.
 * The action button pops navigation back to a permission update callback.
 */
package com.ibm.health.epa.ui.permission.access

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.permission.detail.PermissionUpdateCallback
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.ui.util.toTimeMillis
import java.util.Calendar
import java.util.concurrent.TimeUnit

class PermissionAccessPresenter(private val navigator: Navigator) : BasePresenter<PermissionAccessView>() {

    override fun afterBind(view: PermissionAccessView) {
        loadDetailInfo(view.permission)
    }

    /**
     * A null permission, as when the arguments carry none, leaves the view untouched.
     */
    fun loadDetailInfo(permission: PermissionEntity? = null) {
        permission?.let { bindPermissionDetails(it) }
    }

    fun onActionButtonClicked() {
        // The predicate notifies an entry only if it is a PermissionUpdateCallback, and returns
        // true only for such entries.
        navigator.popUntil {
            (it as? PermissionUpdateCallback)?.onPermissionUpdatedSuccessfully()
            it is PermissionUpdateCallback
        }
    }

    private fun bindPermissionDetails(permission: PermissionEntity) {
        val diff = (permission.validTo.toTimeMillis() - Calendar.getInstance().timeInMillis)
        // toDays truncates, then one is added: a validTo 36 hours ahead gives 1+1=2, and 12 hours
        // ahead gives 0+1=1.
        val daysLeft = TimeUnit.MILLISECONDS.toDays(diff).toInt() + 1

        view?.setInfoText(name = permission.subjectName, daysLeft = daysLeft)
        // Members are sorted and blank names dropped, then shown one per line.
        view?.setMembers(
            permission.permissionMembers.sorted().filter { it.isNotBlank() }.joinToString(separator = "\n")
        )
    }
}
